// Stand-in for Minecraft 1.21.5: StatusEffects, each an entry named by its id.
package net.minecraft;

public class class_1294 {
	public static final class_6880<String> field_5898 = new class_6880<>("absorption");
	public static final class_6880<String> field_5907 = new class_6880<>("resistance");
	public static final class_6880<String> field_5918 = new class_6880<>("fire_resistance");
	public static final class_6880<String> field_5924 = new class_6880<>("regeneration");
}
