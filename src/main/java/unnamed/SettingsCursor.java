package unnamed;

import android.database.AbstractCursor;
import android.os.Bundle;

/**
 * A cursor without rows that carries the launcher's basic settings as its extras.
 */
public class SettingsCursor extends AbstractCursor {
	private final Bundle values;

	public SettingsCursor(Bundle values) {
		this.values = values != null ? values : new Bundle();
	}

	public static Bundle getValues(SettingsCursor cursor) {
		return cursor.values;
	}

	@Override
	public Bundle getExtras() {
		return values;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public String[] getColumnNames() {
		return new String[0];
	}

	@Override
	public String getString(int column) {
		return null;
	}

	@Override
	public short getShort(int column) {
		return 0;
	}

	@Override
	public int getInt(int column) {
		return 0;
	}

	@Override
	public long getLong(int column) {
		return 0;
	}

	@Override
	public float getFloat(int column) {
		return 0;
	}

	@Override
	public double getDouble(int column) {
		return 0;
	}

	@Override
	public boolean isNull(int column) {
		return true;
	}
}
