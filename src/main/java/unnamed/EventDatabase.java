/*
 * Keeps small text events in an SQLite table, one row per key, value and day. Each row is matched
 * by its key in column a and the day number NetUtil.toDay gives for a time in column c. Inserts
 * may first evict one row when the database file has outgrown the size StatConfig allows.
 * findEvent and hasNoEvents look only at the day before the given time. A ReentrantLock is exposed
 * for callers to bracket their own sequences of calls; no method here takes it itself.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

final class EventDatabase extends SQLiteOpenHelper {

    /**
     * findEvent reads these by position: 0 is a, 1 is b, 2 is rowId. rowId is SQLite's implicit
     * row id, not a declared column.
     */
    private static final String[] columns = new String[]{"a", "b", "rowId"};
    private final Context context;
    private final String tableName;
    private final String createSql;
    private final ReentrantLock lock = new ReentrantLock();

    public EventDatabase(Context context, String tableName) {
        // SQLiteOpenHelper uses this name as the database file name, so the file and its only
        // table share tableName. With version fixed at 1, onUpgrade runs only after this number is
        // raised.
        super(context, tableName, null, 1);
        this.context = context;
        this.tableName = tableName;

        this.createSql = "CREATE TABLE " + tableName + " (a TEXT, b TEXT, c INTEGER);";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Log.isLoggable("stat.NEventDatabase", Log.INFO)) {
            Log.i("stat.NEventDatabase", "onUpgrade from " + oldVersion + " to " + newVersion + ".");
        }
        // Every stored row is lost here, because the table is dropped before it is rebuilt.
        db.execSQL("DROP TABLE if exists " + tableName);
        db.execSQL(createSql);
    }

    /**
     * Stores a row with value in a, extra in b and the day of time in c. Returns true when SQLite
     * gave back a row id, and false when insert reported -1.
     */
    public boolean insertEvent(String value, String extra, long time) {
        boolean success = false;
        SQLiteDatabase db = getWritableDatabase();

        // drop the oldest row once the file grows past the configured size
        if (getDatabaseSize(db) > StatConfig.getMaxDatabaseSize(context)) {
            // At most one row goes per insert, so a file well over the limit only shrinks step by
            // step. A null id from findOldestRowId makes deleteRow do nothing.
            Long rowId = findOldestRowId();
            deleteRow(rowId);
        }

        long date = NetUtil.toDay(time);

        ContentValues values = new ContentValues();
        values.put("a", value);
        values.put("b", extra);
        values.put("c", date);

        long rowId = db.insert(tableName, null, values);
        success = rowId >= 0;

        return success;
    }

    /**
     * Replaces b on every row whose key and day match, leaving a and c alone. Returns true only
     * when at least one row changed, so a missing row gives false rather than a new insert.
     */
    public boolean updateEvent(String value, String extra, long time) {
        boolean success = false;
        SQLiteDatabase db = getWritableDatabase();

        long date = NetUtil.toDay(time);

        ContentValues values = new ContentValues();
        values.put("b", extra);

        long rowCount = db.update(tableName, values, "a=? and c=?", new String[]{value, String.valueOf(date)});
        success = rowCount > 0;

        return success;
    }

    /**
     * The byte count FileInputStream.available reports for the database file path serves as its
     * size. Any failure gives 0, which never exceeds the limit, so no row is evicted.
     */
    private int getDatabaseSize(SQLiteDatabase sqLiteDatabase) {
        int size = 0;
        try {
            FileInputStream fis = new FileInputStream(sqLiteDatabase.getPath());
            size = fis.available();
            fis.close();
        } catch (Exception e) {
            size = 0;
        }
        return size;
    }

    /**
     * Returns b from the first row matching key and day, or null when there is none. Query errors
     * are not caught and reach the caller.
     */
    public String queryValue(String key, long time) {
        String value = null;

        SQLiteDatabase db = getReadableDatabase();
        long date = NetUtil.toDay(time);
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, new String[]{"b"}, "a=? and c=?", new String[]{key, String.valueOf(date)},
                    null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                value = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Each lockDatabase must be matched by unlockDatabase on the same thread. ReentrantLock throws
     * IllegalMonitorStateException when a thread that does not hold it calls unlock.
     */
    public void lockDatabase() {
        lock.lock();
    }

    public void unlockDatabase() {
        lock.unlock();
    }

    private void deleteRow(Long rowId) {
        if (rowId != null) {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(tableName, "rowId=?", new String[]{String.valueOf(rowId)});
        }
    }

    /**
     * Takes the first row SQLite returns. There is no ORDER BY, so the choice rests on SQLite's
     * scan order. Returns null on an empty table or on any error.
     */
    private Long findOldestRowId() {
        Long rowId = null;
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.query(tableName, new String[]{"rowId"}, null, null, null, null, null, "1");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                rowId = cursor.getLong(0);
            }
        } catch (Exception e) {
            rowId = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rowId;
    }

    /**
     * The ids are joined with commas by NetUtil.join into the IN list. For example, ids 3 and 7
     * give "rowId in (3,7)".
     */
    public void deleteRows(List<Long> rowIds) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(tableName, "rowId in (" + NetUtil.join(rowIds, ",") + ")", null);
    }

    public DayEvent findEvent(long time) {
        // events of the previous day
        long date = NetUtil.toDay(time - 1000 * 60 * 60 * 24);
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        DayEvent event = null;
        try {
            // The day number goes straight into the SQL text. b<>'' skips rows with an empty
            // value, and the limit "1" makes the loop read at most one row.
            cursor = db.query(tableName, columns, "b<>'' and c=" + date, null, null, null, null, "1");

            int count = cursor.getCount();
            EventRecord e = null;
            if (count > 0) {
                cursor.moveToFirst();
                int c = -1;
                do {
                    long rowid = cursor.getLong(2);

                    String k = cursor.getString(0);
                    String v = cursor.getString(1);
                    e = new EventRecord(this, rowid, k, v);
                    c++;
                } while (cursor.moveToNext());
            }
            // No matching row, or any exception, gives null rather than an empty DayEvent.
            event = e == null ? null : new DayEvent(this, e);
        } catch (Exception e) {
            event = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return event;
    }

    /**
     * Same filter as findEvent, but with no catch, so a failing query throws here instead of
     * reporting no events.
     */
    public boolean hasNoEvents(long time) {
        long date = NetUtil.toDay(time - 1000 * 60 * 60 * 24);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(tableName, null, "b<>'' and c=" + date, null, null, null, null, "1");
            int count = cursor.getCount();
            return count == 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
