// Stand-in for Minecraft 1.21.5: Formatting. YELLOW, GREEN, RED, DARK_GRAY, DARK_PURPLE, GOLD, BOLD,
// AQUA, LIGHT_PURPLE, DARK_RED, GRAY.
package net.minecraft;

public enum class_124 {
	field_1054, field_1060, field_1061, field_1063, field_1064, field_1065, field_1067, field_1075, field_1076, field_1079, field_1080
}
