/*
 * Common base for launcher items. It declares the abstract predicates that subclasses answer:
 * folder eligibility, movability, busy, searchable, matching and sort key. It copies the shared
 * placement columns into ContentValues and back from a cursor. It also keeps per-item launch
 * statistics, which subclasses persist by calling writeLaunchStats and readLaunchStats from their
 * own readValues and readCursor overrides. A process-wide counter hands out sequence numbers, and
 * a pending flag is set by markPending and read-and-cleared by consumePending.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Comparator;

public abstract class ItemData extends BaseItemInfo {

	private long sequenceNumber;

	public boolean selected;

	/**
	 * An object counts as valid only if it is an ItemData that can be placed in a folder and has a
	 * database wrapper; null or any other type yields false.
	 */
	public static boolean isValidItem(final Object item) {
		if (item != null && item instanceof ItemData) {
			final ItemData info = (ItemData) item;
			return info.canBeInFolder() && info.getDbAccessor() != null;
		} else {
			return false;
		}
	}

	public static boolean isSameItem(final Object first, final Object second) {
		if (first != null && second != null && first instanceof ItemData
				&& second instanceof ItemData) {
			// Delegates to first.matchesItem, so swapping the arguments can change the result.
			return ((ItemData) first).matchesItem((ItemData) second);
		} else {
			return false;
		}
	}

	/**
	 * Shared comparator that orders RankInfo keys by descending rank; it holds no state, so one
	 * instance serves all callers.
	 */
	public static final Comparator<RankInfo> RANK_COMPARATOR = new RankComparator();

	protected long launchCount;
	protected long lastLaunchTime;

	public ItemData(int itemType) {
		super(itemType);
	}

	/**
	 * Guarded by the ItemData class lock in assignSequenceNumber, so numbers keep increasing
	 * across all instances. The first number handed out is 1, and an item that never calls it
	 * reports 0.
	 */
	private static long sequenceCounter = 0;

	public final void assignSequenceNumber() {
		synchronized (ItemData.class) {
			sequenceCounter++;
			sequenceNumber = sequenceCounter;
		}
	}

	public final long getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * Stamps wall-clock milliseconds; writeLaunchStats later stores both values, and the widget
	 * subclasses' fillSortKey uses lastLaunchTime as their rank.
	 */
	public final void recordLaunch() {
		launchCount++;
		lastLaunchTime = System.currentTimeMillis();
	}

	private static byte[] bitmapToBytes(final Bitmap bitmap) {
		// The capacity is only an initial buffer size of 4 bytes per pixel, for example 9216 bytes
		// for a 48x48 icon. The stream still grows if the PNG output is larger, and PNG ignores
		// the quality argument 100.
		int byteSize = bitmap.getWidth() * bitmap.getHeight() * 4;
		ByteArrayOutputStream out = new ByteArrayOutputStream(byteSize);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			return out.toByteArray();
		} catch (IOException e) {
			Log.w("Favorite", "Could not write icon");
			return null;
		}
	}

	public static void putBitmap(final ContentValues values, final String key,
			final Bitmap bitmap) {
		// A null bitmap leaves the key out of values entirely instead of writing a null entry.
		if (bitmap != null) {
			values.put(key, bitmapToBytes(bitmap));
		}
	}

	@Override
	public String toString() {
		return "Item(id=" + this.id + " type=" + this.itemType + "  "
				+ super.toString() + ")";
	}

	public abstract void fillSortKey(RankInfo key);

	public abstract boolean matchesItem(Object item);

	public abstract boolean isOneByOne();

	public abstract boolean canBeInFolder();

	public abstract boolean isMovable();

	public abstract boolean isBusy();

	public abstract boolean isSearchable();

	protected boolean pending;

	/**
	 * Marks this item as pending.
	 */
	public final void markPending() {
		pending = true;
	}

	/**
	 * “消耗”掉Pending标记
	 * 
	 * @return true if the item was marked as pending previously
	 */
	public final boolean consumePending() {
		// Read-and-clear: a second call returns false until markPending runs again.
		boolean result = pending;
		pending = false;
		return result;
	}

	@Override
	protected void readValues(final ContentValues values) {
		// Copies the placement fields into values, storing sortOrder under the category column;
		// subclasses call super first and then add their own columns.
		values.put("itemType", itemType);
		values.put("container", container);
		values.put("screen", screen);
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		values.put("spanX", spanX);
		values.put("spanY", spanY);
		values.put("category", sortOrder);
	}

	@Override
	protected void readCursor(final Cursor c, final ItemColumnIndices indices) {
		// Mirror of readValues; the category column fills sortOrder.
		id = c.getLong(indices.idIndex);
		container = c.getInt(indices.containerIndex);
		screen = c.getInt(indices.screenIndex);
		cellX = c.getInt(indices.cellXIndex);
		cellY = c.getInt(indices.cellYIndex);
		spanX = c.getInt(indices.spanXIndex);
		spanY = c.getInt(indices.spanYIndex);
		sortOrder = c.getInt(indices.categoryIndex);
	}

	public final void writeLaunchStats(final ContentValues values) {
		// Non-positive values are stored as SQL NULL rather than as numbers; for example,
		// launchCount 0 writes called_num NULL, while 3 writes 3.
		if (lastLaunchTime <= 0) {
			values.putNull("last_called_time");
		} else {
			values.put("last_called_time", lastLaunchTime);
		}
		if (launchCount <= 0) {
			values.putNull("called_num");
		} else {
			values.put("called_num", launchCount);
		}
	}

	public final void readLaunchStats(final Cursor c,
			final ItemColumnIndices indices) {
		// Reads back the two columns that writeLaunchStats writes, through indices supplied by the
		// caller.
		lastLaunchTime = c.getLong(indices.lastCalledTimeIndex);
		launchCount = c.getInt(indices.calledNumIndex);
	}

}
