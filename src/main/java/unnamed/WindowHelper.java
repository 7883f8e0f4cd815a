package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Window flags the full-screen screens set.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static void applyTransparentStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Lays a shown popup's window out over the whole screen, on devices that need it (DeviceUtils.isPopupFixNeeded). */
    public static void fixPopupWindow(PopupWindow popupWindow) {
        View root = popupWindow.getContentView().getRootView();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            ((WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, windowParams);
        }
    }
}
