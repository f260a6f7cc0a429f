// Stand-in for the game that loads this mod (Minecraft 1.21.5 with Fabric Loader): reads fabric.mod.json,
// runs its entrypoints, builds the FUNCTIONAL item group, and lets one player use the mod's item from
// typed commands. It is not part of the mod and is left out of its jar.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {
	static final String USAGE = "usage: use | sneak on|off | look <yaw> <pitch> | tp <x> <y> <z> | tick [n] | tooltip [advanced]"
			+ " | find <block> | mob <x> <y> <z> | leave | join | status | quit\n";

	/** What loading the mod printed; the mod is loaded once, as the game does. */
	public static final StringBuilder LOADED = new StringBuilder();
	public static class_2960 itemId;

	public final MinecraftServer server = new MinecraftServer();
	public final class_3218 world = new class_3218();
	public final class_3222 player = new class_3222(world, 0.5, 64, 0.5);
	public final List<class_1309> mobs = new ArrayList<>();
	private final class_1799 held;

	public Host() {
		load();
		held = new class_1799(class_7923.field_41178.get(itemId), 1);
		player.method_7270(held);
		server.method_3760().online.put(player.method_5667(), player);
	}

	/**
	 * Main and client entrypoints both run in one process, as Fabric does on a client, and no
	 * dedicated-server entrypoints are read.
	 */
	private static synchronized void load() {
		if (itemId != null) return;
		JsonObject mod = read("/fabric.mod.json").getAsJsonObject();
		String id = mod.get("id").getAsString();
		// Only the en_us language file is loaded, into one flat key table, where the game loads
		// the selected language.
		for (Map.Entry<String, JsonElement> e : read("/assets/" + id + "/lang/en_us.json").getAsJsonObject().entrySet()) {
			class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString());
		}
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		// Each entry is taken as a plain class name built with a no-argument constructor; Fabric
		// also accepts adapter objects and Class::member references.
		for (JsonElement main : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(main.getAsString())).onInitialize();
			LOADED.append("[host] main entrypoint ").append(main.getAsString()).append('\n');
		}
		for (JsonElement client : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(client.getAsString())).onInitializeClient();
			LOADED.append("[host] client entrypoint ").append(client.getAsString()).append('\n');
		}
		FabricItemGroupEntries entries = new FabricItemGroupEntries();
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
		LOADED.append("[host] item group ").append(class_7706.field_40197).append(": ").append(entries.items).append('\n');
		itemId = class_2960.method_60655(id, "soldatro");
	}

	private static JsonElement read(String resource) {
		try (var in = new InputStreamReader(Host.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(resource, e);
		}
	}

	private static Object create(String className) {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(className, e);
		}
	}

	/** Runs one typed command and returns what it printed, then what the player saw and heard. */
	public String run(String line) {
		String[] a = line.trim().split("\\s+");
		StringBuilder out = new StringBuilder();
		try {
			switch (a[0]) {
				// The item is called directly, so the game's item cooldown check and its handling
				// of the result are skipped.
				case "use" -> held.item().method_7836(world, player, class_1268.MAIN_HAND);
				case "sneak" -> player.sneaking = switch (arg(a, 1)) {
					case "on" -> true;
					case "off" -> false;
					default -> throw new Usage();
				};
				case "look" -> {
					player.yaw = (float) number(a, 1);
					player.pitch = (float) number(a, 2);
				}
				case "tp" -> player.method_5859(number(a, 1), number(a, 2), number(a, 3));
				case "tick" -> {
					// Each tick only advances world time and fires END_SERVER_TICK; the game also
					// fires START_SERVER_TICK and ticks worlds and entities.
					for (int n = a.length > 1 ? (int) number(a, 1) : 1; n > 0; n--) {
						world.time++;
						ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
					}
				}
				case "tooltip" -> {
					class_1792 item = held.item();
					out.append("[tooltip] ").append(class_2561.method_43471("item." + itemId.namespace() + "." + itemId.path()))
							.append(item.method_7886(held) ? " (glint)" : "").append('\n');
					// The game passes a tooltip context and display component where null is passed
					// here.
					item.method_67187(held, null, null, text -> out.append("[tooltip] ").append(text).append('\n'),
							new class_1836(a.length > 1 && a[1].equals("advanced")));
				}
				case "find" -> {
					String block = arg(a, 1);
					for (Map.Entry<class_2338, class_2680> e : world.blocks().entrySet()) {
						if (e.getValue().block.name.equals(block)) out.append("[find] ").append(block).append(" at ").append(e.getKey()).append('\n');
					}
				}
				case "mob" -> mobs.add(new class_1309(world, number(a, 1), number(a, 2), number(a, 3)));
				case "leave" -> {
					server.method_3760().online.remove(player.method_5667());
					world.entities.remove(player);
				}
				case "join" -> {
					server.method_3760().online.put(player.method_5667(), player);
					if (!world.entities.contains(player)) world.entities.add(player);
				}
				case "status" -> {
					out.append("[status] at ").append(player.method_19538()).append(" health ").append(player.method_6032())
							.append('/').append(player.method_6063()).append(" velocity ").append(player.velocity).append('\n');
					for (class_6880<class_1320> attribute : List.of(class_5134.field_23716, class_5134.field_23719, class_5134.field_23721, class_5134.field_23726)) {
						out.append("[status] ").append(attribute.comp_349().name()).append(' ').append(player.method_5996(attribute).value()).append('\n');
					}
					out.append("[status] effects ").append(player.effects).append(" inventory ").append(player.inventory).append('\n');
					for (int i = 0; i < mobs.size(); i++) {
						out.append("[status] mob ").append(i + 1).append(" at ").append(mobs.get(i).method_19538())
								.append(" health ").append(mobs.get(i).method_6032()).append('\n');
					}
				}
				default -> throw new Usage();
			}
		} catch (Usage e) {
			out.append(USAGE);
		}
		player.seen.forEach(s -> out.append(s).append('\n'));
		player.seen.clear();
		return out.toString();
	}

	private static String arg(String[] a, int i) {
		if (i >= a.length) throw new Usage();
		return a[i];
	}

	private static double number(String[] a, int i) {
		try {
			return Double.parseDouble(arg(a, i));
		} catch (NumberFormatException e) {
			throw new Usage();
		}
	}

	private static final class Usage extends RuntimeException {
	}

	public static void main(String[] args) throws java.io.IOException {
		// The game shows its log at info level among its own output, whatever level Maven set.
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
		Host host = new Host();
		System.out.print(LOADED);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			if (!line.isBlank()) System.out.print(host.run(line));
		}
	}
}
