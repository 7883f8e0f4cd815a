/*
 * Serves theme resources from an unpacked theme directory through DirectoryThemeSource, for
 * ThemeProxy. Construction throws IOException when the directory is missing, and ThemeProxy turns
 * that into a null source. The resource methods delegate to the directory source. The update
 * decision depends on the extracted flag, an exemption and an allow list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class ZipThemeSource implements ThemeSource2 {
    String name;

    String path;

    DirectoryThemeSource resources;

    /**
     * Both call sites in ThemeProxy pass true.
     */
    boolean extracted = false;

    ZipThemeSource(Context context, String name, String path, boolean extracted) throws IOException {
        this.name = name;
        this.path = path;
        // The directory source is built before the existence check, so its constructor also runs
        // for a missing path.
        this.resources = new DirectoryThemeSource(context, this.path);
        this.extracted = extracted;

        File file = new File(path);
        if (!file.exists())
            throw new IOException("no this theme in error");
    }

    private final ThemeSource getResources() {
        return resources;
    }

    public boolean hasResources() {
        return getResources().getManifest() != null;
    }

    public boolean isDefaultTheme() {
        return getResources().isValidationExempt();
    }

    /**
     * Returns true whether or not the source is extracted.
     */
    public boolean verify() {
        if (extracted)
            return true;
        return true;
    }

    /**
     * An extracted or exempt source always needs an update. Otherwise the manifest's package name,
     * with a leading "zip_" removed, must be in the list, so "zip_blue" matches "blue"; a null
     * package name never matches.
     */
    public boolean needsUpdate(List<String> allowThemeList) {
        boolean needsupdate = false;
        if (extracted) {
            needsupdate = true;
        } else if (getResources().isValidationExempt()) {
            needsupdate = true;
        } else {
            String packageName = getResources().getPackageName();
            if (packageName != null) {
                if (packageName.startsWith("zip_"))
                    packageName = packageName.substring("zip_".length());
                if (allowThemeList.contains(packageName)) {
                    needsupdate = true;
                }
            }
        }
        return needsupdate;
    }

    public Drawable getDrawable(String drawableName, boolean localeSpecific) {
        return getResources().loadDrawable(drawableName, localeSpecific);
    }

    public Drawable getDefaultDrawable(String drawableName, boolean localeSpecific) {
        return getResources().loadDrawable(drawableName, localeSpecific);
    }

    public Bitmap decodeBitmap(String resourceName, BitmapFactory.Options opts) {
        return getResources().decodeBitmap(resourceName, opts);
    }

    public String getPath() {
        // Reports the directory source's name, not the stored path field.
        return getResources().getName();
    }

    public InputStream openStream() {
        return getResources().getWorkspaceBackground();
    }
}
