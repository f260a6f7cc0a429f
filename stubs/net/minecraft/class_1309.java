// Stand-in for Minecraft 1.21.5: LivingEntity (with the Entity members the mod calls).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_1309 {
	private final UUID uuid = UUID.randomUUID();
	private final class_1937 world;
	private double x, y, z;
	public float yaw, pitch;
	public boolean sneaking;
	public class_243 velocity = new class_243(0, 0, 0);
	public boolean field_6037;
	private float health = 20;
	private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
	public final List<class_1293> effects = new ArrayList<>();

	public class_1309(class_1937 world, double x, double y, double z) {
		this.world = world;
		method_5859(x, y, z);
		// Unlike Minecraft, construction alone adds the entity to the world's list.
		world.entities.add(this);
	}

	public UUID method_5667() { return uuid; }
	public class_1937 method_37908() { return world; }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_243 method_19538() { return new class_243(x, y, z); }
	public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }
	public int method_31477() { return (int) Math.floor(x); }
	public int method_31478() { return (int) Math.floor(y); }
	public int method_31479() { return (int) Math.floor(z); }
	public float method_36455() { return pitch; }
	public boolean method_5715() { return sneaking; }

	/**
	 * tickDelta is ignored here, whereas Minecraft uses it to interpolate rotation between ticks.
	 */
	public class_243 method_5828(float tickDelta) {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}

	public class_2350 method_5735() {
		double dx = -Math.sin(Math.toRadians(yaw)), dz = Math.cos(Math.toRadians(yaw));
		if (Math.abs(dx) > Math.abs(dz)) return dx > 0 ? class_2350.field_11034 : class_2350.field_11039;
		return dz > 0 ? class_2350.field_11035 : class_2350.field_11043;
	}

	public void method_5859(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void method_5762(double dx, double dy, double dz) {
		velocity = new class_243(velocity.field_1352 + dx, velocity.field_1351 + dy, velocity.field_1350 + dz);
	}

	public class_1324 method_5996(class_6880<class_1320> attribute) {
		return attributes.computeIfAbsent(attribute, a -> new class_1324(a.comp_349()));
	}

	/** Health never stays above the maximum that the max-health attribute gives now. */
	public float method_6032() { return health = Math.min(health, method_6063()); }
	public void method_6033(float health) { this.health = Math.max(0, Math.min(method_6063(), health)); }
	public float method_6063() { return (float) method_5996(class_5134.field_23716).value(); }

	/**
	 * Each call appends a new effect, whereas Minecraft merges an effect that is already present.
	 */
	public boolean method_6092(class_1293 effect) { return effects.add(effect); }

	public class_8109 method_48923() { return new class_8109(); }

	/**
	 * This only subtracts the amount and returns true, whereas Minecraft also applies armor and
	 * invulnerability and can refuse damage.
	 */
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		method_6033(method_6032() - amount);
		return true;
	}
}
