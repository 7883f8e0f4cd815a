/*
 * Orders widget sources by key descending, and by name descending when the keys are equal.
 */
package unnamed;

import java.util.Comparator;

final class WidgetSourceComparator implements Comparator {

	public final int compare(Object lhs, Object rhs) {
		return compareItems((WidgetSource) lhs, (WidgetSource) rhs);
	}

	public final int compareItems(WidgetSource item1, WidgetSource item2) {
		int result;
		// Negating compareTo reverses the natural order, so key "b" sorts before "a".
		if ((result = -item1.getKey().compareTo(item2.getKey())) == 0) {
			result = -item1.getName().compareTo(item2.getName());
		}
		return result;
	}

	WidgetSourceComparator() {
	}
}
