/*
 * Base of the font sources: each subclass supplies a display name, an id string, a source label
 * and a Typeface. fromPreferences reads a saved type code and id and rebuilds the matching
 * subclass through its static factory. File-backed subclasses load through loadTypeface, which
 * keeps every created face in one static cache shared by all instances. The type codes 0 to 3 link
 * the saved preference, the constructors and the loadTypeface switch, so they must stay aligned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public abstract class FontSource {
    /**
     * Process-wide cache of created faces. This class never removes entries, so each distinct path
     * is loaded at most once.
     */
    private static final Hashtable<String, Typeface> typefaceCache;
    protected final Context context;
    protected final String name;
    protected final String path;
    protected final int type;

    static {
        typefaceCache = new Hashtable<String, Typeface>();
    }

    public FontSource(Context context, int type, String name, String path) {
        this.context = context;
        this.type = type;
        this.name = name;
        this.path = path;
    }

    public int getType() {
        return this.type;
    }

    public String getLabel() {
        // Example: an sdcard font named Roboto is labelled "Roboto [sdcard]".
        return this.getFontName() + " [" + this.getSourceName() + "]";
    }

    public static FontSource fromPreferences(Context context) {
        FontSource source;
        // With nothing saved, the type defaults to 0, which routes to BuiltinFontSource.fromName,
        // and that maps an unrecognised id to DEFAULT.
        int savedType = FontSource.getSavedType(context);
        String s = FontSource.getSavedId(context);
        // 0: built-in, 1: system file, 2: asset of another package, 3: sdcard file
        switch (savedType) {
            case 0: {
                source = BuiltinFontSource.fromName(context, s);
                break;
            }
            case 1: {
                source = SystemFontSource.fromSystemPath(context, s);
                break;
            }
            case 2: {
                source = AssetFontSource.fromAssetPath(context, s);
                break;
            }
            case 3: {
                source = SdcardFontSource.fromSdcardPath(context, s);
                break;
            }
            // Unknown type codes are treated as built-in names.
            default: {
                source = BuiltinFontSource.fromName(context, s);
                break;
            }
        }
        return source;
    }

    public static BuiltinFontSource getDefault(Context context) {
        return BuiltinFontSource.createDefault(context);
    }

    public static int getSavedType(Context context) {
        return PrefsUtils.getInt(context, "typedace_pref_current_type_", 0);
    }

    public static String getSavedId(Context context) {
        return PrefsUtils.getString(context, "typedace_pref_current_id_", "");
    }

    public static Typeface loadTypeface(Context context, int type, String path, String packageName) {
        // Locking the cache makes the check, the load and the put one step, so two threads asking
        // for the same path create the face only once.
        synchronized (FontSource.typefaceCache) {
            // The key is the path alone, ignoring type and package, so two sources with equal
            // paths share one cached face.
            if (!FontSource.typefaceCache.containsKey(path)) {
                Typeface newTypeface;
                // Types 1, 3 and any other code read the path as a file; only type 2 reads an
                // asset.
                switch (type) {
                    case 1: {
                        newTypeface = Typeface.createFromFile(path);
                        break;
                    }
                    case 2: {
                        try {
                            // The asset is read from the fonts/ folder of the named package,
                            // through a package context created with its code included and
                            // security checks ignored.
                            newTypeface = Typeface.createFromAsset(context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY).getAssets(), "fonts/" + path);
                        } catch(Exception e) {
                            // Any failure, such as a missing package or asset, caches the default
                            // face under this path, so later calls do not retry.
                            newTypeface = FontSource.getDefault(context).createTypeface();
                        }
                        break;
                    }
                    case 3: {
                        newTypeface = Typeface.createFromFile(path);
                        break;
                    }
                    default: {
                        newTypeface = Typeface.createFromFile(path);
                        break;
                    }
                }
                FontSource.typefaceCache.put(path, newTypeface);
            }
            return FontSource.typefaceCache.get(path);
        }
    }


    /**
     * getPath yields the id in the form that the subclass's static factory parses back into a
     * source.
     */
    public abstract String getFontName();
    public abstract String getPath();
    public abstract String getSourceName();
    public abstract Typeface createTypeface();

}
