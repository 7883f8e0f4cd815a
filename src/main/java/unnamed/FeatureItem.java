/*
 * Holds one feature entry: the Intent it launches plus icon and name resource ids, both 0 until
 * set. The create factory picks the class from the intent's MIME type: one type yields
 * IconFeatureItem, another LayoutFeatureItem, and any other type a plain FeatureItem.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class FeatureItem {
    private Intent intent = null;
    private int iconResId = 0;
    private int nameResId = 0;

    FeatureItem(Intent intent, int size) {
        this.intent = intent;
    }

    public static FeatureItem create(Intent intent, int size) {
        // A null intent yields null, so callers must check the result.
        FeatureItem info = null;
        if (intent != null) {
            if ("special_for_drag_icon".equals(intent.getType())) {
                info = new IconFeatureItem(intent, size);
            } else if ("special_for_layout".equals(intent.getType())) {
                info = new LayoutFeatureItem(intent, size);
            } else {
                info = new FeatureItem(intent, size);
            }
        }
        return info;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    /**
     * The base version ignores the context and returns the stored name id; both subclasses
     * override it.
     */
    public int getDisplayNameResId(Context context) {
        return nameResId;
    }
}
