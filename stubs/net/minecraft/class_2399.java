// Stand-in for Minecraft 1.21.5: LadderBlock.
package net.minecraft;

public class class_2399 extends class_2248 {
	public static final class_2754<class_2350> field_11253 = new class_2754<>("facing");

	public class_2399(String name) { super(name); }
}
