// Stand-in for Minecraft 1.21.5: Block.
package net.minecraft;

import java.util.Map;

public class class_2248 {
	public final String name;
	/**
	 * Default states start without properties, ladders included.
	 */
	private final class_2680 defaultState = new class_2680(this, Map.of());

	public class_2248(String name) { this.name = name; }

	public class_2680 method_9564() { return defaultState; }
}
