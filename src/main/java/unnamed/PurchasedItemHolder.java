/*
 * View holder for one row of the purchased-themes list. It looks up each child view once, when
 * created, and PurchasedThemeAdapter keeps it in the row view's tag so recycled rows reuse these
 * references instead of searching again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.theme.components.ThemeDownloadButton;

class PurchasedItemHolder {

    final PurchasedThemeAdapter adapter;
    ImageView coverImage;
    TextView loadingText;
    TextView titleText;
    TextView authorText;
    TextView sizeText;
    /**
     * Shows the price, filled by the adapter's bindPriceView.
     */
    TextView countText;
    TextView fromText;
    ThemeDownloadButton downloadButton;

    public PurchasedItemHolder(PurchasedThemeAdapter adapter, View view) {
        this.adapter = adapter;
        coverImage = (ImageView) view.findViewById(ResourceIds.purchased_list_item_imageView1);
        loadingText = (TextView) view.findViewById(ResourceIds.purchased_list_item_loading);
        titleText = (TextView) view.findViewById(ResourceIds.purchased_list_item_title);
        authorText = (TextView) view.findViewById(ResourceIds.purchased_list_item_author);
        sizeText = (TextView) view.findViewById(ResourceIds.purchased_list_item_size);
        countText = (TextView) view.findViewById(ResourceIds.purchased_list_item_count);
        fromText = (TextView) view.findViewById(ResourceIds.purchased_list_item_from);
        // Bound per row by the adapter's getView through setTheme, with a state and the adapter as
        // listener.
        downloadButton = (ThemeDownloadButton) view
                .findViewById(ResourceIds.purchased_list_item_download_button);
    }
}
