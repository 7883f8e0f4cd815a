/*
 * When the popup closes for any reason, sets the switcher's detail-showing state to false through
 * SwitcherWidgetView.setDetailShowing.
 */
package unnamed;

import android.widget.PopupWindow;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

public class SwitcherDismissListener implements PopupWindow.OnDismissListener {
    final SwitcherWidgetView switcher;

    public SwitcherDismissListener(SwitcherWidgetView switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onDismiss() {
        SwitcherWidgetView.setDetailShowing(this.switcher, false);
    }
}
