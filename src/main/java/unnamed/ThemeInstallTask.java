package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Install online theme and update UI.
 *
 */
final class ThemeInstallTask implements Runnable {
    /**
     * Application context.
     */
    final Context context;

    /**
     * Theme id.
     */
    final String themeId;

    /**
     * Install callback.
     */
    final Handler callback;

    /**
     * Whether to open the launcher after install.
     */
    final boolean applyAfter;

    /**
     * Construct.
     *
     * @param context Application context
     * @param code    Theme id
     * @param handler Installation callback
     * @param install Open the launcher after install
     */
    ThemeInstallTask(Context context, String code, Handler handler, boolean install) {
        this.context = context;
        this.themeId = code;
        this.callback = handler;
        this.applyAfter = install;
    }

    @Override
    public void run() {
        ThemeManager.getInstance(context)
                .loadThemeData(themeId, new ThemeInstallCallback(this));
    }
}
