/*
 * Drives the mod end to end through a Host that loads it and takes text commands such as use,
 * tick, tp, sneak and look, and returns what the player saw and heard as tagged lines. Assertions
 * read those lines together with the world's block map and the player's position, inventory,
 * health and attributes. The helpers build up common flows: finish runs a whole course, and spend
 * buys skill points.
 */
package soldatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import soldatro.item.RedditDoomPianoStoriesItem;
import standin.Host;

/** Each test starts the game as the start command does and acts as the player would. */
class RedditDoomPianoStoriesTest {
	/**
	 * These are compared with the player's position as Vec3d prints it, "x y z". START is where a
	 * course puts the player, and HOME is where a clear or a timeout returns them.
	 */
	private static final String START = "0.5 181.0 0.5", HOME = "0.5 64.0 0.5";
	/**
	 * JUnit builds a new test instance for each method, so each test gets its own Host, while the
	 * static Host.LOADED is shared.
	 */
	private final Host host = new Host();

	@Test
	void loadingRegistersTheItemInTheFunctionalGroup() {
		class_1792 item = class_7923.field_41178.get(class_2960.method_60655("reddit-doom-piano-stories-7ujlemc3", "soldatro"));
		assertInstanceOf(RedditDoomPianoStoriesItem.class, item);
		assertEquals(1, item.maxCount);
		assertTrue(Host.LOADED.toString().contains("item group minecraft:functional: [reddit-doom-piano-stories-7ujlemc3:soldatro]"));
		assertTrue(Host.LOADED.toString().contains("client entrypoint soldatro.RedditDoomPianoStoriesClient"));
	}

	@Test
	void tooltipIsTranslatedAndGrowsWhenAdvanced() {
		String basic = host.run("tooltip");
		assertTrue(basic.startsWith("[tooltip] Doom Piano of Stories (glint)\n[tooltip] A cursed piano"));
		assertFalse(basic.contains("item.reddit"));
		assertTrue(basic.contains("[tooltip] • Contains 10 unique stories\n"));
		assertEquals(basic.lines().count() + 2, host.run("tooltip advanced").lines().count());
	}

	@Test
	void useBuildsTheCourseInItsCageAndMovesThePlayerOntoIt() {
		assertTrue(host.run("use").contains("[chat] Sky Spiral Parkour — Level 1: "));
		assertEquals(START, position());
		List<class_2338> gold = gold();
		assertTrue(gold.size() >= 4 && gold.stream().allMatch(p -> p.method_10264() == gold.get(0).method_10264()));
		// These probe below the start (y 179 under START's 181), to its west, and high in a
		// corner, so barriers enclose the course.
		for (class_2338 cage : List.of(new class_2338(0, 179, 0), new class_2338(-3, 181, 0), new class_2338(3, 190, 3))) {
			assertTrue(host.world.method_8320(cage).method_27852(class_2246.field_10499), cage.toString());
		}
		assertTrue(host.run("use").contains("[actionbar] Parkour is already active."));
	}

	@Test
	void notesSoundEveryEightTicksAndTheStoryComesInShortChunks() {
		host.run("use");
		String out = host.run("tick 40");
		// Five notes in 40 ticks means one note every eight ticks. The pitch is the text after the
		// last space of each sound line.
		assertEquals(List.of("0.5", "0.5946", "0.6674", "0.7492", "0.8409"),
				out.lines().filter(l -> l.startsWith("[sound] minecraft:block.note_block.harp")).map(l -> l.substring(l.lastIndexOf(' ') + 1)).toList());
		List<String> chunks = out.lines().filter(l -> l.startsWith("[actionbar] ")).toList();
		assertEquals(2, chunks.size());
		assertTrue(chunks.stream().allMatch(c -> c.length() <= "[actionbar] ".length() + 38));
		assertTrue(host.run("tick").contains("[sound] minecraft:block.note_block.harp pitch 1.0\n"));
	}

	@Test
	void reachingTheGoldRewardsAndClearsTheCourse() {
		class_2338 build = new class_2338(0, 180, 0);
		// Stone bricks at 0 180 0, under START, are overwritten by the course. Clearing it must
		// restore them and leave no other block.
		host.world.method_8501(build, class_2246.field_10056.method_9564());
		String out = finish();
		assertTrue(out.contains("[chat] Parkour cleared! Reward granted. Level 2 unlocked. +1 Skill Point"));
		assertEquals(HOME, position());
		assertEquals(List.of(build), List.copyOf(host.world.blocks().keySet()));
		assertTrue(host.world.method_8320(build).method_27852(class_2246.field_10056), "the block the course replaced is back");
		class_1799 reward = host.player.inventory.get(1);
		assertTrue(List.of(class_1802.field_8423, class_1802.field_8695, class_1802.field_8634, class_1802.field_8639, class_1802.field_20417,
				class_1802.field_8477, class_1802.field_8071, class_1802.field_8287, class_1802.field_8687, class_1802.field_8777).contains(reward.item()));
	}

	@Test
	void aBarrierOrLeavingTheCageRestartsTheCourse() {
		host.run("use");
		host.run("tp 2.5 182 0.5");
		// Moving from x 2.5 to x 2.7 crosses the contact margin of the cage wall, and both spots
		// are inside the cage.
		assertFalse(host.run("tick").contains("Barrier touched"), "a step beside the wall is not contact");
		host.run("tp 2.7 182 0.5");
		assertTrue(host.run("tick").contains("[actionbar] Barrier touched! Restarting..."));
		assertEquals(START, position());
		host.run("tp 10.5 182 0.5");
		assertTrue(host.run("tick").contains("[actionbar] Try again."));
		assertEquals(START, position());
	}

	@Test
	void afterFiveMinutesThePlayerIsReleasedWithBonusesBack() {
		// Clearing gives one point, and the sneak-use looking down spends it on Speed, which
		// raises movement speed from the base 0.1 to 0.103.
		finish();
		host.run("sneak on");
		host.run("look 0 90");
		host.run("use");
		host.run("sneak off");
		// Starting a new course takes the bonus away until the player is released.
		host.run("use");
		assertEquals(0.1, speed(), 1e-9);
		// 6000 ticks, five minutes at 20 ticks a second, pass without a timeout, and the next tick
		// ends the session.
		assertFalse(host.run("tick 6000").contains("timed out"));
		assertTrue(host.run("tick").contains("[chat] Session timed out. Releasing you."));
		assertEquals(HOME, position());
		assertTrue(host.world.blocks().isEmpty());
		assertEquals(0.103, speed(), 1e-9);
	}

	@Test
	void aPlayerWhoLeavesFindsTheCourseWaitingOnReturn() {
		host.run("use");
		host.run("leave");
		host.run("tick");
		host.run("join");
		assertTrue(host.run("use").contains("[actionbar] Parkour is already active."));
		host.run("tp 0.5 -60 0.5");
		assertTrue(host.run("tick").contains("[actionbar] Try again."));
	}

	@Test
	void theSkillMenuCyclesSpendsAndKeepsBonusesAfterACourse() {
		host.run("sneak on");
		assertTrue(host.run("use").contains("[chat] Selecting: Strength  |  Points: 0  | Current levels - Spd:0 Str:0 Vit:0 Luck:0"));
		// Looking straight down turns a sneak-use into a spend. With no points it only reports
		// that.
		host.run("look 0 90");
		assertTrue(host.run("use").contains("[chat] No skill points available."));
		host.run("sneak off");
		finish();
		// 200 ticks is long enough for the open selection on Strength to expire (see the reminder
		// test), so the next spend lands on Speed.
		host.run("tick 200");
		host.run("sneak on");
		assertTrue(host.run("use").contains("[chat] Spent 1 point on Speed."), "a stale selection is back on Speed");
		assertEquals(0.103, speed(), 1e-9);
		host.run("sneak off");
		finish();
		assertEquals(0.103, speed(), 1e-9);
	}

	@Test
	void abilitiesUnlockAtFivePointsAndCoolDownByPoints() {
		host.run("sneak on");
		host.run("look 0 -90");
		assertTrue(host.run("use").contains("[chat] No points spent yet."));
		host.run("sneak off");
		for (int i = 0; i < 15; i++) finish();
		host.run("sneak on");
		spend(1);
		assertTrue(host.run("use").contains("[chat] Dash unlocks at 5 Speed."));
		spend(4);
		host.run("use");
		assertEquals(0.23, host.player.velocity.field_1351, 1e-9);
		assertTrue(host.player.field_6037);
		assertTrue(host.run("use").contains("[actionbar] Dash ready in 3s"));
		// The cooldown is 70 ticks, shown in whole seconds rounded down: 70/20 prints 3, and after
		// 69 ticks the one tick left prints 0.
		host.run("tick 69");
		assertTrue(host.run("use").contains("Dash ready in 0s"));
		host.run("tick");
		host.run("use");
		// The stub never resets velocity, so the second dash adds onto the first: 0.23 + 0.23.
		assertEquals(0.46, host.player.velocity.field_1351, 1e-9);

		host.run("look 0 0");
		host.run("use");
		spend(5);
		// The mobs stand 2.5 and 7.5 blocks from the player at HOME. The meteor hits only the near
		// one, for 6, and spares the player.
		host.run("mob 0.5 64 3");
		host.run("mob 0.5 64 8");
		host.run("use");
		assertEquals(14, host.mobs.get(0).method_6032());
		assertEquals(20, host.mobs.get(1).method_6032());
		assertEquals(20, host.player.method_6032());
		assertTrue(host.run("use").contains("[actionbar] Meteor ready in 5s"));

		host.run("look 0 0");
		host.run("use");
		spend(5);
		// Five Vitality points add 10 to the maximum: 20 + 5 × 2 = 30.
		assertEquals(30, host.player.method_6063());
		assertEquals(30, host.player.method_6032(), "each vitality point heals up to the new maximum");
		host.run("use");
		assertEquals(List.of("absorption", "regeneration", "resistance", "fire_resistance"),
				host.player.effects.stream().map(e -> e.effect().comp_349()).toList());
		assertTrue(host.run("use").contains("[actionbar] Core ready in 13s"));

		host.run("look 0 0");
		host.run("use");
		host.run("look 0 -90");
		assertTrue(host.run("use").contains("[chat] Luck has no active ability."));
	}

	@Test
	void anOpenSelectionRemindsEveryFortyTicksUntilItExpires() {
		host.run("sneak on");
		host.run("use");
		String reminder = "[actionbar] Sneak-use to cycle, look down + sneak-use to spend. Points: 0";
		// Reminders come every 40 ticks: two in the first 80 ticks, then three more up to tick 200
		// and none after, so the selection expires between ticks 200 and 240.
		assertEquals(2, host.run("tick 80").lines().filter(reminder::equals).count());
		assertEquals(3, host.run("tick 200").lines().filter(reminder::equals).count());
	}

	@Test
	void rewardsGrowWithTheLevelAndTheLevelStopsAtFifty() {
		int most = 0;
		for (int level = 1; level <= 50; level++) {
			// Clearing level L unlocks L + 1, capped at 50, so the last clear still reports level
			// 50.
			assertTrue(finish().contains("Level " + Math.min(50, level + 1) + " unlocked."), "level " + level);
			int count = host.player.inventory.get(host.player.inventory.size() - 1).count();
			// The newest stack is the reward. Its count lies in 1..min(4, 1 + level / 3), so level
			// 7, for example, allows up to 3.
			assertTrue(count >= 1 && count <= Math.min(4, 1 + level / 3), "level " + level + " gave " + count);
			most = Math.max(most, count);
		}
		// This relies on the random counts reaching 4 at least once over levels 9 to 50, where 4
		// is allowed.
		assertEquals(4, most);
		assertTrue(host.run("use").contains("[chat] Sky Spiral Parkour — Level 50: "));
	}

	/** Sneak-uses looking down n times, then looks up again. */
	private void spend(int n) {
		host.run("look 0 90");
		for (int i = 0; i < n; i++) assertTrue(host.run("use").contains("[chat] Spent 1 point"));
		host.run("look 0 -90");
	}

	/** Starts a course and steps onto its gold platform. */
	private String finish() {
		host.run("use");
		// The gold list comes from a hash map, so this is any one gold block. Standing at the
		// centre of its top finishes the course on the next tick.
		class_2338 gold = gold().get(0);
		host.run("tp " + (gold.method_10263() + 0.5) + " " + (gold.method_10264() + 1) + " " + (gold.method_10260() + 0.5));
		return host.run("tick");
	}

	private List<class_2338> gold() {
		return host.world.blocks().entrySet().stream().filter(e -> e.getValue().method_27852(class_2246.field_10205)).map(e -> e.getKey()).toList();
	}

	private String position() { return host.player.method_19538().toString(); }

	/**
	 * This is the movement-speed value after all modifiers, which is where skill bonuses show.
	 */
	private double speed() { return host.player.method_5996(class_5134.field_23719).value(); }
}
