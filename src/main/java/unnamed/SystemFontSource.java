/*
 * Describes a font file in the system's font storage as type 1. Its id is the full file path, and
 * its name is the file name without the extension.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class SystemFontSource extends ExtendedFontSource {
    public SystemFontSource(Context context, int n, String name, String path) {
        super(context, n, name, name, path);
    }

    @Override
    public Typeface createTypeface() {
        return FontSource.loadTypeface(this.context, 1, this.path, this.packageName);
    }

    @Override
    public String getFontName() {
        return this.name;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public String getSourceName() {
        return "system";
    }

    static SystemFontSource fromSystemPath(Context context, String path) {
        // 47 is '/' and 46 is '.'. Example: "/system/fonts/Roboto.ttf" gives "Roboto"; a path with
        // no dot after its last slash makes substring throw.
        return new SystemFontSource(context, 1, path.substring(path.lastIndexOf(47) + 1, path.lastIndexOf(46)), path);
    }
}
