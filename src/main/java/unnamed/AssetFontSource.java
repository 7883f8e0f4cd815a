/*
 * Describes a font stored as an asset inside another package, identified by an id of the form
 * package/path/name. fromAssetPath splits that id into three fields and getPath rebuilds it.
 * createTypeface loads the file through FontSource's shared cache as type 2.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class AssetFontSource extends ExtendedFontSource {
    public AssetFontSource(Context context, int n, String packageName, String name, String path) {
        super(context, n, packageName, name, path);
    }

    @Override
    public Typeface createTypeface() {
        return FontSource.loadTypeface(this.context, 2, this.path, this.packageName);
    }

    @Override
    public String getFontName() {
        // 47 is '/', so start points just past the last slash, or at 0 when there is none (-1 +
        // 1).
        int start = this.path.lastIndexOf(47) + 1;
        int dot = this.path.lastIndexOf(46);
        // 46 is '.'; with no dot after the last slash the whole tail is kept. Example:
        // "fonts/Roboto.ttf" gives start 6, dot 12, and "Roboto".
        if (dot < start) {
            dot = this.path.length();
        }
        return this.path.substring(start, dot);
    }

    @Override
    public String getPath() {
        return this.packageName + "/" + this.path + "/" + this.name;
    }

    @Override
    public String getSourceName() {
        return this.name;
    }

    // id format: package/path/name
    static AssetFontSource fromAssetPath(Context context, String path) {
        // Example: "pkg/sub/a.ttf/Bold" gives package "pkg", name "Bold" and path "sub/a.ttf", so
        // the middle part may itself hold slashes.
        int firstSlash = path.indexOf(47);
        int lastSlash = path.lastIndexOf(47);
        return new AssetFontSource(context, 2, path.substring(0, firstSlash), path.substring(lastSlash + 1, path.length()), path.substring(firstSlash + 1, lastSlash));
    }
}
