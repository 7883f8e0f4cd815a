/*
 * Orders PageInfo ascending by position by subtracting the two positions.
 */
package unnamed;

import java.util.Comparator;

public class PositionComparator implements Comparator<PageInfo> {
	@Override
	public int compare(PageInfo lhs, PageInfo rhs) {
		return lhs.position - rhs.position;
	}
}
