package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Base for a section's item list. Each subclass is also the comparator its populate sorts with.
 */
public abstract class ItemSorter implements Comparator<ItemInfo> {
    // Items of this section, filled once by populate()
    protected ArrayList<ItemAccessor> cache;

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * When the model is loaded, returns cache itself, holding one empty-section item if nothing
     * matched. Otherwise returns a single loading item and starts a thread that later sends h the
     * sort id.
     */
    public ArrayList<ItemAccessor> loadItems(Context c, Handler h) {
        final LauncherApplication app = (LauncherApplication) c.getApplicationContext();

        // data is retrieved asynchronously, so if it's not ready yet, show a loading spinner
        if (app.getLauncherModel().loaded) {
            // The model is loaded, so the list can be populated directly
            populate(app);

            if (cache.size() == 0)
                cache.add(emptyItem(c));

            return cache;
        }

        ArrayList<ItemAccessor> data = new ArrayList<ItemAccessor>();
        data.add(new PlaceholderItem(c.getString(R.string.quick_access_loading), new LoadingSpinnerDrawable(c)));

        CacheLoaderThread t = new CacheLoaderThread(this, app, h);
        t.start();

        return data;
    }

    private ItemAccessor emptyItem(Context c) {
        return new PlaceholderItem(c.getString(R.string.quick_access_empty_section), null);
    }

    protected abstract void populate(LauncherApplication app);

    protected abstract int getSortId();

    public abstract String getSortKey();
}
