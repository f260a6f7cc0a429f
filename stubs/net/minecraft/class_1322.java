// Stand-in for Minecraft 1.21.5: EntityAttributeModifier; Operation field_6328 = ADD_VALUE,
// field_6331 = ADD_MULTIPLIED_TOTAL.
package net.minecraft;

public record class_1322(class_2960 id, double amount, class_1322.class_1323 operation) {
	public enum class_1323 {
		field_6328, field_6331
	}
}
