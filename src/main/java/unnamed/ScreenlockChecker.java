/*
 * Checks for an installed screen-lock component by querying activities that handle one fixed
 * action with no flags. Any match gives true, none gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ScreenlockChecker {

    /**
     * 判断用户是否安装了锁屏
     */
    public static boolean isScreenlockInstalled(Context context) {
        Intent i = new Intent("com.qihoo360.launcher.screenlock.apk_action");
        List<ResolveInfo> relist = context.getPackageManager().queryIntentActivities(i, 0);
        return !relist.isEmpty();

    }

}
