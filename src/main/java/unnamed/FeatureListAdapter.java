/*
 * Supplies feature entries to an adapter view: each position gets a FeatureItemIconView showing
 * the item's display name and icon, with one shared click listener. A FeatureViewHolder stored as
 * the cell's tag links the cell to the item it currently shows, which is how FeatureSelectListener
 * finds the chosen entry.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qihoo360.ilauncher.widget.features.FeatureItemIconView;

import java.util.ArrayList;

public class FeatureListAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<FeatureItem> items = null;
    private View.OnClickListener itemClickListener = null;

    public FeatureListAdapter(Context context, ArrayList<FeatureItem> items) {
        this.context = context;
        this.items = items
        ;
    }

    public void setItemClickListener(View.OnClickListener l) {
        itemClickListener = l;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position at or past the end returns null rather than throwing.
        return (items == null || position >= items.size()) ? null : items.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeatureViewHolder holder = null;
        // A recycled view without a holder tag is handled as if there were no view.
        if (convertView == null || convertView.getTag() == null) {
            // no reusable view, create a new one for this position.
            convertView = new FeatureItemIconView(context);
            holder = new FeatureViewHolder();
            holder.iconView = (FeatureItemIconView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (FeatureViewHolder) convertView.getTag();
        }

        FeatureItem item = items.get(position);
        // The holder is rebound on every call because recycled cells move between positions.
        holder.item = item;
        holder.iconView.setText(item.getDisplayNameResId(context));
        holder.iconView.setIcon(item.getIconResId());
        // Cells bound before setItemClickListener is called keep the listener that was set at that
        // time.
        holder.iconView.setOnClickListener(itemClickListener);

        return convertView;
    }
}
