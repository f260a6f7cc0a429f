/*
 * Client entry point whose only work is to log one line through the logger of the common
 * initializer.
 */
package soldatro;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class RedditDoomPianoStoriesClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// Reusing the shared MOD_ID logger keeps client messages under the same logger name as
		// server ones.
		RedditDoomPianoStories.LOGGER.info("Reddit Doom Piano Stories Mod Client Initializer loaded.");
	}
}
