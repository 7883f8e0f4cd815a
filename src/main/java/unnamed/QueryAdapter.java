package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a scrollable widget of the API's first version: the provider's row layout (from
 * its package), each of its views showing one cursor column as its type says (a CursorColumn of
 * the view's type, its id as offset, the cursor column). LegacyQueryHandler reads the rows from
 * the query the widget's intent describes. A row's key, the URI in the key column, is the tag a
 * tap on the row opens; without a key column the tap goes to the provider.
 */
public class QueryAdapter extends Callback {
    final List<CellRow> rows = new ArrayList<CellRow>();
    final CursorColumn[] columns;
    // keys of single cells, which LegacyQueryHandler can give; this list keys whole rows alone
    boolean useKeys;
    final int keyColumn;
    private final Intent intent;
    private final int layoutId;
    private final LayoutInflater inflater;
    private final LegacyQueryHandler queryHandler;

    public QueryAdapter(Context context, Intent intent, ComponentName provider) {
        this.intent = intent;
        layoutId = intent.getIntExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_LAYOUT_ID", 0);
        int[] types = intent.getIntArrayExtra("mobi.intuitit.android.hpp.EXTRA_VIEW_TYPES");
        int[] viewIds = intent.getIntArrayExtra("mobi.intuitit.android.hpp.EXTRA_VIEW_IDS");
        int[] cursorIndices = intent.getIntArrayExtra("mobi.intuitit.android.hpp.EXTRA_CURSOR_INDICES");
        columns = new CursorColumn[types.length];
        for (int i = 0; i < types.length; i++) {
            columns[i] = new CursorColumn(this, types[i], viewIds[i], cursorIndices[i]);
        }
        keyColumn = intent.getIntExtra("mobi.intuitit.android.hpp.EXTRA_ITEM_ACTION_VIEW_URI_INDEX", -1);
        Context packageContext;
        try {
            packageContext = context.createPackageContext(provider.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageContext = context;
        }
        inflater = LayoutInflater.from(packageContext);
        queryHandler = new LegacyQueryHandler(this, context.getContentResolver());
        requery();
    }

    @Override
    public void requery() {
        ContentUpdateRunnable.startQuery(queryHandler, intent);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false);
            ViewHolder holder = new ViewHolder(columns.length);
            for (int i = 0; i < columns.length; i++) {
                holder.views[i] = view.findViewById(columns[i].offset);
            }
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        CellRow row = rows.get(position);
        holder.tag = row.cells[0].text;
        for (int i = 0; i < columns.length; i++) {
            Object value = row.cells[i].value;
            // 100 text, 101 image blob, 102 progress, 103 image resource URI, 104 HTML
            switch (columns[i].type) {
                case 101:
                    byte[] blob = (byte[]) value;
                    ((ImageView) holder.views[i]).setImageBitmap(blob == null ? null : BitmapFactory.decodeByteArray(blob, 0, blob.length));
                    break;
                case 102:
                    ((ProgressBar) holder.views[i]).setProgress((Integer) value);
                    break;
                case 103:
                    ((ImageView) holder.views[i]).setImageURI(value == null ? null : Uri.parse((String) value));
                    break;
                default:
                    ((TextView) holder.views[i]).setText((CharSequence) value);
                    break;
            }
        }
        return view;
    }

    @Override
    public void cleanup(Context context) {
        rows.clear();
    }
}
