/*
 * Describes a font file on external storage as type 3. Its id is the full file path, and its name
 * is the file name without the extension.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class SdcardFontSource extends ExtendedFontSource {
    public SdcardFontSource(Context context, int n, String name, String path) {
        super(context, n, name, name, path);
    }

    @Override
    public Typeface createTypeface() {
        return FontSource.loadTypeface(this.context, 3, this.path, this.packageName);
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
        return "sdcard";
    }

    static SdcardFontSource fromSdcardPath(Context context, String path) {
        // Example: "/sdcard/fonts/Roboto.ttf" gives the name "Roboto". The path must contain a '.'
        // after its last '/', or substring throws.
        return new SdcardFontSource(context, 3, path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")), path);
    }
}
