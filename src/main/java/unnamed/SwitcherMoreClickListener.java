/*
 * Any click on the view it is attached to calls SwitcherWidgetView.showFrom for the switcher; the
 * clicked view is not inspected.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

public class SwitcherMoreClickListener implements View.OnClickListener {
    final SwitcherWidgetView switcher;

    public SwitcherMoreClickListener(SwitcherWidgetView switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
    	SwitcherWidgetView.showFrom(this.switcher);
    }
}
