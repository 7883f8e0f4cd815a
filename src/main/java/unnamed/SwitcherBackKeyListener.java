/*
 * Starts the switcher's out animation when the back key goes down.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

public class SwitcherBackKeyListener implements View.OnKeyListener {
    final SwitcherWidgetView switcher;

    public SwitcherBackKeyListener(SwitcherWidgetView switcher) {
        this.switcher = switcher;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            SwitcherWidgetView.animateOutFrom(this.switcher);
        }
        // Always returns false, so the key event is not consumed and still reaches other handlers,
        // the key-up included.
        return false;
    }
}
