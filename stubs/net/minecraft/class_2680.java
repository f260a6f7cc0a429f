// Stand-in for Minecraft 1.21.5: BlockState.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 {
	public final class_2248 block;
	private final Map<class_2754<?>, Object> properties;

	class_2680(class_2248 block, Map<class_2754<?>, Object> properties) {
		this.block = block;
		this.properties = properties;
	}

	/**
	 * Any property is accepted here, whereas Minecraft throws for one the block lacks.
	 */
	public <T> class_2680 method_11657(class_2754<T> property, T value) {
		Map<class_2754<?>, Object> with = new HashMap<>(properties);
		with.put(property, value);
		return new class_2680(block, with);
	}

	public boolean method_27852(class_2248 block) { return this.block == block; }
}
