/*
 * Builds one theme item from its name. A name starting with "zip_" loads as a ZipTheme from the
 * custom theme folder; any other name loads as an installed PackageTheme. A failed load returns
 * null instead of throwing, and a loaded item is refreshed before it is returned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

public class ThemeLoader
{
    public static ThemeItem2 create(final Context context, final String s) {
        ThemeItem2 item = null;
        try {
            if (s.startsWith("zip_")) {
                // keeps the IOException handler valid
                if (false) {
                    throw (IOException) null;
                }
                item = new ZipTheme(context, s, ThemePaths.customDir + s);
            }
            else {
                try {
                    item = new PackageTheme(context, s);
                }
                catch (PackageManager.NameNotFoundException ex) {}
            }
        }
        catch (IOException ex2) {}
        if (item != null) {
            item.refresh();
        }
        return item;
    }
}
