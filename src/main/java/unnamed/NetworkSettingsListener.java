/*
 * Listener for both buttons of the network error dialog: the positive button opens the theme store
 * settings, and any other button dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class NetworkSettingsListener implements DialogInterface.OnClickListener {

    final PurchasedThemeAdapter adapter;

    NetworkSettingsListener(PurchasedThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ThemeStoreSettings.openThemeStoreSettings(adapter.activity);
        } else {
            dialog.dismiss();
        }
    }

}
