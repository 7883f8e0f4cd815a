/*
 * Cursor adapter for multi-choice lists that shows labelColumn in each row and sets the row's
 * checked state in the list view from isCheckedColumn as rows are bound.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.qihoo360.launcher.dialog.AlertController.RecycleListView;

class CursorMultiChoiceAdapter extends CursorAdapter {
    final AlertParams params;
    final RecycleListView listView;
    private final int labelColumnIndex;
    private final int isCheckedColumnIndex;

    CursorMultiChoiceAdapter(AlertParams params, Context context, Cursor cursor, boolean autoRequery, RecycleListView listView) {
        super(context, cursor, autoRequery);
        this.params = params;
        this.listView = listView;
        // Both indexes are resolved once; getColumnIndexOrThrow throws IllegalArgumentException if
        // either column is absent, so both names must be set beforehand.
        final Cursor c = getCursor();
        labelColumnIndex = c.getColumnIndexOrThrow(params.labelColumn);
        isCheckedColumnIndex = c.getColumnIndexOrThrow(params.isCheckedColumn);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView text = (CheckedTextView) view.findViewById(ViewIds.text1);
        text.setText(cursor.getString(labelColumnIndex));
        // Only exactly 1 checks the row, while 0, 2 or any other value unchecks it; the position
        // is that of the cursor row being bound.
        listView.setItemChecked(cursor.getPosition(),
                cursor.getInt(isCheckedColumnIndex) == 1);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With attachToRoot false the parent only supplies layout params, and the list adds the
        // view itself.
        return params.inflater.inflate(LayoutIds.dialog_select_item_multi_choice, parent, false);
    }
}
