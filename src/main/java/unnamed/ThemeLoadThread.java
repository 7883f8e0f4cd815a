package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Switch theme.
 *
 */
final class ThemeLoadThread extends Thread {
    /** Application context. */
    final Context context;
    /** Theme id. */
    final String themeCode;
    /** Callback that hold theme meta. */
    final Handler callback;
    /** Force reload flag. */
    final boolean forceReload;

    ThemeLoadThread(String themeCode, Context context, Handler callback, boolean forceReload) {
        this.themeCode = themeCode;
        this.context = context;
        this.callback = callback;
        this.forceReload = forceReload;
    }

    @Override
    public void run() {
        // Toggle the zip_ prefix when no valid theme exists under the given code, zip_12345678 vs 12345678.
        String code = null;
        String theme = themeCode;
        ThemeItem2 themeItem = ThemeUtils2.createTheme(context, theme);
        if (themeItem != null && themeItem.isValid()) {
            code = theme;
        } else {
            if (theme.startsWith("zip_")) {
                code = theme.substring("zip_".length());
            } else {
                code = "zip_" + theme;
            }
        }

        ThemeUtils2.switchTheme(context, code, callback, forceReload);
    }
}
