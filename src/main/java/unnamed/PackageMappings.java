/*
 * Maps an app component to the name of a per-app directory. A component on the hidden list gets no
 * directory. Otherwise the package is swapped for an alias taken from a bundled SQLite table of
 * package mappings. Then either a special theme or settings directory is chosen, or "app_" plus
 * the alias with dots turned into underscores. The mapping table is loaded once per instance and
 * kept, and the instance is a process-wide singleton.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.qihoo360.ilauncher.R;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PackageMappings {

    /**
     * Built from the package string, so this is "app_net_renrira_launcher_theme". isThemeDir
     * compares against this exact value.
     */
    private static final String themeDirName = "app_" + "net.renrira.launcher".replace('.', '_') + "_theme";
    /**
     * Built the same way, giving "app_net_renrira_launcher_phone_settings". remapWidgetDir turns
     * this name into the quick-settings widget directory.
     */
    private static final String phoneSettingsDirName = "app_" + "net.renrira.launcher".replace('.', '_') + "_phone_settings";

    private static PackageMappings instance;
    /**
     * Keys have the form "package/class". resolveDirName returns null for any of these components
     * before any mapping lookup.
     */
    private final Set<String> hiddenActivities = new HashSet<String>();
    /**
     * Null until the first getMappings call. Keys are a package or "package/class", and values are
     * the alias package to use.
     */
    private Map<String, String> mappings;
    private final Context appContext;

    private PackageMappings(Context context) {
        // Keeps the application context, so the singleton does not hold on to whichever activity
        // or service first asked for it.
        appContext = context.getApplicationContext();
        hiddenActivities.add("com.android.settings/com.android.settings.Settings$TetherSettingsActivity");
        hiddenActivities.add("com.android.deskclock/com.android.deskclock.AlarmClock");
        hiddenActivities.add("com.android.settings/com.android.settings.MiuiPasswordGuardActivity");
        hiddenActivities.add("com.android.settings/com.android.settings.VirusScanActivity");
        hiddenActivities.add("com.android.settings/com.android.settings.wifi.WifiApSettings");
        hiddenActivities.add("com.android.settings/com.android.settings.wifi.WifiApInfoService");
        hiddenActivities.add("com.android.settings/com.android.settings.TetherSettings");
        hiddenActivities.add("com.android.settings/com.android.settings.profilemode.AudioProfileSettings");
    }

    /**
     * Synchronized so concurrent first calls build only one instance. The context passed on later
     * calls is ignored.
     */
    public static synchronized PackageMappings getInstance(Context context) {
        if (instance == null) {
            instance = new PackageMappings(context);
        }

        return instance;
    }

    final boolean isThemeDir(String dirName) {
        return themeDirName.equals(dirName);
    }
    final boolean isPhoneSettingsDir(String dirName) {
        return phoneSettingsDirName.equals(dirName);
    }
    /**
     * Returns null for hidden components, excluded packages, and maps components other than
     * MapsActivity.
     */
    public final String getDirName(ComponentName component) {
        return resolveDirName(component.getPackageName(), component.getClassName());
    }
    /**
     * Caches whatever loadMappings returns, even an empty or partial map after a failure, so
     * loading is not retried for the life of the instance.
     */
    public final synchronized Map<String, String> getMappings() {
        if (mappings == null) {
            mappings = loadMappings(appContext);
        }

        return mappings;
    }

    private final boolean isExcludedPackage(String packageName) {
        return "com.android.browser".equals(packageName) ||
                "com.android.contacts".equals(packageName) ||
                "com.android.contacts2".equals(packageName) ||
                "com.android.mms".equals(packageName);
    }
    /**
     * Alias lookup order is an exact "package/class" mapping, then a package mapping, else the
     * package itself. For example, an unmapped "com.example.notes" gives "app_com_example_notes",
     * while "com.android.mms" maps to itself and, being excluded, gives null.
     */
    private final String resolveDirName(String packageName, String clsName) {
        String dirName = null;
        if (!hiddenActivities.contains(packageName + "/" + clsName)) {
            Map<String, String> mappings = getMappings();
            String alias;
            if (mappings.containsKey(packageName + "/" + clsName)) {
                alias = mappings.get(packageName + "/" + clsName);
            } else if (mappings.containsKey(packageName)) {
                alias = mappings.get(packageName);
            } else {
                alias = packageName;
            }

            // Only the MapsActivity class keeps the maps alias. Any other maps component gets a
            // null alias and so no directory unless it is the theme store class.
            if ("com.google.android.apps.maps".equals(alias)) {
                if (!"com.google.android.maps.MapsActivity".equals(clsName)) {
                    alias = null;
                }
            }

            // The theme store activity uses the theme directory
            if ("com.qihoo360.ilauncher.theme.activity.ThemeStore".equals(clsName)) {
                dirName = themeDirName;
            } else if (alias != null &&
                    clsName != null &&
                    alias.equals("com.qihoo360.ilauncher") &&
                    clsName.equals("com.qihoo360.ilauncher.settings.SettingsActivity")) {
                dirName = phoneSettingsDirName;
            } else if (alias != null && !isExcludedPackage(alias)) {
                // Lowercased before replacing dots, so alias "com.Example.App" gives
                // "app_com_example_app".
                dirName = "app_" + alias.toLowerCase().replace(".", "_");
            }
        }

        return dirName;
    }

    /**
     * Copies the bundled raw packages database into a fixed databases path on first use, or when
     * the stored version is below 22. It then reads every row of the packages table. On any
     * exception it logs and returns the rows read so far.
     */
    private static final Map<String, String> loadMappings(Context context) {
        Map<String, String> result = new HashMap<String, String>();
        String dbPath = Environment.getDataDirectory().getPath() +
                "/data/com.qihoo360.ilauncher/databases/packages.db";

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            File dbFile = new File(dbPath);
            if (!dbFile.getParentFile().exists()) {
                dbFile.getParentFile().mkdirs();
            }

            if (!dbFile.exists()) {
                InputStream in = context.getResources().openRawResource(R.raw.packages);
                IoUtils.copyToFile(in, dbFile);
                db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                // Stamping version 22 marks this copy as current, so later runs open it instead of
                // copying again.
                db.setVersion(22);
            } else {
                db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                // An older copy is closed and deleted before the bundled one replaces it.
                if (db.getVersion() < 22) {
                    db.close();
                    dbFile.delete();
                    InputStream in = context.getResources().openRawResource(R.raw.packages);
                    IoUtils.copyToFile(in, dbFile);
                    db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
                    db.setVersion(22);
                }
            }

            cursor = db.rawQuery("select * from packages", null);
            // An empty table skips the loop and yields an empty map.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int si = cursor.getColumnIndexOrThrow("source");
                int ti = cursor.getColumnIndexOrThrow("target");
                int ai = cursor.getColumnIndexOrThrow("activity");

                do {
                    String activity = cursor.getString(ai);
                    // An empty activity column maps the whole source package. For example, source
                    // "com.a" with target "com.b" gives key "com.a".
                    if (activity == null || activity.length() == 0) {
                        result.put(cursor.getString(si).trim(), cursor.getString(ti).trim());
                    } else {
                        // A leading "#" marks a full class name. For example, source "com.a" with
                        // activity "#com.x.Main" gives key "com.a/com.x.Main".
                        if (activity.startsWith("#")) {
                            result.put(cursor.getString(si).trim() + "/" + activity.trim().substring(1), cursor.getString(ti).trim());
                        } else {
                            // Otherwise the activity is relative to the source package. For
                            // example, source "com.a" with activity "Main" gives key
                            // "com.a/com.a.Main".
                            result.put(cursor.getString(si).trim() + "/" + cursor.getString(si).trim() + "." + activity.trim(), cursor.getString(ti).trim());
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.e("Launcher.PackageMappings", "Failed to laod the package mappings", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return result;
    }

    /**
     * Names other than the two listed come back unchanged. A null dir throws NullPointerException.
     */
    public static String remapWidgetDir(String dir) {
        if (dir.equals(phoneSettingsDirName)) {
            dir = "widget_quicksettings";
        } else if (dir.equals("quickaccess_icon")) {
            dir = "widget_quickaccess";
        }

        return dir;
    }

}
