/*
 * Stores a skin package name for each skin id under "taskmanager_skin_<id>" through PrefsUtils;
 * loadSkin always returns an empty string.
 */
package unnamed;

import android.content.Context;

public class SkinPrefs {

    public static void saveSkin(Context context, long skinId, String skinPackage) {
        PrefsUtils.putString(context, "taskmanager_skin_" + skinId, skinPackage);
    }

    public static String loadSkin(Context context, long skinId) {
        return "";
    }
}
