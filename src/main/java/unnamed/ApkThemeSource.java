/*
 * Adapts an ApkThemePackage opened from the given path to the ThemeSource2 contract, and the
 * resource lookups go straight to that package. ThemeProxy creates it for theme names that do not
 * start with "zip_" and are not extracted, passing the theme name itself as the path. Signature
 * checks bypass the package and give the stored path to ApkSignatureChecker.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.List;

class ApkThemeSource implements ThemeSource2 {
    Context context;
    String themeName;
    String path;
    ApkThemePackage resources;

    /**
     * The package is opened in the constructor, and a NameNotFoundException there ends
     * construction; ThemeProxy catches it and treats the theme as having no source.
     */
    ApkThemeSource(Context context, String themeName, String path) throws PackageManager.NameNotFoundException {
        this.context = context;
        this.themeName = themeName;
        this.path = path;
        this.resources = new ApkThemePackage(context, this.path);
    }

    /**
     * Returns the package through its ThemeSource type, so every delegating method below relies
     * only on that interface.
     */
    private final ThemeSource getResources() {
        return resources;
    }

    @Override
    public boolean hasResources() {
        return getResources().getManifest() != null;
    }

    @Override
    public boolean isDefaultTheme() {
        return getResources().isValidationExempt();
    }

    @Override
    public boolean needsUpdate(List<String> allowThemeList) {
        // An exempt package always counts as needing an update; otherwise the theme name must be
        // in the list exactly, so "a.b" passes only if the list holds "a.b".
        return getResources().isValidationExempt() || allowThemeList.contains(themeName);
    }

    @Override
    public boolean verify() {
        return ApkSignatureChecker.isPackageSignedBy(context, path);
    }

    @Override
    public Drawable getDrawable(String drawableName, boolean localeSpecific) {
        return getResources().loadDrawable(drawableName, localeSpecific);
    }

    @Override
    public Drawable getDefaultDrawable(String drawableName, boolean localeSpecific) {
        return getResources().loadDrawable(drawableName, localeSpecific);
    }

    @Override
    public Bitmap decodeBitmap(String resourceName, BitmapFactory.Options opts) {
        return getResources().decodeBitmap(resourceName, opts);
    }

    @Override
    public String getPath() {
        return getResources().getName();
    }

    @Override
    public InputStream openStream() {
        return getResources().getWorkspaceBackground();
    }
}
