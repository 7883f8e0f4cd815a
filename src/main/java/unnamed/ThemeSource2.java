/*
 * Backing store for one theme's resources, selected and queried by ThemeProxy and implemented here
 * by the APK and directory sources. needsUpdate and verify together decide whether a source
 * becomes active.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.List;

interface ThemeSource2 {
    public boolean hasResources();

    public boolean isDefaultTheme();

    public boolean verify();

    public boolean needsUpdate(List<String> allowThemeList);

    public Drawable getDrawable(String drawableName, boolean localeSpecific);

    public Drawable getDefaultDrawable(String drawableName, boolean localeSpecific);

    public Bitmap decodeBitmap(String resourceName, BitmapFactory.Options opts);

    public String getPath();

    public InputStream openStream();
}
