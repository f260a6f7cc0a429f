// Stand-in for Minecraft 1.21.5: Blocks.
package net.minecraft;

public class class_2246 {
	public static final class_2248 field_10124 = new class_2248("air");
	public static final class_2248 field_10499 = new class_2248("barrier");
	public static final class_2248 field_10205 = new class_2248("gold_block");
	public static final class_2248 field_9983 = new class_2399("ladder");
	public static final class_2248 field_10056 = new class_2248("stone_bricks");
	public static final class_2248 field_10093 = new class_2248("polished_andesite");
}
