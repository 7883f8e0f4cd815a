/*
 * Contract for reading a theme's name, manifest, package name, images and workspace background
 * from its storage, implemented here for archives and directories.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public interface ThemeSource {
    String getName();

    ManifestBase getManifest();

    boolean isValidationExempt();

    String getPackageName();

    Drawable loadDrawable(String name, boolean hdpi);

    Bitmap decodeBitmap(String s, BitmapFactory.Options options);

    InputStream getWorkspaceBackground();
}
