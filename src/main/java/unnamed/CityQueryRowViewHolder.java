package unnamed;

import android.widget.TextView;

/**
 * this class is used to hold the text views of a single city row
 */
public class CityQueryRowViewHolder {
    /**
     * These views are cached so recycled rows skip the findViewById lookups.
     */
    TextView nameView;
    TextView detailView;
    TextView dateView;

    CityQueryRowViewHolder() {}
}
