/*
 * Immutable value holding a widget type's key, display label and icon, as stored by
 * WidgetTemplateCache.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class WidgetEntry {
    private final Serializable key;
    private final String label;
    private final Drawable icon;

    public WidgetEntry(Serializable key, String label, Drawable icon) {
        this.key = key;
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Serializable getKey() {
        return key;
    }

}
