/*
 * Orders RankInfo by descending rank: a higher rank sorts first, and the difference is reduced to
 * its sign.
 */
package unnamed;

import java.util.Comparator;

final class RankComparator implements Comparator<RankInfo> {

	@Override
	public int compare(RankInfo o1, RankInfo o2) {
		return compareRanks(o1, o2);
	}
	
	public int compareRanks(final RankInfo first, final RankInfo second) {
		final long diff = second.rank - first.rank;
		return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
	}

}
