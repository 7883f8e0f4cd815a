/*
 * Tag object stored on each feature cell, pairing its icon view with the item it currently shows.
 */
package unnamed;

import com.qihoo360.ilauncher.widget.features.FeatureItemIconView;

public class FeatureViewHolder {
    public FeatureItem item;
    public FeatureItemIconView iconView;
}
