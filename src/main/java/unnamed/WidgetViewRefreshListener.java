/*
 * A click listener that opens the plugin widget view's reload dialog, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.widget.PluginWidgetView;

public class WidgetViewRefreshListener implements View.OnClickListener {

	final PluginWidgetView view;

	public WidgetViewRefreshListener(PluginWidgetView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showReloadDialog();
	}

}
