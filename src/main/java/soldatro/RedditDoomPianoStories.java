package soldatro;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import soldatro.item.RedditDoomPianoStoriesItem;

/**
 * Reddit Doom Piano Stories Mod.
 * Registers the mod item, adds it to an item group and forwards each server tick to the item.
 */
public class RedditDoomPianoStories implements ModInitializer {

	public static final String MOD_ID = "reddit-doom-piano-stories-7ujlemc3";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static class_1792 REDDIT_DOOM_PIANO_STORIES_ITEM;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Reddit Doom Piano Stories Mod!");

		// The namespace is MOD_ID and the path is "soldatro"; change neither without updating the
		// assets and lang keys that refer to this id.
		class_2960 itemId = class_2960.method_60655(MOD_ID, "soldatro");
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);
		REDDIT_DOOM_PIANO_STORIES_ITEM = registerItem(
				itemKey,
				RedditDoomPianoStoriesItem::new,
				new class_1792.class_1793().method_63686(itemKey).method_7889(1)
		);

		// Runs whenever the group's entries are built, so the item field must already be assigned
		// above.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
				.register(entries -> entries.method_45421(REDDIT_DOOM_PIANO_STORIES_ITEM));

		LOGGER.info("Reddit Doom Piano Stories item registered successfully!");

		// Called at the end of every server tick, about twenty times a second, so the item's tick
		// work should stay cheap.
		ServerTickEvents.END_SERVER_TICK.register(server ->
				RedditDoomPianoStoriesItem.serverTick(server));
	}

	private static <T extends class_1792> T registerItem(class_5321<class_1792> key,
			Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
		// The key is set again here, so every item made through this helper carries its registry
		// key even if the caller forgot it.
		T item = factory.apply(settings.method_63686(key));
		// Registration must happen during initialization; the registry is frozen afterwards and
		// later calls fail.
		return class_2378.method_39197(class_7923.field_41178, key, item);
	}
}
