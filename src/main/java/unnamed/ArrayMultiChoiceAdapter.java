/*
 * Array adapter for multi-choice lists that marks rows as checked in the list view from
 * AlertParams.checkedItems each time a row view is produced.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

class ArrayMultiChoiceAdapter extends ArrayAdapter<CharSequence> {
        final AlertParams params;
        final RecycleListView listView;
        ArrayMultiChoiceAdapter(AlertParams params, Context context, int layoutIds, int index, CharSequence[] items, RecycleListView listView) {
            super(context, layoutIds, index, items);
            this.params = params;
            this.listView = listView;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = super.getView(position, convertView, parent);
            // Only true flags are pushed, so a false entry leaves the row's current state alone
            // and a null array skips the step; position indexes checkedItems directly.
            if (params.checkedItems != null) {
                boolean isItemChecked = params.checkedItems[position];
                if (isItemChecked) {
                    listView.setItemChecked(position, true);
                }
            }
            return result;
        }          
    };
