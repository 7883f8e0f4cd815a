/*
 * Shared base for theme sources that lazily load and cache a parsed theme manifest and theme
 * metadata, and turn theme image streams into bitmaps and density-scaled drawables. Subclasses
 * supply loadManifest and loadThemeInfo, usually by opening a stream and handing it to
 * parseManifest or parseThemeInfo. getManifest and getThemeInfo cache their first non-null result
 * in fields. hasManifest also records a failed manifest load in manifestLoadable, so later calls
 * skip reloading. decodeStreamDrawable reads manifest.defaultDensity directly, so callers confirm
 * hasManifest first, as the subclasses do.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractThemeSource implements ThemeSource {
    protected final Context context;
    /**
     * Cached result of getManifest; it stays null after a failed load, which is why hasManifest
     * tracks manifestLoadable separately.
     */
    protected ThemeManifest manifest = null;
    private ThemeMeta themeInfo;
    /**
     * Cleared by hasManifest once a load attempt yields no manifest, so a missing or invalid
     * manifest is not parsed again on each call.
     */
    protected boolean manifestLoadable = true;

    public AbstractThemeSource(Context context) {
        this.context = context;
    }

    protected abstract ManifestBase loadManifest();

    @Override
    public ManifestBase getManifest() {
        // Calls loadManifest again on every call while the cache is still null; only hasManifest
        // stops repeated attempts. The cast expects subclasses to return a ThemeManifest or null.
        if (this.manifest == null) {
            this.manifest = (ThemeManifest) this.loadManifest();
        }
        return this.manifest;
    }

    protected abstract ThemeMeta loadThemeInfo();

    public ThemeMeta getThemeInfo() {
        if (this.themeInfo != null) {
            return this.themeInfo;
        }

        this.themeInfo = this.loadThemeInfo();
        // A null load result is replaced with an empty ThemeMeta, so callers of getThemeInfo never
        // receive null.
        if (this.themeInfo == null) {
            this.themeInfo = new ThemeMeta();
        }
        return this.themeInfo;
    }

    @Override
    public String getPackageName() {
        return this.hasManifest() ? this.manifest.getPackageName() : null;
    }

    protected ManifestBase parseManifest(InputStream input) {
        ThemeManifest manifest = new ThemeManifest();
        ManifestHandler handler = new ManifestHandler(manifest);
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Theme manifests come from theme files, so external entities are not resolved
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // Parser does not support these features
            }
            SAXParser parser = factory.newSAXParser();
            parser.parse(input, handler);
        } catch (Exception e) {
            // Any parse or handler failure discards the partly filled manifest and returns null.
            // This includes a null stream for a missing entry, which makes SAXParser.parse throw,
            // and a bad number in versionCode or encrypt.
            return null;
        } finally {
            // The stream is closed here whether parsing succeeds or fails, so callers must not
            // reuse it.
            StreamUtils.closeQuietly(input);
        }
        // A manifest counts as valid only with a non-empty packageName, a versionCode and a
        // non-empty specification; otherwise null is returned.
        if (TextUtils.isEmpty(manifest.getPackageName()) || manifest.getVersionCode() == null || TextUtils.isEmpty(manifest.getSpecification()))
            manifest = null;
        return manifest;
    }

    @Override
    public boolean isValidationExempt() {
        ManifestBase manifest = this.getManifest();
        // Exempt only when a ThemeManifest loaded and its requireValidation flag was set to false;
        // a missing manifest means not exempt.
        return manifest instanceof ThemeManifest && !((ThemeManifest) manifest).isRequireValidation();
    }

    protected void parseThemeInfo(ThemeMeta info, String content) throws JSONException {
        // Throws JSONException if the content is not a JSON object or a key is missing. Fields
        // assigned before the failing key stay set on info.
        JSONObject json = new JSONObject(content);
        info.packageName = json.getString("name");
        info.title = json.getString("author");
        info.author = json.getString("size");
        info.description = json.getString("version");
    }

    protected Bitmap decodeStreamBitmap(Context context, InputStream input, BitmapFactory.Options options) {
        try {
            // Throwable is caught, so decode errors, including OutOfMemoryError, give null instead
            // of propagating.
            return BitmapFactory.decodeStream(input, null, options);
        } catch (Throwable e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }

    protected Drawable decodeStreamDrawable(Context context, InputStream input, boolean hdpi) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Images are treated as authored at the manifest density (320 unless set) and scaled to
        // the target density on decode. For example, 320 decoded for a 240 target scales each side
        // by 0.75.
        options.inDensity = this.manifest.defaultDensity;
        // When hdpi is requested on a small screen, the target is pinned to high density instead
        // of the device density.
        if (hdpi && DisplayUtils.isSmallScreen(context)) {
            options.inTargetDensity = DisplayMetrics.DENSITY_HIGH;
        } else {
            options.inTargetDensity = DisplayMetrics.DENSITY_DEVICE;
        }
        try {
            Bitmap bmp = this.decodeStreamBitmap(context, input, options);
            if (bmp != null) {
                return new BitmapDrawable(context.getResources(), bmp);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    protected boolean hasManifest() {
        if (this.manifest != null) {
            return true;
        }
        if (!this.manifestLoadable) {
            return false;
        }
        this.getManifest();
        // Records whether the single load attempt succeeded, so after a failure hasManifest
        // returns false without reloading.
        this.manifestLoadable = this.manifest != null;
        return this.manifestLoadable;
    }
}
