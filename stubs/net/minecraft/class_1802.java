// Stand-in for Minecraft 1.21.5: Items.
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_8423 = of("cookie");
	public static final class_1792 field_8695 = of("gold_ingot");
	public static final class_1792 field_8634 = of("ender_pearl");
	public static final class_1792 field_8639 = of("firework_rocket");
	public static final class_1792 field_20417 = of("honey_bottle");
	public static final class_1792 field_8477 = of("diamond");
	public static final class_1792 field_8071 = of("golden_carrot");
	public static final class_1792 field_8287 = of("experience_bottle");
	public static final class_1792 field_8687 = of("emerald");
	public static final class_1792 field_8777 = of("slime_ball");

	/**
	 * These items are never put into the item registry, unlike Minecraft's, which registers each
	 * one.
	 */
	private static class_1792 of(String id) {
		return new class_1792(new class_1792.class_1793().method_63686(
				class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", id))));
	}
}
