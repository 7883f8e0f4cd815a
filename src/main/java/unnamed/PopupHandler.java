/*
 * Receives the messages from CacheLoaderThread, whose what is a sort id. It redraws the icon
 * sector with that page's items when the popup is not closing and that section is selected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.features.quickaccess.Popup;

public class PopupHandler extends Handler {

    final Popup popup;

    public PopupHandler(Popup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        // Because this handler is passed to loadItems, a model that is still loading starts
        // another wait thread, which reports back here.
        if (!Popup.isClosing(popup) && msg.what == Popup.getActionSector(popup).getSelectedSection()) {
            // Simply redraw the icon sector in case data is ready
            Popup.getIconSector(popup).populate(Popup.getPages(popup)[msg.what].loadItems(Popup.contextOf(popup), this), true);
        }
    }
}
