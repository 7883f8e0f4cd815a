/*
 * A handler that, on any message, puts the error string into the plugin widget view's error label
 * if that label exists, then clears the view's reload handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.PluginWidgetView;

public class WidgetErrorHandler extends Handler {

	final PluginWidgetView view;

	public WidgetErrorHandler(PluginWidgetView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		TextView text = (TextView) view.findViewById(R.id.appwidget_error_text);
		if (text != null) {
			text.setText(R.string.gadget_error_text);
		}
		PluginWidgetView.setReloadHandler(view, null);
	}

}
