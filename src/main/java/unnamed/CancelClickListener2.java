package unnamed;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
