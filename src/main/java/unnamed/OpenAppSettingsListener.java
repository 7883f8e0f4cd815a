/*
 * Dialog button listener that opens the app-details settings screen for the stored package through
 * DefaultLauncherHelper.openAppSettings, whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

class OpenAppSettingsListener implements DialogInterface.OnClickListener {
        final DefaultLauncherHelper owner;
        final String pkg;

        OpenAppSettingsListener(DefaultLauncherHelper h, String pkg) {
            this.owner = h;
            this.pkg = pkg;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            owner.openAppSettings(pkg);
        }

    }
