/*
 * A click listener that starts the animate-out of the switcher widget view it was built with,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;

public class SwitcherClickListener implements View.OnClickListener {

	final SwitcherWidgetView view;

	public SwitcherClickListener(SwitcherWidgetView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		SwitcherWidgetView.animateOutFrom(view);
	}

}
