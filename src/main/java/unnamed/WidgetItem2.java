package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo360.ilauncher.widget.PluginWidgetView;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WidgetItem2 extends ItemInfo {
    public Long id2 = (long) -1;
    public Serializable key;
    public Drawable icon2;

    @Override
    public Object clone() {
        return copy();
    }

    private WidgetItem2() {
        super(null, 1);
    }

    public WidgetItem2(WidgetEntry entry) {
        super(null, 1);
        key = entry.getKey();

        super.title = entry.getLabel();
        icon2 = entry.getIcon();
        extraFlags = 2;
    }

    public static List<WidgetItem2> loadItems(Activity c) {
        List<WidgetItem2> list = new ArrayList<WidgetItem2>(4);
        for (WidgetEntry e : WidgetTemplateCache.getEntries(c)) {
            list.add(new WidgetItem2(e));
        }

        for (PluginWidget w : WidgetFactory.getWidgets(c, null)) {
            WidgetView view = w.createView(c);
            if (!(view instanceof PluginWidgetView) || !((PluginWidgetView) view).initClickListener()) {
                continue;
            }
            PluginWidgetView pvView = (PluginWidgetView) view;
            CharSequence text = pvView.getIconText();
            Drawable drawable = pvView.getIconDrawable();
            list.add(new WidgetItem2(new WidgetEntry(pvView.packageName, text == null ? "" : text.toString(),
                    drawable)));
        }
        return list;
    }

    public WidgetItem2 copy() {
        WidgetItem2 i = new WidgetItem2();
        i.key = key;
        i.title = title;
        i.icon2 = icon2;
        i.extraFlags = extraFlags;
        return i;
    }
}
