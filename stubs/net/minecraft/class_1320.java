// Stand-in for Minecraft 1.21.5: EntityAttribute.
package net.minecraft;

public record class_1320(String name, double defaultValue) {
}
