// Stand-in for Minecraft 1.21.5: TooltipType.
package net.minecraft;

public record class_1836(boolean advanced) {
	public boolean method_8035() { return advanced; }
}
