// Stand-in for Minecraft 1.21.5: SoundEvents.
package net.minecraft;

/**
 * This stub does not register its sounds; the game's SoundEvents adds each one to the sound event
 * registry.
 */
public class class_3417 {
	public static final class_6880<class_3414> field_15114 = new class_6880<>(of("block.note_block.harp"));
	public static final class_6880<class_3414> field_14624 = new class_6880<>(of("block.note_block.bass"));
	public static final class_6880<class_3414> field_15152 = new class_6880<>(of("entity.generic.explode"));
	public static final class_3414 field_14627 = of("entity.experience_orb.pickup");
	public static final class_3414 field_14757 = of("entity.ender_pearl.throw");
	public static final class_3414 field_14931 = of("item.totem.use");
	public static final class_3414 field_15195 = of("ui.toast.challenge_complete");

	private static class_3414 of(String id) { return new class_3414(class_2960.method_60655("minecraft", id)); }
}
