// Stand-in for Minecraft 1.21.5: ItemStack.
package net.minecraft;

public record class_1799(class_1792 item, int count) {
	@Override
	public String toString() { return item + " x" + count; }
}
