// Stand-in for Minecraft 1.21.5: ServerWorld.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
	/** The living entities of that class whose position lies in the box and that pass the predicate. */
	public <T extends class_1309> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		// Tests positions, not bounding boxes.
		for (class_1309 e : entities) {
			if (type.isInstance(e) && box.contains(e.method_19538()) && predicate.test(type.cast(e))) found.add(type.cast(e));
		}
		return found;
	}
}
