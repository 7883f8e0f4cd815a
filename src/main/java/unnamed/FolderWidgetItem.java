/*
 * Builds folder entries for widgets: loadItems wraps each cached template entry, then each
 * qualifying plugin widget, into an item holding key, label and icon. Every item gets extraFlags
 * 2, and clone delegates to copy, which duplicates those four fields into a fresh instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo360.ilauncher.widget.PluginWidgetView;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FolderWidgetItem extends ItemInfo {
    /**
     * Starts at -1; neither constructor nor copy assigns it.
     */
    public Long id2 = (long) -1;
    public Serializable key;
    public Drawable icon2;

    @Override
    public Object clone() {
        return copy();
    }

    private FolderWidgetItem() {
        super(null, 1);
    }

    public FolderWidgetItem(WidgetEntry entry) {
        super(null, 1);
        key = entry.getKey();

        super.title = entry.getLabel();
        icon2 = entry.getIcon();
        extraFlags = 2;
    }

    public static List<FolderWidgetItem> loadItems(Activity c) {
        List<FolderWidgetItem> list = new ArrayList<FolderWidgetItem>(4);
        for (WidgetEntry e : WidgetTemplateCache.getEntries(c)) {
            list.add(new FolderWidgetItem(e));
        }

        // Plugin widgets are appended after all template entries, so templates come first in the
        // list.
        for (PluginWidget w : WidgetFactory.getWidgets(c, null)) {
            WidgetView view = w.createView(c);
            // A view is created for each widget just to read its icon; widgets failing either
            // check are skipped.
            if (!(view instanceof PluginWidgetView) || !((PluginWidgetView) view).initClickListener()) {
                continue;
            }
            PluginWidgetView pvView = (PluginWidgetView) view;
            CharSequence text = pvView.getIconText();
            Drawable drawable = pvView.getIconDrawable();
            // A null icon text becomes an empty label rather than a null one.
            list.add(new FolderWidgetItem(new WidgetEntry(pvView.packageName, text == null ? "" : text.toString(),
                    drawable)));
        }
        return list;
    }

    public FolderWidgetItem copy() {
        FolderWidgetItem i = new FolderWidgetItem();
        i.key = key;
        i.title = title;
        i.icon2 = icon2;
        i.extraFlags = extraFlags;
        return i;
    }
}
