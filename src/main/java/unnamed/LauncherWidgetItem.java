/*
 * Models a launcher widget described by a type number, a serializable provider descriptor and an
 * optional intent. Folder eligibility and movability both depend on the attached WidgetView's
 * acceptByFolder, so both are false while no view is attached, for example right after onLoad. It
 * persists its type in the appWidgetId column together with the intent URI and launch stats. It
 * exposes itself through a single ShortcutWrapper created with the item.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.qihoo360.ilauncher.widget.WidgetView;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherWidgetItem extends ItemData {
	private int widgetType;
	public Serializable providerInfo;
	public Intent intent;
	public WidgetView widgetView = null;
	boolean restored;

	public LauncherWidgetItem(int widgetType, Serializable providerInfo, Intent intent) {
		super(5);
		this.widgetType = widgetType;
		this.providerInfo = providerInfo;
		this.intent = intent;
	}

	public final int getWidgetType() {
		return this.widgetType;
	}

	@Deprecated
	public final void setWidgetType(final int widgetType) {
		this.widgetType = widgetType;
	}

	public WidgetView getWidgetView() {
		return widgetView;
	}

	/** True once the widget manager has taken the item's view off (removeWidgetView). */
	public boolean isRemoved() {
		return widgetView == null;
	}

	@Override
	public String toString() {
		return "LauncherWidgetViewInfo(type=" + Integer.toString(widgetType) + ")";
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		widgetView = null;
	}

	@Override
	protected void writeJson(final JSONObject json) throws JSONException {
		super.writeJson(json);
		json.putOpt("w", widgetType);
		if (intent != null) {
			// The URI form of the intent, the same string that readValues stores in the intent
			// column.
			json.putOpt("i", intent.toUri(0));
		}
	}

	@Override
	public boolean isOneByOne() {
		// Uses the live view's span, while isSearchable uses the stored spanX and spanY fields, so
		// the two answers can differ when no view is attached.
		return widgetView != null && widgetView.getSpanX() == 1 && widgetView.getSpanY() == 1;
	}

	@Override
	public boolean canBeInFolder() {
		return isAcceptedByFolder();
	}

	@Override
	public boolean isMovable() {
		return isAcceptedByFolder();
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
		return this.spanX == 1 && this.spanY == 1;
	}

	@Override
	public void fillSortKey(final RankInfo key) {
		key.updateTime = 0;
		key.lastUsedTime = lastLaunchTime;
	}

	/**
	 * @return {@code true} if a widget is accepted by a folder.
	 */
	private final boolean isAcceptedByFolder() {
		return widgetView != null ? widgetView.acceptByFolder() : false;
	}

	/**
	 * Created once per item, so createRecord keeps returning the same wrapper; identity checks
	 * such as FolderInfo.containsItem compare with ==.
	 */
	private final ItemWrapper wrapper = new ShortcutWrapper(this);

	@Override
	protected ItemWrapper createRecord() {
		return wrapper;
	}

	@Override
	protected void readValues(final ContentValues values) {
		super.readValues(values);
		// The widget type is stored in the appWidgetId column.
		values.put("appWidgetId", widgetType);
		values.put("intent", intent != null ? intent.toUri(0) : null);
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
