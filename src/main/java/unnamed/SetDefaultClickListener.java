/*
 * Dialog listener that passes true to applyContactsDefault for the positive button and false for
 * any other button.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

final class SetDefaultClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	SetDefaultClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ContactsDefaultHelper.applyContactsDefault(this.context, DialogInterface.BUTTON_POSITIVE == which);
	}
}
