// Stand-in for Minecraft 1.21.5: EnumProperty, a block state property.
package net.minecraft;

public record class_2754<T>(String name) {
}
