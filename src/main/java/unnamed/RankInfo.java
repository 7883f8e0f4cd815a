/*
 * Sort key holder; computeRank sets rank to the later of lastUsedTime and updateTime.
 */
package unnamed;

public class RankInfo {
	long rank;

	public long updateTime;

	public long lastUsedTime;

	public ItemData item;

	public final void computeRank() {
		this.rank = Math.max(lastUsedTime, updateTime);
	}

	public final long getRank() {
		return this.rank;
	}

}
