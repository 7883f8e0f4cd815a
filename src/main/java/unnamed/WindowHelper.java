package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window flags the full-screen screens set.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static void applyTransparentStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
