/*
 * Holds the two cell views of one overview row and binds or clears them by column index 0 or 1.
 * bind sets the adapter's display type and hands over the bitmap and item. It records the item
 * under the holder tag key, which applySelection reads later, and attaches the adapter's click
 * listener. recycle resets the cell and clears that tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo360.ilauncher.theme.components.ThemeOverviewItem;

public class OverviewRowHolder {

    final BaseOverviewAdapter adapter;
    public ThemeOverviewItem items[];

    public OverviewRowHolder(BaseOverviewAdapter adapter, View view) {
        this.adapter = adapter;
        items = new ThemeOverviewItem[2];
        items[0] = (ThemeOverviewItem) view.findViewById(ResourceIds.item1);
        items[1] = (ThemeOverviewItem) view.findViewById(ResourceIds.item2);
    }

    public void bind(int index, Bitmap bitmap, Object item) {
        items[index].setType(adapter.getItemType(item));
        items[index].bindData(bitmap, item);
        items[index].setTag(ResourceIds.tag_key_holder, item);
        items[index].setOnClickListener(adapter.clickListener);
    }

    public void recycle(int index) {
        items[index].reset();
        items[index].setTag(ResourceIds.tag_key_holder, null);
    }

}
