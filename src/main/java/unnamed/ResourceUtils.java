/*
 * Loads an activity's launcher icon from the owning app's resources. It uses the activity's icon
 * when it declares one, otherwise the application icon. When the density-aware load gives nothing,
 * it retries once with the resource orientation flipped between portrait and landscape, then
 * restores the original. A failing activity icon does not fall back to the application icon. Any
 * other failure is logged and null is returned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

class ResourceUtils {

    final static Drawable loadActivityIcon(Context context, PackageManager pm, ResolveInfo info) {
        Drawable result = null;
        try {
            // Uses the target app's Resources, because the icon id only has meaning inside that
            // package.
            Resources res = pm.getResourcesForApplication(info.activityInfo.applicationInfo);
            int iconId;

            if (info.activityInfo.icon != 0) {
                iconId = info.activityInfo.icon;
                try {
                    // A NotFoundException here is swallowed so the flipped-orientation retry below
                    // can still try.
                    result = LauncherUtils.getDrawableWithDensity(context, res, iconId, true);
                } catch (Resources.NotFoundException e) {
                }

                if (result == null) {
                    // Saved so the finally block restores it even if the retry throws, leaving
                    // later lookups through these Resources in their original orientation.
                    int origOri = res.getConfiguration().orientation;
                    try {
                        // Square or undefined orientation gets no retry, so result stays null.
                        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            res.getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
                            // updateConfiguration is what makes the changed orientation affect
                            // which resource variant is picked.
                            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
                            result = LauncherUtils.getDrawableWithDensity(context, res, iconId, true);
                        } else if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            res.getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
                            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
                            result = LauncherUtils.getDrawableWithDensity(context, res, iconId, true);
                        }
                    } finally {
                        if (res.getConfiguration().orientation != origOri) {
                            res.getConfiguration().orientation = origOri;
                            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
                        }
                    }
                }
            } else if (info.activityInfo.applicationInfo.icon != 0) {
                iconId = info.activityInfo.applicationInfo.icon;
                try {
                    result = LauncherUtils.getDrawableWithDensity(context, res, iconId, true);
                } catch (Resources.NotFoundException e) {
                }

                // Same flipped-orientation retry as for the activity icon. A NotFoundException
                // from the retry is not caught here and reaches the outer catch.
                if (result == null) {
                    int origOri = res.getConfiguration().orientation;
                    try {
                        if (res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            res.getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
                            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
                            result = LauncherUtils.getDrawableWithDensity(context, res, iconId, true);
                        } else if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            res.getConfiguration().orientation = Configuration.ORIENTATION_PORTRAIT;
                            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
                            result = LauncherUtils.getDrawableWithDensity(context, res, iconId, true);
                        }
                    } finally {
                        if (res.getConfiguration().orientation != origOri) {
                            res.getConfiguration().orientation = origOri;
                            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Also covers NameNotFoundException from getResourcesForApplication, for example when
            // the app is no longer installed.
            Log.e("Launcher.ResourcesUtils", "Failed to load the drawable icon", e);
        }
        return result;
    }

}
