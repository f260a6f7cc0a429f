/*
 * Turns one item into two server-side features that share per-player state in static maps keyed by
 * UUID. Sneak-using it runs a skill menu that cycles a selection, spends points earned from
 * parkour on four attribute modifiers, or fires an ability tied to the selected skill. Plain use
 * builds a spiral tower high above the player inside a cage, records every replaced block and
 * teleports the player onto it. serverTick then plays notes, feeds the story in chunks and checks
 * for the goal, cage contact and timeout; when a course ends it restores the recorded blocks,
 * returns the player and reapplies the modifiers. Modifiers are stripped when a course starts, and
 * applySkillModifiers does nothing until the session is removed.
 */
package soldatro.item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2399;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

import soldatro.RedditDoomPianoStories;

/**
 * All per-player data lives in static maps, so it is shared by every stack and every instance of
 * this item.
 */
public class RedditDoomPianoStoriesItem extends class_1792 {
	private static final String[] REDDIT_STORIES = {
			"r/nosleep: \"The Piano in My Grandmother's Attic Plays by Itself\" - Every night at 3:33 AM, I hear the haunting melody of despair echoing through the house. The keys move by themselves, playing a song that seems to drain hope from anyone who listens...",
			"r/creepypasta: \"I Found a Piano That Predicts Death\" - The old upright piano in the abandoned music store only plays funeral dirges. Each song corresponds to someone's death the next day. I tried to warn them, but the piano's curse had already taken hold...",
			"r/TwoSentenceHorror: \"My daughter practiced piano for hours every day.\" \"It wasn't until after the funeral that I realized the piano bench had been empty the whole time.\"",
			"r/mystery: \"The Doom Piano Recordings\" - In 1987, a pianist recorded 13 compositions on what locals called the 'Doom Piano.' Everyone who heard the full recording experienced unexplained despair. The tapes were buried, but I found them...",
			"r/paranormal: \"Piano Teacher's Last Lesson\" - Mrs. Blackwood taught piano for 40 years before vanishing. Students still hear her ghostly voice: 'Play the melody of despair, children. Let the darkness flow through your fingers...'",
			"r/LetsNotMeet: \"The Piano Man Who Followed Me Home\" - He stood outside my window every night, playing a broken piano in the rain. His hollow eyes reflected nothing but despair as he whispered, 'The song must be completed...'",
			"r/shortscarystories: \"Free Piano - Must Pick Up Today\" - The Craigslist ad seemed too good to be true. The piano was beautiful, but every song played on it sounded like a funeral march. Now I can't stop playing, and the music is consuming my soul...",
			"r/nosleep: \"My Piano Has 89 Keys\" - Standard pianos have 88 keys, but mine has one extra black key at the end. When I pressed it, I heard the sound of ultimate despair - and something in the darkness began to approach...",
			"r/creepypasta: \"The Composer's Final Symphony\" - Legend says the mad composer wrote his final piece on the Doom Piano before taking his own life. Anyone who attempts to play 'Symphony of Eternal Despair' never finishes - they simply vanish mid-performance...",
			"r/mystery: \"The Piano That Remembers\" - Every antique piano holds memories in its strings and keys. But this one remembers too much - the despair of every previous owner, the sorrow of every song, the darkness of every silent night..."
	};

	// Comedic, chillaxed Reddit-style random messages for actionbar during parkour
	private static final String[] ACTIONBAR_STORIES = {
			"Reddit update: My roommate said our house needed ‘ambiance’ so he installed a motion-activated note block. Now every time the fridge opens it plays a dramatic chord like I’ve uncovered forbidden dairy. Yesterday it modulated when I grabbed the butter.",
			"Storytime: I joined r/ParkourAdvice and someone told me to ‘trust the jump, not the ground’. So I jumped, missed, and introduced my kneecaps to the concept of gravity. The piano of doom played a sympathetic minor third. Thanks, supportive instrument.",
			"TIFU by trying to ‘speedrun’ making tea. I sprinted, tripped, and invented the Earl Grey Slip-and-Fall. The piano went DUN DUN DUN as the teabag yeeted itself majestically into the void. 10/10 cinematic timing.",
			"Confession: I thought ‘air block clutch’ was a setting. It is not. I learned this while plummeting and composing an aria titled ‘AAAAAAAAA in F sharp’. The piano harmonized. My cat gave it a standing ovation.",
			"AMA: I trained for parkour by jumping over laundry piles. Now the laundry is training back. It formed a boss arena, the piano started a boss theme, and my socks critted me for 12 emotional damage.",
			"Breaking news: I tried to be chill but my brain runs on note blocks. Every time I see a lever, I hear a suspense chord. Every time I see cake, I hear the victory fanfare. Every time I see stairs, I hear the ‘you are about to trip’ prelude.",
			"r/UnbelievablyMundaneMysteries: Why does the piano only go out of tune when I’m confident? Why does it play the doom theme when I say ‘this is easy’? Why does it play a triumphant sting when I finally find the door I just walked through?",
			"Life pro-tip: If a mysterious piano offers you a side quest, accept. Worst case, you get a goofy story. Best case, you get a goofy story and a snack. Medium case, you get teleported to sky parkour. Which, honestly, is the vibe today."
	};

	// Parkour state management
	private static final Map<UUID, ParkourSession> SESSIONS = new ConcurrentHashMap<>();
	// Piano-like pitches
	private static final float[] PIANO_PITCHES = {0.5f, 0.5946f, 0.6674f, 0.7492f, 0.8409f, 1.0f, 1.122f, 1.189f};
	// Level progression and rewards
	private static final Map<UUID, Integer> LEVELS = new ConcurrentHashMap<>();
	/**
	 * Each cleared course hands out one entry picked uniformly by index, in a stack whose size
	 * grows with the player's level (see the victory branch of serverTick).
	 */
	private static final class_1792[] REWARD_POOL = {
			class_1802.field_8423,
			class_1802.field_8695,
			class_1802.field_8634,
			class_1802.field_8639,
			class_1802.field_20417,
			class_1802.field_8477,
			class_1802.field_8071,
			class_1802.field_8287,
			class_1802.field_8687,
			class_1802.field_8777
	};

	// Skill system state
	private static final Map<UUID, Integer> SKILL_POINTS = new ConcurrentHashMap<>();
	/**
	 * Each cooldown map stores the world time, in ticks, at which that ability may next fire; a
	 * missing entry reads as 0, so a first use is not held back.
	 */
	private static final Map<UUID, Long> SPEED_CD = new ConcurrentHashMap<>();
	private static final Map<UUID, Long> STRENGTH_CD = new ConcurrentHashMap<>();
	private static final Map<UUID, Long> VITALITY_CD = new ConcurrentHashMap<>();

	/**
	 * Points spent per skill. Each counter only increases, through the spend branch of
	 * method_7836, and feeds both the attribute amounts in applySkillModifiers and the ability
	 * tiers (points / 5).
	 */
	private static class SkillData {
		int speed;
		int strength;
		int vitality;
		int luck;
	}

	// Active selection within skill tree
	private static class SelectState {
		int index; // 0..3 (SPEED, STRENGTH, VITALITY, LUCK)
		long expiresAt; // world time in ticks
	}

	/**
	 * Created on a player's first spend; triggerSelectedAbility treats a missing entry as no
	 * points spent.
	 */
	private static final Map<UUID, SkillData> SKILLS = new ConcurrentHashMap<>();
	/**
	 * Entries are created on the first sneak-use and then kept; expiry is judged against
	 * expiresAt, not by removing the entry.
	 */
	private static final Map<UUID, SelectState> SELECT = new ConcurrentHashMap<>();
	/**
	 * The order must match the switch cases on sel.index in method_7836 and
	 * triggerSelectedAbility, and its length (4) is the modulus for cycling.
	 */
	private static final String[] SKILL_NAMES = {"Speed", "Strength", "Vitality", "Luck"};

	// Stable attribute modifier IDs (use mod namespace)
	private static final class_2960 SPEED_ID =
		class_2960.method_60655(RedditDoomPianoStories.MOD_ID, "speed");
	/**
	 * Fixed ids let removeSkillModifiers find and drop exactly these modifiers, and let
	 * addModifier avoid adding a second copy.
	 */
	private static final class_2960 STRENGTH_ID =
		class_2960.method_60655(RedditDoomPianoStories.MOD_ID, "strength");
	private static final class_2960 VITALITY_ID =
		class_2960.method_60655(RedditDoomPianoStories.MOD_ID, "vitality");
	private static final class_2960 LUCK_ID =
		class_2960.method_60655(RedditDoomPianoStories.MOD_ID, "luck");

	// Active parkour course: placed blocks, story chunks and cage bounds
	private static class ParkourSession {
		final UUID playerId;
		final class_2338 origin;
		/**
		 * goal is the centre block of the 3x3 finish pad; serverTick measures distance to the
		 * middle of its top face.
		 */
		final class_2338 goal;
		/**
		 * Maps each changed position to the block state it held before this course first touched
		 * it; insertion order is kept, so cleanup restores course blocks before cage blocks.
		 */
		final Map<class_2338, class_2680> placed = new LinkedHashMap<>();
		/**
		 * Exact position before the teleport, used on both victory and timeout.
		 */
		final class_243 returnPos;
		final String[] chunks;
		/**
		 * These counters advance only while the owner is online, so a logged-out player's timeout
		 * clock is paused.
		 */
		int chunkIndex = 0;
		int musicIndex = 0;
		int tick = 0;
		/**
		 * Cage limits, inclusive on every axis: minY is the cage floor and maxY its roof.
		 */
		final int minX, maxX, minZ, maxZ, minY, maxY;
		ParkourSession(UUID playerId, class_2338 origin, class_2338 goal, class_243 returnPos, String[] chunks, int minX, int maxX, int minZ, int maxZ, int minY, int maxY) {
			this.playerId = playerId; this.origin = origin; this.goal = goal; this.returnPos = returnPos; this.chunks = chunks;
			this.minX = minX; this.maxX = maxX; this.minZ = minZ; this.maxZ = maxZ; this.minY = minY; this.maxY = maxY;
		}
		/**
		 * A block position counts as inside up to one level above the roof (maxY + 1); anything
		 * past the X or Z walls or below the floor makes serverTick send the player back to the
		 * origin.
		 */
		boolean inside(class_2338 pos) {
			return pos.method_10263() >= minX && pos.method_10263() <= maxX && pos.method_10260() >= minZ && pos.method_10260() <= maxZ && pos.method_10264() >= minY && pos.method_10264() <= (maxY + 1);
		}
	}

	public RedditDoomPianoStoriesItem(class_1792.class_1793 settings) {
		super(settings);
	}

	/**
	 * Always answers with class_1269.field_5812. Work happens only when world.field_9236 is false.
	 * Sneaking without an active course drives the skill menu; any other use either reports the
	 * running course or builds a new one.
	 */
	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		if (!world.field_9236) {
			// Skill menu: sneak to open/cycle; sneak + look down to spend point; sneak + look up to use active ability
			if (user.method_5715() && !SESSIONS.containsKey(user.method_5667())) {
				long now = world.method_8510();
				// A new selection starts at index 0 with a 200-tick window, and the next lines
				// refresh it on every sneak-use, so the menu stays live for 10 seconds after the
				// last press.
				SelectState sel = SELECT.computeIfAbsent(user.method_5667(), k -> { SelectState s = new SelectState(); s.index = 0; s.expiresAt = now + 200; return s; });
				// Once the window has lapsed, the selection falls back to Speed before anything
				// else runs. A late look-down spend therefore goes to Speed, and a late cycle
				// lands on Strength (0, then +1).
				if (now > sel.expiresAt) sel.index = 0;
				sel.expiresAt = now + 200; // refresh window
				// A pitch below -50 counts as looking up; the range from -50 to 50 inclusive falls
				// through to the cycle branch.
				if (user.method_36455() < -50f) { // looking up - trigger active ability
					triggerSelectedAbility(user);
					return class_1269.field_5812;
				}
				if (user.method_36455() > 50f) { // look down: spend point
					// A missing entry reads as 0 points.
					int pts = SKILL_POINTS.getOrDefault(user.method_5667(), 0);
					if (pts <= 0) { user.method_7353(class_2561.method_43470("No skill points available. Complete parkour to earn more.").method_27692(class_124.field_1061), false); return class_1269.field_5812; }
					SkillData data = SKILLS.computeIfAbsent(user.method_5667(), k -> new SkillData());
					// sel.index is 0..3 here, because it changes only through the modulo below or
					// the reset above.
					switch (sel.index) {
						case 0 -> data.speed++;
						case 1 -> data.strength++;
						case 2 -> data.vitality++;
						case 3 -> data.luck++;
					}
					SKILL_POINTS.put(user.method_5667(), pts - 1);
					// Reapplies all four modifiers from the updated counts; with no session active
					// this also heals by the vitality bonus (see applySkillModifiers).
					applySkillModifiers(user);
					user.method_37908().method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_14627, class_3419.field_15248, 0.7f, 1.2f);
					user.method_7353(class_2561.method_43470("Spent 1 point on " + SKILL_NAMES[sel.index] + ".").method_27692(class_124.field_1060), false);
					return class_1269.field_5812;
				} else {
					// level pitch: cycle selection
					sel.index = (sel.index + 1) % SKILL_NAMES.length;
					int pts = SKILL_POINTS.getOrDefault(user.method_5667(), 0);
					// Players who never spent a point see zeros from a fresh SkillData, which is
					// not stored.
					SkillData d = SKILLS.getOrDefault(user.method_5667(), new SkillData());
					user.method_7353(class_2561.method_43470("Selecting: " + SKILL_NAMES[sel.index] + "  |  Points: " + pts + "  | Current levels - Spd:" + d.speed + " Str:" + d.strength + " Vit:" + d.vitality + " Luck:" + d.luck + "  (Sneak-use: cycle | Look down + sneak-use: spend | Look up + sneak-use: ability)").method_27692(class_124.field_1075), false);
					String detail = switch (sel.index) {
						case 0 -> "+3% Movement Speed per point. Ability: Dash (unlocks at 5, scales every 5).";
						case 1 -> "+1 Attack Damage per point. Ability: Meteor (unlocks at 5, scales every 5).";
						case 2 -> "+2 Max Health per point. Ability: Golden Core (E-gapple effects, unlocks at 5, scales every 5).";
						default -> "+1 Luck per point. Improves loot chances.";
					};
					// Tiers use integer division: 4 points is tier 0, 5 to 9 is tier 1 and 10 is
					// tier 2, matching the unlock check in each ability.
					int tSpd = d.speed / 5;
					int tStr = d.strength / 5;
					int tVit = d.vitality / 5;
					String tiers = " Tiers — Spd:" + tSpd + " Str:" + tStr + " Vit:" + tVit;
					user.method_7353(class_2561.method_43470(detail + tiers).method_27692(class_124.field_1080), false);
					return class_1269.field_5812;
				}
			}
			// If parkour already active, block starting a new one
			if (SESSIONS.containsKey(user.method_5667())) {
				user.method_7353(class_2561.method_43470("Parkour is already active. Reach the gold platform to escape.").method_27692(class_124.field_1079), true);
				return class_1269.field_5812;
			}
			startParkour(user);
			return class_1269.field_5812;
		}
		return class_1269.field_5812;
	}

	@Override
	public boolean method_7886(class_1799 stack) {
		return true;
	}

	/**
	 * Writes three translated lines and three literal lines; the last two lines appear only when
	 * type.method_8035() is true.
	 */
	@Override
	public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
		textConsumer.accept(class_2561.method_43471("item.reddit-doom-piano-stories-7ujlemc3.soldatro.tooltip").method_27692(class_124.field_1075));
		textConsumer.accept(class_2561.method_43471("item.reddit-doom-piano-stories-7ujlemc3.soldatro.tooltip.detail1").method_27692(class_124.field_1080));
		textConsumer.accept(class_2561.method_43471("item.reddit-doom-piano-stories-7ujlemc3.soldatro.tooltip.detail2").method_27692(class_124.field_1063));
		// The count is read from REDDIT_STORIES.length, so it follows that array's size.
		textConsumer.accept(class_2561.method_43470("• Contains " + REDDIT_STORIES.length + " unique stories").method_27692(class_124.field_1054));
		textConsumer.accept(class_2561.method_43470("• Features r/nosleep, r/creepypasta, and more!").method_27692(class_124.field_1065));
		textConsumer.accept(class_2561.method_43470("• Complete courses to earn skill points. Sneak-use: cycle | Look down + sneak: spend | Look up + sneak: ability.").method_27692(class_124.field_1076));

		if (type.method_8035()) {
			textConsumer.accept(class_2561.method_43470("Story Collection: Doom Piano Chronicles").method_27692(class_124.field_1064));
			textConsumer.accept(class_2561.method_43470("Version: 5 - 5x5 Spiral + Scalable Abilities").method_27692(class_124.field_1064));
		}
	}

	/**
	 * Runs two passes: first a reminder for players with a live menu selection, then one step of
	 * every parkour session. Intervals here are counted in calls, read as ticks (30 ticks = 1.5
	 * s).
	 */
	public static void serverTick(MinecraftServer server) {
		// Idle selection reminder
		for (Map.Entry<UUID, SelectState> e : SELECT.entrySet()) {
			class_3222 p = server.method_3760().method_14602(e.getKey());
			if (p == null) continue;
			long now = p.method_37908().method_8510();
			// Expired selections are skipped, so reminders stop 200 ticks after the last
			// sneak-use.
			if (now > e.getValue().expiresAt) continue;
			// This is keyed on world time, not on a counter, so the reminder shows whenever world
			// time is a multiple of 40, about every two seconds, and never while the player is on
			// a course.
			if ((now % 40) == 0 && !SESSIONS.containsKey(p.method_5667())) {
				p.method_7353(class_2561.method_43470("Sneak-use to cycle, look down + sneak-use to spend. Points: " + SKILL_POINTS.getOrDefault(p.method_5667(), 0)).method_27692(class_124.field_1080), true);
			}
		}
		// Returns early when no course exists, skipping the iterator.
		if (SESSIONS.isEmpty()) return;
		// The entry-set iterator of a ConcurrentHashMap supports remove, which the victory and
		// timeout branches use to drop the current session mid-loop.
		Iterator<Map.Entry<UUID, ParkourSession>> it = SESSIONS.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, ParkourSession> entry = it.next();
			UUID id = entry.getKey();
			ParkourSession s = entry.getValue();
			class_3222 player = server.method_3760().method_14602(id);
			// A player who is not online keeps their session, paused, so on rejoining they are back
			// on the course they left.
			if (player == null) {
				continue;
			}
			class_1937 world = player.method_37908();
			// Piano-like music cycling every 8 ticks
			if (s.tick % 8 == 0) {
				// musicIndex wraps with the modulo, so the eight pitches repeat in order: index 8
				// plays the first pitch again.
				float pitch = PIANO_PITCHES[s.musicIndex % PIANO_PITCHES.length];
				world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15114, class_3419.field_15248, 0.7f, pitch);
				s.musicIndex++;
			}
			// Long messages: chunked every 30 ticks (1.5s)
			if (s.chunkIndex < s.chunks.length && (s.tick % 30) == 0) {
				player.method_7353(class_2561.method_43470(s.chunks[s.chunkIndex]).method_27692(class_124.field_1080), true);
				s.chunkIndex++;
			}

			// Check goal reached
			double dx = player.method_23317() - (s.goal.method_10263() + 0.5);
			double dy = player.method_23318() - (s.goal.method_10264() + 1);
			double dz = player.method_23321() - (s.goal.method_10260() + 0.5);
			// Comparing squared distance with 1.5 squared (2.25) avoids a square root. For
			// example, standing one block off-centre with feet level gives 1.0, which counts as a
			// win.
			if (dx*dx + dy*dy + dz*dz <= 1.5*1.5) {
				// Victory: grant reward and level up
				int level = LEVELS.getOrDefault(id, 1);
				class_5819 rand = world.method_8409();
				class_1792 reward = REWARD_POOL[rand.method_43048(REWARD_POOL.length)];
				// The random bound grows by one every three levels and stays between 1 and 4.
				// Level 1 gives bound 1, so the count is 1; level 6 gives bound 3, so 1 to 3; from
				// level 9 on the count is 1 to 4.
				int count = 1 + rand.method_43048(Math.max(1, Math.min(4, 1 + level / 3)));
				player.method_7270(new class_1799(reward, count));
				// The level is capped at 50, and the chat message below prints the stored level.
				int nextLevel = Math.min(50, level + 1);
				LEVELS.put(id, nextLevel);
				// Each clear adds exactly one point, with no cap.
				SKILL_POINTS.put(id, SKILL_POINTS.getOrDefault(id, 0) + 1);
				player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15195, class_3419.field_15248, 0.8f, 1.0f);
				player.method_7353(class_2561.method_43470("Parkour cleared! Reward granted. Level " + nextLevel + " unlocked. +1 Skill Point (sneak-use to spend). ").method_27692(class_124.field_1060), false);
				// The teleport comes before cleanup, so the player has already left the tower when
				// its blocks are reverted.
				player.method_5859(s.returnPos.field_1352, s.returnPos.field_1351, s.returnPos.field_1350);
				cleanup(player.method_37908(), s);
				// Modifiers are reapplied only after it.remove(), because applySkillModifiers
				// does nothing while a session exists.
				it.remove();
				applySkillModifiers(player);
				continue;
			}

			// Touching a barrier or leaving the cage bounds resets to the start
			boolean touchedBarrier = false;
			// Barrier contact is sampled at the feet block and the block above it, at the player's
			// centre and 0.35 blocks (a little over half the player's width) to each of the four
			// sides, so standing beside a wall is not contact. Diagonal points are not checked.
			int feetY = (int)Math.floor(player.method_23318());
			int[] ys = {feetY, feetY + 1};
			int[][] offsets = {{0,0}, {1,0}, {-1,0}, {0,1}, {0,-1}};
			for (int yy : ys) {
				for (int[] off : offsets) {
					// Example: at x = 10.7, the +X sample floors 11.05 to block 11 and the -X
					// sample floors 10.35 to block 10.
					class_2338 bp = new class_2338((int)Math.floor(player.method_23317() + off[0] * 0.35), yy, (int)Math.floor(player.method_23321() + off[1] * 0.35));
					if (world.method_8320(bp).method_27852(class_2246.field_10499)) { touchedBarrier = true; break; }
				}
				// Stops scanning the upper layer once any sample hits.
				if (touchedBarrier) break;
			}
			// A restart sends the player back above the origin pad but keeps tick, music and story
			// position, so the timeout keeps counting.
			if (touchedBarrier) {
				player.method_5859(s.origin.method_10263() + 0.5, s.origin.method_10264() + 1, s.origin.method_10260() + 0.5);
				player.method_37908().method_60511(null, s.origin.method_10263() + 0.5, s.origin.method_10264() + 1, s.origin.method_10260() + 0.5, class_3417.field_14624, class_3419.field_15248, 0.6f, 0.8f);
				player.method_7353(class_2561.method_43470("Barrier touched! Restarting...").method_27695(class_124.field_1061, class_124.field_1067), true);
			}
			// Runs independently of the barrier test. It uses the player's block position and the
			// cage box, with one block of headroom above the roof.
			if (!s.inside(player.method_24515())) {
				player.method_5859(s.origin.method_10263() + 0.5, s.origin.method_10264() + 1, s.origin.method_10260() + 0.5);
				player.method_7353(class_2561.method_43470("Try again.").method_27692(class_124.field_1079), true);
			}

			// Timeout safety (~5 minutes)
			if (s.tick >= 20 * 60 * 5) {
				player.method_7353(class_2561.method_43470("Session timed out. Releasing you.").method_27692(class_124.field_1054), false);
				player.method_5859(s.returnPos.field_1352, s.returnPos.field_1351, s.returnPos.field_1350);
				cleanup(player.method_37908(), s);
				// Here too the session is removed first, so the modifiers removed in startParkour
				// come back.
				it.remove();
				applySkillModifiers(player);
				continue;
			}

			// Incremented last, so the checks above see 0 on a session's first online tick, and
			// music and the first chunk start at once.
			s.tick++;
		}
	}

	/**
	 * Builds the course around a point above the player, records every replaced block, then
	 * teleports the player and registers the session. Modifiers are removed first so the run uses
	 * base attributes; they return only when serverTick ends the session.
	 */
	private static void startParkour(class_1657 user) {
		class_1937 world = user.method_37908();
		class_5819 random = world.method_8409();
		int level = LEVELS.getOrDefault(user.method_5667(), 1);
		// Height is 50 + 2 per level above the player's block Y, raised to at least 180 and capped
		// at 300. From Y 64 at level 1 that is max(116, 180) = 180; from Y 200 at level 10 it is
		// 270.
		int y = Math.min(300, Math.max(user.method_31478() + 50 + level * 2, 180));
		class_2338 origin = new class_2338(user.method_31477(), y, user.method_31479());
		removeSkillModifiers(user);

		// Sky Spiral Parkour (vanilla-doable, 5x5 tower with irregular side-hop spiral)
		int steps = Math.min(120, 30 + level * 8);
		double angle = random.method_43058() * Math.PI * 2;
		// Smaller base radius reduces need for long horizontal jumps; grows slowly
		double angleStep = Math.max(0.22, 0.42 - Math.min(0.2, level * 0.01));
		double r = 1.8; // base radius keeps stairs compact
		double rStep = 0.15;
		// The path rises one block every yStepDen steps: 5 for levels 1 to 7, 4 for 8 to 15, 3 for
		// 16 to 23 and 2 from level 24.
		int yStepDen = Math.max(2, 5 - Math.min(3, level / 8)); // ascend a bit faster as level grows

		// Collects the original states for every placement, course and cage alike; it is copied
		// into the session at the end.
		Map<class_2338, class_2680> placed = new LinkedHashMap<>();
		// Compute bounds that include tower + goal
		int minX = origin.method_10263(), maxX = origin.method_10263(), minZ = origin.method_10260(), maxZ = origin.method_10260(), minY = y, maxY = y + 1;
		// base 3x3 platform at y
		int[] minXRef = {minX}, maxXRef = {maxX}, minZRef = {minZ}, maxZRef = {maxZ}, minYRef = {minY}, maxYRef = {maxY};
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				class_2338 p = origin.method_10069(dx, 0, dz);
				place(world, p, class_2246.field_10093.method_9564(), placed);
				updateBounds(p, minXRef, maxXRef, minZRef, maxZRef, minYRef, maxYRef);
			}
		}
		// Steps begin one above the base pad. Since i = 0 satisfies i % yStepDen == 0, the first
		// candidate sits at y + 2 before clamping.
		int curY = y + 1;
		class_2338 last = origin;
		final double MAX_HORIZ = 2.6;  // farthest jump we consider safe to auto-place with
		final int MAX_UP = 1;          // steps we can climb in one hop
		final int MAX_DOWN = 2;        // drops we consider safe
		for (int i = 0; i < steps; i++) {
			angle += angleStep + (random.method_43058() * 0.08 - 0.04);
			r += rStep + (random.method_43058() * 0.08 - 0.04);
			if (i % yStepDen == 0) curY += 1;
			double px = origin.method_10263() + Math.cos(angle) * r;
			double pz = origin.method_10260() + Math.sin(angle) * r;
			// Clamp within 5x5 area footprint bounds
			px = Math.max(origin.method_10263() - 2.0, Math.min(origin.method_10263() + 2.0, px));
			pz = Math.max(origin.method_10260() - 2.0, Math.min(origin.method_10260() + 2.0, pz));
			// Rounding values clamped to whole-number limits keeps bx and bz within origin ± 2.
			int bx = Math.round((float)px);
			int bz = Math.round((float)pz);
			class_2338 p = new class_2338(bx, curY, bz);

			// Enforce vanilla-safe deltas to prevent unreachable jumps/climbs
			int dy = p.method_10264() - last.method_10264();
			// Example: the first step is compared with the origin at y, finds dy = 2 and is pulled
			// down to y + 1. curY itself stays at y + 2, so the next candidate sits one above that
			// step.
			if (dy > MAX_UP) p = p.method_33096(last.method_10264() + MAX_UP);
			if (dy < -MAX_DOWN) p = p.method_33096(last.method_10264() - MAX_DOWN); // allow up to 2-block drop only

			boolean didSpecial = false;
			// Ladder jump: sketch a short ladder to allow arbitrary small up
			if (i > 4 && (i % 7) == 2) {
				// facingFromDelta picks the axis with the larger change and treats a zero delta as
				// positive X.
				class_2350 face = facingFromDelta(p.method_10263() - last.method_10263(), p.method_10260() - last.method_10260());
				class_2338 ladderBase = new class_2338(p.method_10263(), p.method_10264() - 1, p.method_10260());
				// Provide two supporting walls behind ladder
				class_2338 support1 = clampXZ(ladderBase.method_10093(face.method_10153()), origin);
				class_2338 support2 = clampXZ(support1.method_10084(), origin);
				place(world, support1, class_2246.field_10056.method_9564(), placed);
				place(world, support2, class_2246.field_10056.method_9564(), placed);
				ladderBase = clampXZ(ladderBase, origin);
				// The ladder state takes face through property class_2399.field_11253, both in the
				// block below the step and in the one above it.
				place(world, ladderBase, class_2246.field_9983.method_9564().method_11657(class_2399.field_11253, face), placed);
				place(world, ladderBase.method_10084(), class_2246.field_9983.method_9564().method_11657(class_2399.field_11253, face), placed);
				// Small platform at top of ladder
				class_2338 land = clampXZ(p, origin);
				place(world, land, class_2246.field_10093.method_9564(), placed);
				// Only p enters the bounds here; the support blocks do not.
				updateBounds(p, minXRef, maxXRef, minZRef, maxZRef, minYRef, maxYRef);
				last = p;
				didSpecial = true;
			} else if (i > 4 && (i % 6) == 3) {
				// L-corner: a corner block next to the previous step, then the anchor
				class_2350 dir = facingFromDelta(p.method_10263() - last.method_10263(), p.method_10260() - last.method_10260());
				class_2338 corner = clampXZ(last.method_10093(dir), origin);
				place(world, corner, class_2246.field_10056.method_9564(), placed);
				class_2338 anchor = clampXZ(p, origin);
				place(world, anchor, class_2246.field_10093.method_9564(), placed);
				updateBounds(corner, minXRef, maxXRef, minZRef, maxZRef, minYRef, maxYRef);
				updateBounds(anchor, minXRef, maxXRef, minZRef, maxZRef, minYRef, maxYRef);
				last = anchor;
				didSpecial = true;
			}

			if (!didSpecial) {
				// Inject intermediate blocks if horizontal gap is too large for reliable jumping
				double dx = (p.method_10263() + 0.5) - (last.method_10263() + 0.5);
				double dz = (p.method_10260() + 0.5) - (last.method_10260() + 0.5);
				double horiz = Math.sqrt(dx*dx + dz*dz);
				// Counts the fillers needed so no hop exceeds MAX_HORIZ. A 3.0-block gap gives
				// ceil(1.15) - 1 = 1 filler at t = 0.5; any gap up to 2.6 gives none.
				int stepsNeeded = (int)Math.ceil(horiz / MAX_HORIZ) - 1;
				if (stepsNeeded > 0) {
					for (int s = 1; s <= stepsNeeded; s++) {
						double t = (double) s / (stepsNeeded + 1);
						int ix = Math.round((float)(last.method_10263() + dx * t));
						int iz = Math.round((float)(last.method_10260() + dz * t));
						// Fillers keep the previous step's height, so the climb happens only on
						// the final hop onto p.
						int iy = last.method_10264();
						class_2338 mid = new class_2338(ix, iy, iz);
						place(world, mid, class_2246.field_10093.method_9564(), placed);
						updateBounds(mid, minXRef, maxXRef, minZRef, maxZRef, minYRef, maxYRef);
						last = mid;
					}
				}
				// Normal platform (widen early levels)
				if (level <= 3) {
					for (int dx2 = 0; dx2 <= 1; dx2++) {
						for (int dz2 = 0; dz2 <= 1; dz2++) {
							class_2338 pp = p.method_10069(dx2, 0, dz2);
							place(world, pp, class_2246.field_10093.method_9564(), placed);
							updateBounds(pp, minXRef, maxXRef, minZRef, maxZRef, minYRef, maxYRef);
						}
					}
				} else {
					place(world, p, class_2246.field_10093.method_9564(), placed);
					updateBounds(p, minXRef, maxXRef, minZRef, maxZRef, minYRef, maxYRef);
				}
				last = p;
			}
		}

		// Goal platform (gold, 3x3) at final position
		class_2338 goalCenter = last;
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				class_2338 p = goalCenter.method_10069(dx, 0, dz);
				place(world, p, class_2246.field_10205.method_9564(), placed);
				updateBounds(p, minXRef, maxXRef, minZRef, maxZRef, minYRef, maxYRef);
			}
		}
		// unpack bounds
		minX = minXRef[0]; maxX = maxXRef[0]; minZ = minZRef[0]; maxZ = maxZRef[0]; minY = minYRef[0]; maxY = maxYRef[0];

		// Barrier cage around the 5x5 footprint: floor, roof and walls
		int cageMinX = origin.method_10263() - 3;
		int cageMaxX = origin.method_10263() + 3;
		int cageMinZ = origin.method_10260() - 3;
		int cageMaxZ = origin.method_10260() + 3;
		int cageMinY = minY - 1;
		int cageMaxY = Math.min(310, maxY + 3);
		// Floor and roof
		for (int xx = cageMinX; xx <= cageMaxX; xx++) {
			for (int zz = cageMinZ; zz <= cageMaxZ; zz++) {
				class_2338 floor = new class_2338(xx, cageMinY, zz);
				class_2338 ceil = new class_2338(xx, cageMaxY, zz);
				place(world, floor, class_2246.field_10499.method_9564(), placed);
				place(world, ceil, class_2246.field_10499.method_9564(), placed);
			}
		}
		// Walls around perimeter
		for (int yy = cageMinY + 1; yy <= cageMaxY - 1; yy++) {
			for (int xx = cageMinX; xx <= cageMaxX; xx++) {
				place(world, new class_2338(xx, yy, cageMinZ), class_2246.field_10499.method_9564(), placed);
				place(world, new class_2338(xx, yy, cageMaxZ), class_2246.field_10499.method_9564(), placed);
			}
			for (int zz = cageMinZ; zz <= cageMaxZ; zz++) {
				place(world, new class_2338(cageMinX, yy, zz), class_2246.field_10499.method_9564(), placed);
				place(world, new class_2338(cageMaxX, yy, zz), class_2246.field_10499.method_9564(), placed);
			}
		}

		// Teleport and start session
		class_243 returnPos = user.method_19538();
		user.method_5859(origin.method_10263() + 0.5, origin.method_10264() + 1, origin.method_10260() + 0.5);
		String story = ACTIONBAR_STORIES[random.method_43048(ACTIONBAR_STORIES.length)];
		// Chunks hold at most 38 characters unless a single word is longer.
		String[] chunks = chunkText(story, 38);
		// The session stores the cage limits, not the course bounds, so inside() tests against the
		// cage.
		ParkourSession session = new ParkourSession(user.method_5667(), origin, goalCenter, returnPos, chunks, cageMinX, cageMaxX, cageMinZ, cageMaxZ, cageMinY, cageMaxY);
		// Barrier blocks are added to placed too, so cleanup puts back what the cage replaced as
		// well as the course. A repeated position keeps the state it had before the first placement.
		session.placed.putAll(placed);
		// Registering the session makes serverTick start stepping it, and makes
		// applySkillModifiers and the abilities decline for this player.
		SESSIONS.put(user.method_5667(), session);

		// Start sounds
		world.method_60511(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15114, class_3419.field_15248, 0.8f, 0.7f);
		world.method_60511(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15114, class_3419.field_15248, 0.8f, 1.0f);
		user.method_7353(class_2561.method_43470("Sky Spiral Parkour — Level " + level + ": 5x5 tower, climbs higher each level.").method_27695(class_124.field_1076, class_124.field_1067), false);
		user.method_7353(class_2561.method_43470("Always vanilla-doable with empty inventory. Reach the gold to win. Touching barriers restarts you.").method_27692(class_124.field_1080), true);
	}

	/**
	 * Pins X and Z into origin ± 2 and leaves Y alone; for example, with origin X 100, an X of 103
	 * becomes 102.
	 */
	private static class_2338 clampXZ(class_2338 p, class_2338 origin) {
		int clampedX = Math.max(origin.method_10263() - 2, Math.min(origin.method_10263() + 2, p.method_10263()));
		int clampedZ = Math.max(origin.method_10260() - 2, Math.min(origin.method_10260() + 2, p.method_10260()));
		return new class_2338(clampedX, p.method_10264(), clampedZ);
	}

	/**
	 * The axis with the larger absolute change wins, ties go to X, and a zero change counts as
	 * positive. For example, (2, -3) gives field_11043.
	 */
	private static class_2350 facingFromDelta(int dx, int dz) {
		if (Math.abs(dx) >= Math.abs(dz)) {
			return dx >= 0 ? class_2350.field_11034 : class_2350.field_11039;
		}
		return dz >= 0 ? class_2350.field_11035 : class_2350.field_11043;
	}

	/**
	 * Widens each running limit in place through element 0 of its array; a call can only grow the
	 * box.
	 */
	private static void updateBounds(class_2338 p, int[] minX, int[] maxX, int[] minZ, int[] maxZ, int[] minY, int[] maxY) {
		if (p.method_10263() < minX[0]) minX[0] = p.method_10263();
		if (p.method_10263() > maxX[0]) maxX[0] = p.method_10263();
		if (p.method_10260() < minZ[0]) minZ[0] = p.method_10260();
		if (p.method_10260() > maxZ[0]) maxZ[0] = p.method_10260();
		if (p.method_10264() < minY[0]) minY[0] = p.method_10264();
		if (p.method_10264() > maxY[0]) maxY[0] = p.method_10264();
	}

	/**
	 * putIfAbsent records only the state from before the first change, so a position placed twice,
	 * such as a cage corner, is restored to its pre-course state rather than to an intermediate
	 * block.
	 */
	private static void place(class_1937 world, class_2338 pos, class_2680 state, Map<class_2338, class_2680> placed) {
		placed.putIfAbsent(pos, world.method_8320(pos));
		world.method_8501(pos, state);
	}

	/**
	 * Greedy word wrap on single spaces: a word joins the current line if line length + 1 + word
	 * length fits in maxLen; otherwise the line is flushed first. For example, with maxLen 38, a
	 * 30-character line and an 8-character word give 39, so the word starts a new chunk.
	 */
	private static String[] chunkText(String text, int maxLen) {
		List<String> chunks = new ArrayList<>();
		String[] words = text.split(" ");
		StringBuilder line = new StringBuilder();
		for (String w : words) {
			if (line.length() + 1 + w.length() > maxLen) {
				chunks.add(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0) line.append(' ');
			line.append(w);
		}
		// Adds the last line, which the loop never flushes.
		if (line.length() > 0) chunks.add(line.toString());
		return chunks.toArray(new String[0]);
	}

	/**
	 * Writes back every recorded original state in recording order; the map is not cleared, so
	 * each call rewrites all recorded positions.
	 */
	private static void cleanup(class_1937 world, ParkourSession s) {
		for (Map.Entry<class_2338, class_2680> entry : s.placed.entrySet()) {
			world.method_8501(entry.getKey(), entry.getValue());
		}
	}

	// Attribute modifier helpers based on points
	private static void applySkillModifiers(class_1657 p) {
		if (SESSIONS.containsKey(p.method_5667())) { // disable while in parkour
			return;
		}
		// Clears the old modifiers first; otherwise the has-check in addModifier would keep a
		// stale amount after a spend.
		removeSkillModifiers(p);
		SkillData d = SKILLS.get(p.method_5667());
		if (d == null) return;
		// Speed: +3% per point
		if (d.speed > 0) {
			// Example: 4 Speed points give an amount of 0.12 under operation field_6331.
			addModifier(p, class_5134.field_23719, SPEED_ID, 0.03 * d.speed, class_1322.class_1323.field_6331);
		}
		// Strength: +1 per point
		if (d.strength > 0) {
			addModifier(p, class_5134.field_23721, STRENGTH_ID, 1.0 * d.strength, class_1322.class_1323.field_6328);
		}
		// Vitality: +2 max health per point and heal by the added amount (capped at max)
		if (d.vitality > 0) {
			addModifier(p, class_5134.field_23716, VITALITY_ID, 2.0 * d.vitality, class_1322.class_1323.field_6328);
			// Heals on every call, clamped to max health, so each spend and each course exit
			// restores up to 2 health per vitality point again.
			p.method_6033(Math.min(p.method_6063(), p.method_6032() + (float)(2.0 * d.vitality)));
		}
		// Luck: small boost to affect some loot
		if (d.luck > 0) {
			addModifier(p, class_5134.field_23726, LUCK_ID, 1.0 * d.luck, class_1322.class_1323.field_6328);
		}
	}

	/**
	 * Adds a modifier only when none with this id is on the attribute; a player without the
	 * attribute is left unchanged.
	 */
	private static void addModifier(class_1657 p, class_6880<class_1320> attr, class_2960 id, double amount, class_1322.class_1323 op) {
		class_1324 inst = p.method_5996(attr);
		if (inst == null) return;
		if (!inst.method_6196(id)) {
			class_1322 mod = new class_1322(id, amount, op);
			inst.method_26837(mod);
		}
	}

	/**
	 * World time in ticks; the cooldown maps store their deadlines on this same clock.
	 */
	private static long nowTicks(class_1657 p) { return p.method_37908().method_8510(); }

	// Ability implementations (vanilla-friendly)
	private static void triggerSelectedAbility(class_1657 user) {
		if (SESSIONS.containsKey(user.method_5667())) {
			user.method_7353(class_2561.method_43470("Abilities are disabled during parkour.").method_27692(class_124.field_1061), true);
			return;
		}
		SkillData d = SKILLS.get(user.method_5667());
		if (d == null) {
			user.method_7353(class_2561.method_43470("No points spent yet.").method_27692(class_124.field_1061), false);
			return;
		}
		// A missing selection reads as index 0, which is Speed.
		int sel = SELECT.getOrDefault(user.method_5667(), new SelectState()).index;
		switch (sel) {
			case 0 -> abilityDash(user, d.speed);
			case 1 -> abilityMeteor(user, d.strength);
			case 2 -> abilityGoldenCore(user, d.vitality);
			default -> user.method_7353(class_2561.method_43470("Luck has no active ability.").method_27692(class_124.field_1080), false);
		}
	}

	// Scaling: tier = floor(points/5), abilities unlock at tier 1; effects scale per tier and cooldowns shrink per point
	private static void abilityDash(class_1657 p, int speedPoints) {
		int tier = Math.max(0, speedPoints / 5);
		if (tier <= 0) { p.method_7353(class_2561.method_43470("Dash unlocks at 5 Speed.").method_27692(class_124.field_1054), false); return; }
		long now = nowTicks(p);
		long ready = SPEED_CD.getOrDefault(p.method_5667(), 0L);
		// The remaining time is shown in whole seconds by integer division, so 19 ticks left reads
		// as 0s.
		if (now < ready) { p.method_7353(class_2561.method_43470("Dash ready in " + ((ready - now) / 20) + "s").method_27692(class_124.field_1080), true); return; }
		// Tier 1 pushes 0.9 along the look direction and 0.23 up; tier 3 pushes 1.4 and 0.39 up.
		double power = 0.9 + 0.25 * (tier - 1);
		// The look vector is normalised, and only its X and Z parts scale the push; the upward
		// part is a fixed lift per tier.
		class_243 look = p.method_5828(1.0f).method_1029();
		p.method_5762(look.field_1352 * power, 0.15 + 0.08 * tier, look.field_1350 * power);
		p.field_6037 = true;
		p.method_37908().method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14757, class_3419.field_15248, 0.7f, 1.2f);
		// The cooldown is 120 − 10·points ticks with a floor of 60: 5 points give 70 ticks, and 6
		// or more give 60.
		SPEED_CD.put(p.method_5667(), now + Math.max(60, 120 - 10 * speedPoints));
	}

	private static void abilityMeteor(class_1657 p, int strengthPoints) {
		int tier = Math.max(0, strengthPoints / 5);
		if (tier <= 0) { p.method_7353(class_2561.method_43470("Meteor unlocks at 5 Strength.").method_27692(class_124.field_1054), false); return; }
		long now = nowTicks(p);
		long ready = STRENGTH_CD.getOrDefault(p.method_5667(), 0L);
		if (now < ready) { p.method_7353(class_2561.method_43470("Meteor ready in " + ((ready - now) / 20) + "s").method_27692(class_124.field_1080), true); return; }
		// Abilities are reached only from the branch of method_7836 that runs when
		// world.field_9236 is false.
		class_3218 sw = (class_3218) p.method_37908();
		// The blast centre is the block in front of the player, one step along the horizontal
		// facing.
		class_2338 target = p.method_24515().method_10081(p.method_5735().method_62675());
		// Sound
		sw.method_8396(null, target, class_3417.field_15152.comp_349(), class_3419.field_15248, 0.6f, 1.0f);
		// Tier 1 hits for 6 within 2.5 blocks horizontally, tier 2 for 9 within 3.0. The box is
		// the target block grown by radius on X and Z and by 2 on Y.
		double radius = 2.5 + 0.5 * (tier - 1);
		double damage = 6.0 + 3.0 * (tier - 1);
		// The predicate leaves the caster out, so the user is not hit by their own blast.
		List<class_1309> list = sw.method_8390(class_1309.class, new class_238(target).method_1009(radius, 2, radius), e -> e != p);
		for (class_1309 e : list) {
			e.method_64397(sw, p.method_48923().method_48802(p), (float) damage);
		}
		// The cooldown is 160 − 10·points ticks with a floor of 80. At 5 points it is 110 ticks,
		// and from 8 points on it is 80.
		STRENGTH_CD.put(p.method_5667(), now + Math.max(80, 160 - 10 * strengthPoints));
	}

	private static void abilityGoldenCore(class_1657 p, int vitalityPoints) {
		int tier = Math.max(0, vitalityPoints / 5);
		if (tier <= 0) { p.method_7353(class_2561.method_43470("Golden Core unlocks at 5 Vitality.").method_27692(class_124.field_1054), false); return; }
		long now = nowTicks(p);
		long ready = VITALITY_CD.getOrDefault(p.method_5667(), 0L);
		if (now < ready) { p.method_7353(class_2561.method_43470("Core ready in " + ((ready - now) / 20) + "s").method_27692(class_124.field_1080), true); return; }
		// Duration is in ticks: tier 1 gives 400 (20 s) and tier 2 gives 500. amp is tier − 1, so
		// tier 1 uses amplifier 0.
		int dur = 20 * (20 + 5 * (tier - 1));
		int amp = Math.max(0, tier - 1);
		p.method_6092(new class_1293(class_1294.field_5898, dur, amp));
		// Whatever the tier, this effect lasts 400 ticks and the fourth effect below uses
		// amplifier 0.
		p.method_6092(new class_1293(class_1294.field_5924, 400, amp));
		p.method_6092(new class_1293(class_1294.field_5907, dur, amp));
		p.method_6092(new class_1293(class_1294.field_5918, dur, 0));
		p.method_37908().method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), class_3417.field_14931, class_3419.field_15248, 0.8f, 1.1f);
		// The cooldown is 320 − 10·points ticks with a floor of 200: 5 points give 270 ticks, and
		// 12 or more give 200.
		VITALITY_CD.put(p.method_5667(), now + Math.max(200, 320 - 10 * vitalityPoints));
	}
	/**
	 * Removes all four fixed-id modifiers; called when a course starts and before each reapply.
	 */
	private static void removeSkillModifiers(class_1657 p) {
		remove(p, class_5134.field_23719, SPEED_ID);
		remove(p, class_5134.field_23721, STRENGTH_ID);
		remove(p, class_5134.field_23716, VITALITY_ID);
		remove(p, class_5134.field_23726, LUCK_ID);
	}

	/**
	 * Skips attributes the player lacks and ids that are absent, so repeated calls change nothing.
	 */
	private static void remove(class_1657 p, class_6880<class_1320> attr, class_2960 id) {
		class_1324 inst = p.method_5996(attr);
		if (inst == null) return;
		if (inst.method_6196(id)) inst.method_6200(id);
	}
}
