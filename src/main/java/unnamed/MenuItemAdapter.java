/*
 * Adapts an array of MenuAction items to MenuItem views, all inflated from one layout, for the
 * menu grid.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.ui.components.menu.MenuItem;

import java.util.Arrays;
import java.util.List;

public class MenuItemAdapter extends BaseAdapter {

    private Context context;
    private List<MenuAction> items;
    private int layoutResId;

    public MenuItemAdapter(Context context, MenuAction[] items, int layoutId) {
        this.context = context;
        this.layoutResId = layoutId;
        // Arrays.asList wraps the array without copying it, so later changes to its elements show
        // in the grid after notifyDataSetChanged.
        this.items = Arrays.asList(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    /**
     * A position outside 0 to count-1 throws IndexOutOfBoundsException from the list.
     */
    public MenuAction itemAt(int position) {
        MenuAction model = null;
        model = items.get(position);
        return model;
    }

    @Override
    public long getItemId(int position) {
        MenuAction model = itemAt(position);
        // A null entry yields the id -1.
        return model != null ? model.getId() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem itemView = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout's root must be a MenuItem, since it is cast. Recycled views are reused as
            // they are and bound again.
            itemView = (MenuItem) inflater.inflate(layoutResId, null, false);
        } else {
            itemView = (MenuItem) convertView;
        }

        MenuAction model = itemAt(position);
        if (model != null) {
            itemView.bindItem(model);
        }
        return itemView;
    }
}
