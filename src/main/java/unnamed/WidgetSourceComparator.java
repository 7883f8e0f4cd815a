package unnamed;

import java.util.Comparator;

final class WidgetSourceComparator implements Comparator {

	public final int compare(Object obj1, Object obj2) {
		return compareItems((WidgetSource) obj1, (WidgetSource) obj2);
	}

	/**
	 * Orders by key descending, then by name descending. Neither key nor name may be null.
	 */
	public final int compareItems(WidgetSource item1, WidgetSource item2) {
		int i;
		if ((i = -item1.getKey().compareTo(item2.getKey())) == 0) {
			i = -item1.getName().compareTo(item2.getName());
		}
		return i;
	}

	WidgetSourceComparator() {
	}
}
