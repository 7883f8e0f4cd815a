/*
 * Handles taps on a multi-choice list by copying the row's new checked state into
 * AlertParams.checkedItems and reporting it to multiChoiceClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.launcher.dialog.AlertController;
import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

class MultiChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final AlertParams params;
    final RecycleListView listView;
    final AlertController controller;
    MultiChoiceItemClickListener(AlertParams params, RecycleListView listView, AlertController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (params.checkedItems != null) {
            // The ListView has already toggled the row when this runs, so isItemChecked gives the
            // state after the tap.
            params.checkedItems[position] = listView.isItemChecked(position);
        }
        
        // Non-null here, since createListView installs this class only when the listener is set.
        params.multiChoiceClickListener.onClick(AlertController.getDialogInterface(controller),
                position, listView.isItemChecked(position));
    }
}
