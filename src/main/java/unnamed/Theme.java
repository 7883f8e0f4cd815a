/*
 * Contract for a theme as the launcher sees it. It covers availability and readiness checks, an
 * update check against a list of allowed themes, and access to drawables, bitmaps, a path and a
 * raw stream. ThemeProxy implements it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.List;

public interface Theme {         

    public boolean isAvailable();
    
    public String getName();
    
    public boolean isReady();
    
    public String getPath();
    
    public boolean checkUpdate(int count, List<String> allowThemeList);
    
    public Drawable getDrawable(String drawableName, boolean localeSpecific);
    
    public Drawable getDefaultDrawable(String drawableName, boolean localeSpecific);
    
    public Bitmap decodeBitmap(String resourceName, BitmapFactory.Options opts);
    
    public InputStream openStream();
}
