/*
 * Keeps one category row's ring together with its title and logo views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class RingtoneCategoryViewHolder {

    public Ring item;

    public TextView     titleView;

    public ImageView    logoView;

    RingtoneCategoryViewHolder() {
    }
}
