/*
 * Forwards a list tap to AlertParams.itemClickListener with its position, then dismisses the
 * dialog unless singleChoice is set, in which case the dialog stays open after a pick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AlertParams params;
    final AlertController controller;
    ItemClickListener(AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        params.itemClickListener.
                onClick(AlertController.getDialogInterface(controller), position);
        if (!params.singleChoice) {
            AlertController.getDialogInterface(controller).dismiss();
        }
    }
}
