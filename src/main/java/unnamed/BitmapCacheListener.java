/*
 * Caches each successfully loaded weather icon under its item's subtitle, then passes the item to
 * the content view; a failed load skips the cache and passes the item on anyway.
 */
package unnamed;

import java.lang.ref.SoftReference;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

public class BitmapCacheListener implements BitmapLoadCallback {
    final IntegrateDefaultContentView contentView;

    public BitmapCacheListener(IntegrateDefaultContentView view) {
        this.contentView = view;
    }

    @Override
    public void onBitmapLoaded(WeatherItem weatherItem) {
        // The icon is held by a SoftReference so it can be reclaimed under memory pressure. Items
        // with the same subtitle share one entry, and the later one wins.
        IntegrateDefaultContentView.getBitmapCache(this.contentView).put(weatherItem.getSubtitle(), new SoftReference(weatherItem.icon));
        IntegrateDefaultContentView.applyWeatherItem(this.contentView, weatherItem);
    }

    @Override
    public void onBitmapFailed(WeatherItem weatherItem) {
        IntegrateDefaultContentView.applyWeatherItem(this.contentView, weatherItem);
    }
}
