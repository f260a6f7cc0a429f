// Stand-in for Minecraft 1.21.5: ActionResult (field_5812 = SUCCESS).
package net.minecraft;

public enum class_1269 {
	field_5812
}
