/*
 * Models an app widget placed in the launcher, identified by a fixed appWidgetId. It refuses
 * folders, moving, matching and search, and ranks by its last launch time. It persists its id plus
 * launch statistics alongside the base placement columns.
 */
package unnamed;

import android.appwidget.AppWidgetHostView;
import android.content.ContentValues;
import android.database.Cursor;

/**
 * Represents a widget that exists in the current configuration.
 * 
 * 
 */
public class LauncherAppWidgetInfo extends ItemData {

	private final int appWidgetId;

	public LauncherAppWidgetInfo(int appWidgetId) {
		super(4);

		this.appWidgetId = appWidgetId;
	}

	public final int getAppWidgetId() {
		return appWidgetId;
	}

	@Override
	public String toString() {
		return "AppWidget(id=" + Integer.toString(appWidgetId) + ")";
	}

	/**
	 * View used to draw widget.
	 */
	public AppWidgetHostView hostView = null;

	@Override
	protected void onLoad() {
		super.onLoad();
		// Drops any previously bound host view whenever the item is loaded, so a fresh view must
		// be attached afterwards.
		hostView = null;
	}

	@Override
	public boolean isOneByOne() {
		return false;
	}

	@Override
	public boolean canBeInFolder() {
		return false;
	}

	@Override
	public boolean isMovable() {
		return false;
	}

	@Override
	public boolean matchesItem(final Object item) {
		return false;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public boolean isSearchable() {
		return false;
	}

	@Override
	public void fillSortKey(final RankInfo key) {
		// With updateTime at 0, computeRank takes lastLaunchTime as the rank; for example, a
		// widget last launched at 1000 ms ranks 1000.
		key.updateTime = 0;
		key.lastUsedTime = lastLaunchTime;
	}

	@Override
	protected ItemWrapper createRecord() {
		return null;
	}

	@Override
	protected void readValues(final ContentValues values) {
		super.readValues(values);
		// The id goes to the appWidgetId column, and writeLaunchStats then adds called_num and
		// last_called_time.
		values.put("appWidgetId", appWidgetId);
		writeLaunchStats(values);
	}

	@Override
	protected void readCursor(final Cursor c, final ItemColumnIndices indices) {
		super.readCursor(c, indices);
		readLaunchStats(c, indices);
	}

	@Override
	protected ItemAccessor createIntentHolder() {
		return null;
	}

}
