/*
 * Adapts one ArchiveThemeSource to the ThemeSource2 interface; the source is built from the
 * package name at construction, and that build may throw IOException. Loading calls forward to
 * that source, while verify instead checks the APK signature of the stored package name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class PackageTheme2 implements ThemeSource2
{
    String name;
    String packageName;
    ArchiveThemeSource cache;
    
    PackageTheme2(final Context context, String name, String packageName) throws IOException {
        this.name = name;
        this.packageName = packageName;
        this.cache = new ArchiveThemeSource(context, this.packageName);
    }
    
    private final ThemeSource getCache() {
        return this.cache;
    }
    
    /**
     * A source exempt from validation always counts as needing an update. Otherwise the source's
     * package name, with any leading "zip_" removed, must appear in the list: for "zip_a.b" the
     * list must hold "a.b". A null package name gives false.
     */
    @Override
    public boolean needsUpdate(final List<String> list) {
        boolean b = false;
        if (this.getCache().isValidationExempt()) {
            b = true;
        }
        else {
            final String packageName = this.getCache().getPackageName();
            if (packageName != null) {
                if (packageName.startsWith("zip_")) {
                    if (!list.contains(packageName.substring("zip_".length()))) {
                        return false;
                    }
                }
                else if (!list.contains(packageName)) {
                    return false;
                }
                return true;
            }
        }
        return b;
    }
    
    @Override
    public InputStream openStream() {
        return this.getCache().getWorkspaceBackground();
    }
    
    @Override
    public String getPath() {
        return this.getCache().getName();
    }
    
    @Override
    public Drawable getDrawable(final String s, final boolean b) {
        return this.getCache().loadDrawable(s, b);
    }
    
    @Override
    public Drawable getDefaultDrawable(final String s, final boolean b) {
        // Resolves through the same loadDrawable call as getDrawable, with the same arguments.
        return this.getCache().loadDrawable(s, b);
    }
    
    @Override
    public Bitmap decodeBitmap(final String s, final BitmapFactory.Options options) {
        return this.getCache().decodeBitmap(s, options);
    }
    
    @Override
    public boolean hasResources() {
        // A source without a manifest counts as having no resources.
        return this.getCache().getManifest() != null;
    }
    
    @Override
    public boolean verify() {
        // Uses the package name given at construction, not the source's getPackageName.
        return ApkSignatureChecker.isApkSignedBy(this.packageName);
    }
    
    @Override
    public boolean isDefaultTheme() {
        return this.getCache().isValidationExempt();
    }
}
