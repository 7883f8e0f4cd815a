/*
 * A dialog button listener that dismisses the dialog, whatever button index it is given.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.widget.ThirdPartyWidgetView;

public class WidgetDismissListener implements DialogInterface.OnClickListener {

	final ThirdPartyWidgetView view;

	public WidgetDismissListener(ThirdPartyWidgetView view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
