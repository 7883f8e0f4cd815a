/*
 * Runnable that dismisses the popup's window when the popup is attached and has a window, and
 * otherwise does nothing.
 */
package unnamed;

import com.qihoo360.ilauncher.features.quickaccess.Popup;

public class PopupDismissTask implements Runnable {

    final Popup popup;

    public PopupDismissTask(Popup popup) {
        this.popup = popup;
    }

    public PopupDismissTask(Popup popup, PopupHandler handler) {
        this(popup);
    }

    public void run() {
        if (Popup.isAttached(popup) && Popup.getPopupWindow(popup) != null)
            Popup.getPopupWindow(popup).dismiss();
    }
}
