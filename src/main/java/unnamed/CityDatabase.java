/*
 * Serves city lookups from a SQLite file that is copied out of a bundled raw resource into the
 * app's databases directory. The constructor opens the file once so the copy or version upgrade
 * happens up front. Both queries then open their own connection through openDatabase and close it,
 * with the cursor, in a finally block. Failures are logged and end in an empty list rather than an
 * exception, so a caller cannot tell an error from no match.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase {

    private Context context;

    /**
     * When not null, replaces the package-name segment of the database path; null means the
     * context's package name is used.
     */
    private String databaseName;

    /**
     * Opening here only triggers the copy or version check; the connection is closed at once and
     * any failure is logged, not thrown.
     */
    public CityDatabase(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
        SQLiteDatabase db = null;
        try {
            db = this.openDatabase();
        } catch (Exception e) {
            Log.e("WeatherWidget.QueryCityHandler", "Failed to init city db", e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public CityDatabase(Context context) {
        this(context, null);
    }

    /**
     * With a null or empty name every row of city is returned. Otherwise the name is matched as a
     * substring of name or province, and as text right after a comma in fullpinyin or shortpinyin.
     * For name "ab" the patterns are "%ab%" and "%,ab%". The name is bound as a parameter, but a %
     * or _ inside it still acts as a LIKE wildcard.
     */
    public List<AreaInfo> queryCities(String name, String tags) {
        List areaInfos = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.openDatabase();
            String sql = "select name, province, code from city";
            String[] args = null;
            if (!TextUtils.isEmpty(name)) {
                sql = "select name, province, code from city where name like ? or province like ?";
                String namePattern = "%" + name + "%";
                String defines = "%," + name + "%";
                sql = sql + " or fullpinyin like ? or shortpinyin like ?";
                args = new String[]{ namePattern, namePattern, defines, defines };
            }

            cursor = db.rawQuery(sql, args);
            // The count check keeps an empty result from reading columns. getColumnIndexOrThrow
            // throws if a column is missing, and the catch then returns the still empty list.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int cityIndex = cursor.getColumnIndexOrThrow("name");
                int provinceIndex = cursor.getColumnIndexOrThrow("province");
                int codeIndex = cursor.getColumnIndexOrThrow("code");
                do {
                    String cityName = cursor.getString(cityIndex);
                    String cityCode = cursor.getString(codeIndex);
                    String provinceName = cursor.getString(provinceIndex);
                    areaInfos.add(new AreaInfo(cityName, provinceName, cityCode));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("WeatherWidget.QueryCityHandler", "Failed to query cities", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }

        }

        return areaInfos;
    }

    /**
     * Reads only name and code from hotcity, so every returned entry has a null province; rows
     * come back in the order SQLite yields them.
     */
    public List<AreaInfo> queryHotCities() {
        List areaInfos = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.openDatabase();
            cursor = db.rawQuery("select * from hotcity", (String[]) null);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int cityIndex = cursor.getColumnIndexOrThrow("name");
                int codeIndex = cursor.getColumnIndexOrThrow("code");
                do {
                    String cityName = cursor.getString(cityIndex);
                    String cityCode = cursor.getString(codeIndex);
                    areaInfos.add(new AreaInfo(cityName, (String) null, cityCode));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("WeatherWidget.QueryCityHandler", "Failed to query hot city", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }

        return areaInfos;
    }

    /**
     * The path is <pkg>/databases/cities.db under the system data directory, with pkg taken from
     * databaseName or the package name. A missing file is copied from RawRes.cities and stamped
     * with user version 4. An existing file below 4 is closed, deleted, recopied and stamped, so
     * raising the literal in all three places makes every install take a fresh copy on its next
     * open.
     */
    private SQLiteDatabase openDatabase() throws IOException {
        String pkg = this.databaseName != null ? this.databaseName : this.context.getPackageName();
        String dbPath = Environment.getDataDirectory().getPath() + "/data/" + pkg + "/databases/cities.db";
        File dbFile = new File(dbPath);
        // Creating the directory first lets the copy succeed on a first run, before the databases
        // directory exists.
        if (!dbFile.getParentFile()
                .exists()) {
            dbFile.getParentFile()
                    .mkdirs();
        }

        SQLiteDatabase db;
        if (!dbFile.exists()) {
            IoUtils.copyToFile(this.context.getResources()
                    .openRawResource(RawRes.cities), dbFile);
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, (SQLiteDatabase.CursorFactory) null);
            db.setVersion(4);
        } else {
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, (SQLiteDatabase.CursorFactory) null);
            // an outdated copy is replaced by the bundled database
            if (db.getVersion() < 4) {
                // The handle is closed before the file is deleted, so the file is not replaced
                // while this connection still has it open.
                db.close();
                dbFile.delete();
                IoUtils.copyToFile(this.context.getResources()
                        .openRawResource(RawRes.cities), dbFile);
                db = SQLiteDatabase.openOrCreateDatabase(dbPath, (SQLiteDatabase.CursorFactory) null);
                db.setVersion(4);
            }
        }

        return db;
    }
}
