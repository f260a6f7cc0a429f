// Stand-in for Minecraft 1.21.5: PlayerEntity. Keeps what the player sees and hears, and an inventory.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
	/** Lines as shown: "[chat] …", "[actionbar] …", "[sound] id pitch p". */
	public final List<String> seen = new ArrayList<>();
	public final List<class_1799> inventory = new ArrayList<>();

	public class_1657(class_1937 world, double x, double y, double z) { super(world, x, y, z); }

	public void method_7353(class_2561 message, boolean overlay) {
		seen.add((overlay ? "[actionbar] " : "[chat] ") + message);
	}

	/**
	 * Always appends, unlike Minecraft, which merges stacks.
	 */
	public boolean method_7270(class_1799 stack) { return inventory.add(stack); }

	void hear(class_3414 sound, float pitch) { seen.add("[sound] " + sound.id() + " pitch " + pitch); }
}
