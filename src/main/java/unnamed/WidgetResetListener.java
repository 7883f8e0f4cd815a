/*
 * A dialog button listener that rebuilds the third-party widget view's children, clears the stored
 * error package through the widget context, then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.ilauncher.widget.ThirdPartyWidgetView;

public class WidgetResetListener implements DialogInterface.OnClickListener {

	final ThirdPartyWidgetView view;

	public WidgetResetListener(ThirdPartyWidgetView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.removeAllViews();
		view.initViews();
		Context context = ThirdPartyWidgetView.getWidgetContext(view);
		ThirdPartyWidget.clearError(context);
		dialog.dismiss();
	}

}
