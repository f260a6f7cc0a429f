// Stand-in for Minecraft 1.21.5: Text. A translatable text reads its string from the loaded language file.
package net.minecraft;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2561 {
	/** The language file that the game loaded: translation key to string. */
	public static final Map<String, String> LANGUAGE = new HashMap<>();

	private final String content;
	private final boolean translatable;
	public final Set<class_124> formatting = EnumSet.noneOf(class_124.class);

	private class_2561(String content, boolean translatable) {
		this.content = content;
		this.translatable = translatable;
	}

	public static class_2561 method_43470(String text) { return new class_2561(text, false); }

	public static class_2561 method_43471(String key) { return new class_2561(key, true); }

	public class_2561 method_27692(class_124 formatting) {
		this.formatting.add(formatting);
		return this;
	}

	public class_2561 method_27695(class_124... formattings) {
		formatting.addAll(List.of(formattings));
		return this;
	}

	@Override
	public String toString() { return translatable ? LANGUAGE.getOrDefault(content, content) : content; }
}
