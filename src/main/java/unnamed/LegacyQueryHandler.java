/*
 * Rebuilds QueryAdapter rows from a finished query: old rows are cleared, each cursor row becomes
 * a CellRow read according to each column's type, and the adapter is invalidated. A row that
 * throws while reading is logged and dropped without affecting the others. The cursor is closed
 * after the loop.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.text.Html;
import android.util.Log;

class LegacyQueryHandler extends AsyncQueryHandler {
    final QueryAdapter owner;

    public LegacyQueryHandler(QueryAdapter queryAdapter, ContentResolver cr) {
        super(cr);
        owner = queryAdapter;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor resultSet) {
        super.onQueryComplete(token, cookie, resultSet);
        Log.d("LAUNCHER", "API v1 QUERY COMPLETE");
        // Clearing first means a null cursor leaves an empty list rather than stale rows.
        owner.rows.clear();
        int rowSize = owner.columns.length;
        while (resultSet != null && resultSet.moveToNext()) {
            CellRow row = new CellRow(owner, rowSize);
            try {
                // Cells are filled from last to first; each goes to its own index, so the order
                // does not change the result.
                for (int i = rowSize - 1; i >= 0; i--) {
                    CellValue value = new CellValue(owner);
                    CursorColumn column = owner.columns[i];
                    // Column type: 100 text, 101 image blob, 102 progress, 103 resource, 104 HTML
                    switch (column.type) {
                        case 100:
                            value.value = resultSet.getString(column.columnIndex);
                            break;
                        case 101:
                            value.value = resultSet.getBlob(column.columnIndex);
                            break;
                        case 102:
                            value.value = resultSet.getInt(column.columnIndex);
                            break;
                        case 103:
                            value.value = resultSet.getString(column.columnIndex);
                            break;
                        case 104:
                            value.value = Html.fromHtml(resultSet.getString(column.columnIndex));
                            break;
                    }
                    // An unknown type leaves value null. A key column takes the key column's
                    // string, or the 0-based cursor position when keyColumn is below 0, so the
                    // third row gives "2". Non-key cells also get the key string whenever
                    // keyColumn is set.
                    if (owner.useKeys && column.isKey) {
                        if (owner.keyColumn >= 0) {
                            value.text = resultSet.getString(owner.keyColumn);
                        } else {
                            value.text = Integer.toString(resultSet.getPosition());
                        }
                    } else if (owner.keyColumn >= 0) {
                        value.text = resultSet.getString(owner.keyColumn);
                    }
                    row.cells[i] = value;
                }
                // Added only after every cell succeeds, so a failing row is dropped whole.
                owner.rows.add(row);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultSet != null) {
            resultSet.close();
        }
        System.gc();
        owner.notifyDataSetInvalidated();
    }
}
