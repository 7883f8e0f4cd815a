/*
 * Click handler for the dialog's buttons: it sends a copy of the message stored for whichever of
 * the three buttons was clicked, then always posts a dismiss request to the controller's handler.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.qihoo360.launcher.dialog.AlertController;

public class ButtonClickListener implements View.OnClickListener {
    final AlertController controller;
    public ButtonClickListener(AlertController aController) {
        controller = aController;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        // Message.obtain copies the stored message, because a sent Message is recycled and cannot
        // be sent twice; the stored one stays reusable for later clicks.
        if (v == AlertController.getPositiveButton(controller) && AlertController.getPositiveButtonMessage(controller) != null) {
            m = Message.obtain(AlertController.getPositiveButtonMessage(controller));
        } else if (v == AlertController.getNegativeButton(controller) && AlertController.getNegativeButtonMessage(controller) != null) {
            m = Message.obtain(AlertController.getNegativeButtonMessage(controller));
        } else if (v == AlertController.getNeutralButton(controller) && AlertController.getNeutralButtonMessage(controller) != null) {
            m = Message.obtain(AlertController.getNeutralButtonMessage(controller));
        }
        if (m != null) {
            m.sendToTarget();
        }

        // Notify the controller's handler after the button's own message has been sent
        AlertController.getHandler(controller).obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG,
                AlertController.getDialogInterface(controller)).sendToTarget();
    }
}
