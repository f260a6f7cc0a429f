// Stand-in for Minecraft 1.21.5: EntityAttributes.
package net.minecraft;

public class class_5134 {
	/**
	 * Unlike the game, which registers each attribute, these are built unregistered.
	 */
	public static final class_6880<class_1320> field_23716 = new class_6880<>(new class_1320("max_health", 20));
	public static final class_6880<class_1320> field_23719 = new class_6880<>(new class_1320("movement_speed", 0.1));
	public static final class_6880<class_1320> field_23721 = new class_6880<>(new class_1320("attack_damage", 1));
	public static final class_6880<class_1320> field_23726 = new class_6880<>(new class_1320("luck", 0));
}
