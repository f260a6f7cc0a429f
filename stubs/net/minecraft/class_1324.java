// Stand-in for Minecraft 1.21.5: EntityAttributeInstance, its value changed by id-keyed modifiers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
	private final class_1320 attribute;
	private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

	public class_1324(class_1320 attribute) { this.attribute = attribute; }

	public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); }

	public void method_6200(class_2960 id) { modifiers.remove(id); }

	/**
	 * Same id replaces here; Minecraft throws instead.
	 */
	public void method_26837(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }

	/** The default, plus each ADD_VALUE amount, then times (1 + amount) for each ADD_MULTIPLIED_TOTAL. */
	public double value() {
		double value = attribute.defaultValue();
		for (class_1322 m : modifiers.values()) {
			if (m.operation() == class_1322.class_1323.field_6328) value += m.amount();
		}
		for (class_1322 m : modifiers.values()) {
			if (m.operation() == class_1322.class_1323.field_6331) value *= 1 + m.amount();
		}
		return value;
	}
}
