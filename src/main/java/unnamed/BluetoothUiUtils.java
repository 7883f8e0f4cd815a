/*
 * Maps Bluetooth profile connection states to string resource ids and shows Bluetooth dialogs and
 * error messages. showDialog reuses a dialog the caller passes back, so a later prompt replaces an
 * earlier one. showError shows a dialog or a toast, depending on whether LocalBluetoothManager
 * reports a foreground activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public final class BluetoothUiUtils {
    
    /**
     * Returns 0 for any state other than the four BluetoothProfile connection constants, so an
     * unknown state yields no string.
     */
    public static int getStateResId(int state) {
        int resId = 0;
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                resId = StringResources3.bluetooth_connected;
                break;
            case BluetoothProfile.STATE_CONNECTING:
                resId = StringResources3.bluetooth_connecting;
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                resId = StringResources3.bluetooth_disconnected;
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                resId = StringResources3.bluetooth_disconnecting;
                break;
        }
        return resId;
    }

    /**
     * Builds a new OK/Cancel dialog when dialog is null and otherwise reuses the given one. To
     * reuse it, the caller must keep the returned instance and pass it in on the next call.
     */
    public static AlertDialog showDialog(Context context, AlertDialog dialog,
            DialogInterface.OnClickListener listener, CharSequence title,
            CharSequence message) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok,
                    listener).setNegativeButton(android.R.string.cancel, null).create();
        } else {
            // A showing dialog is dismissed before the new title and message are set and it is
            // shown again. Only the positive button's listener is replaced; the negative button is
            // left as it was.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // use the new listener
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok),
                    listener);
        }

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }


    /*package*/ static void showError(Context context, String name, int messageResId) {
        // name is passed as the format argument to the message resource.
        String message = context.getString(messageResId, name);
        
        // dialog when an activity is in the foreground, toast otherwise
        LocalBluetoothManager manager = LocalBluetoothManager.getInstance(context);
        // The foreground activity is used only in the dialog branch, which needs an activity
        // context. The toast uses the given context instead.
        Context activity = manager.getForegroundActivity();
        if (manager.hasForegroundActivity()) {
            new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(StringResources3.bluetooth_error_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }


}
