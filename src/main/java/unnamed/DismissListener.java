/*
 * Dialog button listener that dismisses the dialog whichever button is pressed; used for the SD
 * card missing dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissListener implements
        DialogInterface.OnClickListener {

    final PurchasedThemeAdapter adapter;

    DismissListener(PurchasedThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
