// Stand-in for Minecraft 1.21.5: World. Keeps the block state set at each position (unset is air),
// a tick count, a random source and the living entities in it; its players hear the sounds played.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
	public boolean field_9236;
	public long time;
	public final List<class_1309> entities = new ArrayList<>();
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final class_5819 random = new class_5819();

	public long method_8510() { return time; }

	public class_5819 method_8409() { return random; }

	public boolean method_8501(class_2338 pos, class_2680 state) {
		if (state.method_27852(class_2246.field_10124)) blocks.remove(pos);
		else blocks.put(pos, state);
		return true;
	}

	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	/** The positions that hold a block other than air. */
	public Map<class_2338, class_2680> blocks() { return blocks; }

	/**
	 * Every other player hears it at any distance; Minecraft limits the range by volume.
	 */
	public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
		for (class_1309 e : entities) {
			if (e != except && e instanceof class_1657 player) player.hear(sound, pitch);
		}
	}

	public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {
		method_43128(except, x, y, z, sound.comp_349(), category, volume, pitch);
	}

	public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
		method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
	}
}
