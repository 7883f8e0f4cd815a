/*
 * Links a confirm/cancel prompt to one activity. Confirming opens the theme store settings.
 * Cancelling posts code 1048333 to the activity's handler, the code that MessageHandler handles by
 * showing loading and starting a load.
 */
package unnamed;

import com.qihoo360.ilauncher.ringtone.MBaseActivity;

public class ActivityCallbacks implements ConfirmListener {

    final MBaseActivity activity;

    public ActivityCallbacks(MBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        ThemeStoreSettings.openThemeStoreSettings(activity);
    }

    @Override
    public void onCancel() {
        activity.handler.sendEmptyMessage(1048333);
    }

}
