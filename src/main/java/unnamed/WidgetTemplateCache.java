/*
 * Builds a static map of the registered widgets that occupy exactly one cell, keyed by widget type
 * id so a repeated type keeps only its last entry. Each call returns a new list of the cached
 * entries.
 */
package unnamed;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetTemplateCache {
    public static final Map<Serializable, WidgetEntry> entries = new HashMap<Serializable, WidgetEntry>(4);

    public static final List<WidgetEntry> getEntries(Activity context) {
        // The map is filled only while it is empty, so once any 1x1 widget has been cached the
        // registry is not read again.
        if (entries.isEmpty()) {
            final List<WidgetItem> mWidgetList = WidgetRegistry.getWidgets(context, null);
            for (int i = 0; i < mWidgetList.size(); i++) {
                final WidgetItem w = mWidgetList.get(i);
                if (w.getCellWidth() == 1 && w.getCellHeight() == 1) {
                    // 只加入1x1的种类
                    entries.put(w.getTypeId(), new WidgetEntry(w.getTypeId(), normalizeName(w.getName()), w.getIcon()));
                }
            }
        }
        return new ArrayList(entries.values());
    }

    private static String normalizeName(String s) {
        return LauncherUtils.stripPrefix360(s);
    }
}
