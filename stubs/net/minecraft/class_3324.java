// Stand-in for Minecraft 1.21.5: PlayerManager, the players online.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_3324 {
	public final Map<UUID, class_3222> online = new HashMap<>();

	public class_3222 method_14602(UUID id) { return online.get(id); }
}
