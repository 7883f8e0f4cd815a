/*
 * Wraps one of the platform's predefined Typeface constants as a font source of type 0 with no
 * file behind it. The name serves as the id: getPath returns it, and fromName maps a name back to
 * the matching constant.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public class BuiltinFontSource extends FontSource {
    private final Typeface typeface;

    public BuiltinFontSource(Context context, int type, String name, Typeface typeface) {
        // The path is null because built-in faces are not read from a file; getPath returns the
        // name in its place.
        super(context, type, name, null);
        this.typeface = typeface;
    }

    @Override
    public Typeface createTypeface() {
        // Returns the held constant directly, without going through FontSource's cache.
        return this.typeface;
    }

    @Override
    public String getFontName() {
        return this.name;
    }

    @Override
    public String getPath() {
        return this.name;
    }

    @Override
    public String getSourceName() {
        return "system";
    }

    public static BuiltinFontSource createDefault(Context context) {
        return new BuiltinFontSource(context, 0, "DEFAULT", Typeface.DEFAULT);
    }

    /**
     * Any unknown name, including null or an empty string, falls back to DEFAULT. Every branch
     * builds a source of type 0.
     */
    static BuiltinFontSource fromName(Context context, String path) {
        if ("DEFAULT".equals(path)) {
            return new BuiltinFontSource(context, 0, "DEFAULT", Typeface.DEFAULT);
        } else if ("DEFAULT_BOLD".equals(path)) {
            return new BuiltinFontSource(context, 0, "DEFAULT_BOLD", Typeface.DEFAULT_BOLD);
        } else if ("SANS_SERIF".equals(path)) {
            return new BuiltinFontSource(context, 0, "SANS_SERIF", Typeface.SANS_SERIF);
        } else if ("SERIF".equals(path)) {
            return new BuiltinFontSource(context, 0, "SERIF", Typeface.SERIF);
        } else if ("MONOSPACE".equals(path)) {
            return new BuiltinFontSource(context, 0, "MONOSPACE", Typeface.MONOSPACE);
        }
        return new BuiltinFontSource(context, 0, "DEFAULT", Typeface.DEFAULT);
    }
}
