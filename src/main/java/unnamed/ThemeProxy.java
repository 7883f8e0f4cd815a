/*
 * Resolves a ThemeSource2 lazily from the theme name and the extracted flag, so creating a Theme
 * costs nothing until it is queried. lastSource caches the source most recently resolved.
 * activeSource is set only when checkUpdate finds that the source needs an update and that it
 * verifies. Drawable and bitmap getters read only activeSource and return null until checkUpdate
 * has succeeded. isAvailable, isReady, getPath and openStream fall back to lastSource or build a
 * new source.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.List;

class ThemeProxy implements Theme {

    private final Context context;
    private final String themeName;
    /**
     * Assigned only in checkUpdate after verify succeeds, and never reset to null.
     */
    private ThemeSource2 activeSource;
    private final boolean extracted;

    /**
     * Reused so a source is not rebuilt on every query; a null from createSource is not cached, so
     * the next call tries to create it again.
     */
    private ThemeSource2 lastSource;

    ThemeProxy(Context context, String themeName, boolean extracted) {
        this.context = context;
        this.themeName = themeName;
        this.extracted = extracted;
    }

    @Override
    public String getName() {
        return themeName;
    }

    @Override
    public boolean checkUpdate(int count, List<String> allowThemeList) {
        // Prefers the active source, then the cached one, and only then builds a new one.
        ThemeSource2 source = activeSource != null ? activeSource : lastSource != null ?
                lastSource : createSource(context, themeName, extracted);
        boolean result = false;
        if (source != null) {

            lastSource = source;
            if (!source.hasResources()) {

            }
            // A source that needs an update becomes active only if verify returns true without
            // throwing; a false result or a throw leaves activeSource unchanged and returns false.
            if (source.needsUpdate(allowThemeList)) {
                try {
                    if (!source.verify()) {

                        return result;
                    }
                } catch (Throwable e) {
                    return result;
                }
                activeSource = source;
                result = true;
            }
        }
        return result;
    }

    @Override
    public Drawable getDrawable(String drawableName, boolean localeSpecific) {
        Drawable d = null;
        if (activeSource != null) {
            try {
                // Exceptions from the source are swallowed, so callers get null both for a missing
                // resource and for a failing one.
                d = activeSource.getDrawable(drawableName, localeSpecific);
            } catch (Throwable e) {
            }
        }
        return d;
    }

    @Override
    public Drawable getDefaultDrawable(String drawableName, boolean localeSpecific) {
        Drawable d = null;
        if (activeSource != null) {
            try {
                d = activeSource.getDefaultDrawable(drawableName, localeSpecific);
            } catch (Throwable e) {
            }
        }
        return d;
    }

    @Override
    public Bitmap decodeBitmap(String resourceName, BitmapFactory.Options opts) {
        Bitmap b = null;
        if (activeSource != null) {
            try {
                b = activeSource.decodeBitmap(resourceName, opts);
            } catch (Throwable e) {
            }
        }
        return b;
    }

    /**
     * When extracted is set, both branches open the directory files/current-theme/<themeName>.
     * Otherwise "zip_" themes read files/current-theme/current-theme.zip, and other names are used
     * as the APK path. Any construction failure gives null; ZipThemeSource, for example, throws
     * IOException when its directory is missing.
     */
    private final static ThemeSource2 createSource(Context context, String themeName, boolean extracted) {
        ThemeSource2 source = null;
        if (themeName.startsWith("zip_")) {
            try {
                if (extracted)
                    source = new ZipThemeSource(context, themeName, context.getApplicationInfo().dataDir + "/files/current-theme/" + themeName, true);
                else
                    source = new PackageTheme2(context, themeName, context.getApplicationInfo().dataDir + "/files/current-theme/current-theme.zip");
            } catch (Throwable e) {
            }
        } else {
            try {
                if (extracted)
                    source = new ZipThemeSource(context, themeName, context.getApplicationInfo().dataDir + "/files/current-theme/" + themeName, true);
                else
                    source = new ApkThemeSource(context, themeName, themeName);
            } catch (Throwable e) {
            }
        }
        return source;
    }

    @Override
    public boolean isAvailable() {
        ThemeSource2 source = activeSource != null ? activeSource : lastSource == null ?
                createSource(context, themeName, extracted) : lastSource;
        if (source == null) {
            return false;
        }

        lastSource = source;
        return source.hasResources();
    }

    @Override
    public boolean isReady() {
        ThemeSource2 source = activeSource != null ? activeSource : lastSource == null ?
                createSource(context, themeName, extracted) : lastSource;
        if (source == null) {
            // Unlike isAvailable, a theme whose source cannot be built is reported as ready.
            return true;
        }

        lastSource = source;
        return source.isDefaultTheme();
    }

    @Override
    public String getPath() {
        ThemeSource2 source = activeSource != null ? activeSource : lastSource == null ?
                createSource(context, themeName, extracted) : lastSource;
        if (source == null) {
            return "";
        }

        lastSource = source;
        return source.getPath();
    }

    @Override
    public InputStream openStream() {
        ThemeSource2 source = activeSource != null ? activeSource : lastSource == null ?
                createSource(context, themeName, extracted) : lastSource;
        if (source == null) {
            return null;
        }

        lastSource = source;
        return source.openStream();
    }
}
