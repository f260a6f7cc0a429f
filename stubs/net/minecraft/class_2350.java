// Stand-in for Minecraft 1.21.5: Direction, the horizontal ones: NORTH (-z), SOUTH (+z), WEST (-x), EAST (+x).
package net.minecraft;

public enum class_2350 {
	field_11043(0, -1), field_11035(0, 1), field_11039(-1, 0), field_11034(1, 0);

	private final class_2382 vector;

	class_2350(int x, int z) { vector = new class_2382(x, 0, z); }

	/** Each direction stands beside its opposite. */
	public class_2350 method_10153() { return values()[ordinal() ^ 1]; }

	public class_2382 method_62675() { return vector; }
}
