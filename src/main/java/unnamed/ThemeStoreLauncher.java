/*
 * Starts the theme store activity by explicit class name within the caller's package.
 * FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class ThemeStoreLauncher {

    /**
     * 启动主题商店
     * 
     * @param context 上下文
     */
    public static void startThemeStore(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.qihoo360.ilauncher.theme.activity.ThemeStore");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
