/*
 * Loads a theme's manifest, metadata, cover and preview images, and launcher images from the
 * assets of an installed package. The constructor gives the superclass a context created for the
 * named package, and assets are then read either through `context` or through a freshly created
 * package context. Launcher images and the workspace background are read only once `hasManifest()`
 * is true, because their encryption mode comes from the manifest. Read and decode failures are
 * swallowed and produce null or an empty list instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Theme package based on APK.
 *
 */
public class ApkThemePackage extends AbstractThemeSource {
    private final String pathOverride = null;

    /**
     * Package name.
     */
    private final String packageName;

    /**
     * Construct.
     *
     * @param context Application context
     * @param packageName Theme package name
     * @throws PackageManager.NameNotFoundException Error getting package context
     */
    public ApkThemePackage(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // createPackageContext throws NameNotFoundException when the package is not installed, so
        // construction fails and no source exists without a package; flags 0 asks for a plain
        // context without loading the package's code.
        super(context.createPackageContext(packageName, 0));
        this.packageName = packageName;
    }

    @Override
    public ManifestBase loadManifest() {
        // The manifest is always read unencrypted; a missing manifest.xml gives a null stream,
        // which is passed to parseManifest as is.
        return parseManifest(openStream("manifest.xml", EncryptMode.NONE));
    }

    @Override
    public ThemeMeta loadThemeInfo() {
        ThemeMeta info = new ThemeMeta();
        boolean hasInfo = false;

        try {
            // The APK file path serves as the icon location and its modification time as the
            // timestamp; any failure here is ignored so the rest of the info still loads.
            info.iconUrl = context.getApplicationInfo().sourceDir;
            info.timestamp = new File(context.getApplicationInfo().sourceDir).lastModified();
        } catch (Exception e) {
            // Ignore
        }

        // The localized file name is "info.json." followed by the device language code, and it is
        // tried before the plain file.
        String fileName = "info.json." + DeviceInfo.getLanguageCode(context);
        String data = DeviceInfo.readAssetText(context, packageName, fileName);
        if (data != null) {
            try {
                parseThemeInfo(info, data);
                hasInfo = true;
            } catch (Exception e) {
                // Ignore
            }
        }
        // The plain info.json is read only when the localized file is missing or failed to parse;
        // info is returned even if neither one parses.
        if (!hasInfo) {
            data = DeviceInfo.readAssetText(context, packageName, "info.json");
            if (data != null) {
                try {
                    parseThemeInfo(info, data);
                } catch (Exception e) {
                    // Ignore
                }
            }
        }

        return info;
    }

    public Bitmap loadCoverBitmap(int width, int height) {
        Bitmap result = null;
        InputStream is = null;

        // The JPEG cover is preferred, and the PNG is tried only when no JPEG stream could be
        // opened.
        try {
            is = openStream("preview/cover.jpg", EncryptMode.NONE);
            if (is == null) {
                is = openStream("preview/cover.png", EncryptMode.NONE);
            }
            if (is == null) {
                // Ignore
            } else {
                // A sampled decode is used only when both dimensions are positive; zero or a
                // negative value in either one decodes at full size.
                if (width > 0 && height > 0) {
                    result = BitmapDecoder.decodeSampled(is, width, height, false);
                } else {
                    result = BitmapDecoder.decode(is, false);
                }
            }
        } catch (Exception e) {
            // Ignore
        } finally {
            // The stream is closed whether decoding succeeded or threw; result stays null when
            // there is no cover or decoding failed.
            IoUtils.closeQuietly(is);
        }

        return result;
    }

    public List<String> listPreviewPaths() {
        List<String> result;

        try {
            AssetManager assets = DeviceInfo.getPackageDir(context, packageName);
            String[] files = assets.list("preview");
            if (files == null || files.length == 0) {
                result = Collections.emptyList();
            } else {
                result = new ArrayList<String>();
                for (String item : files) {
                    // Only entries beginning with "preview" or "spreview" are kept, with the
                    // directory added, so "preview2.jpg" becomes "preview/preview2.jpg", a path
                    // loadAssetBitmap can open.
                    if (item.startsWith("preview")
                            || item.startsWith("spreview")) {
                        result.add("preview/" + item);
                    }
                }
                // The sort is by string order, so "preview/preview10" comes before
                // "preview/preview2".
                Collections.sort(result);
            }
        } catch (Exception e) {
            // Any failure yields an empty list, never null.
            result = Collections.emptyList();
        }

        return result;
    }

    public Bitmap loadAssetBitmap(String name, int width, int height) {
        Bitmap result = null;
        InputStream is = null;

        try {
            // A missing package or asset throws here; it is logged and null is returned.
            AssetManager am = context.createPackageContext(packageName, 0).getAssets();
            is = am.open(name);
            if (width > 0 && height > 0) {
                result = BitmapDecoder.decodeSampled(is, width, height, true);
            } else {
                result = BitmapDecoder.decode(is, true);
            }
        } catch (Exception e) {
            Log.e("Launcher.ThemeParserSpecV2", "Generate bitmap failed.", e);
        } finally {
            IoUtils.closeQuietly(is);
        }

        return result;
    }

    @Override
    public Drawable loadDrawable(String name, boolean colorful) {
        Drawable drawable = null;

        // The manifest must be present because openLauncherImage reads its encryption mode.
        if (hasManifest()) {
            InputStream inputStream = openLauncherImage(name);
            if (inputStream != null) {
                drawable = decodeStreamDrawable(context, inputStream, colorful);
            }
        }

        return drawable;
    }

    @Override
    public Bitmap decodeBitmap(String name, BitmapFactory.Options opts) {
        Bitmap bitmap = null;

        if (hasManifest()) {
            InputStream inputStream = openLauncherImage(name);
            if (inputStream != null) {
                bitmap = decodeStreamBitmap(context, inputStream, opts);
            }
        }

        return bitmap;
    }

    /**
     * Open an input stream. Returns null if there is any exception happens.
     *
     * @param path        Relative path
     * @param encryptMode Encrypt mode
     * @return Input stream
     */
    private InputStream openStream(String path, EncryptMode encryptMode) {
        InputStream in = null;
        try {
            InputStream is = context.getAssets().open(path);
            // Asset names that do not exist make open throw IOException, which leaves `in` null;
            // non-NONE modes wrap the raw stream in the theme decoder.
            if (is != null) {
                in = (encryptMode == EncryptMode.NONE) ? is : ThemeZipReader.wrapDecoder(is);
            }
        } catch (IOException e) {
            // Return null.
        }
        return in;
    }

    /**
     * Open launcher image file.
     *
     * @param name Image name
     * @return InputStream. Null returned if the file doesn't exist
     */
    private InputStream openLauncherImage(String name) {
        InputStream inputStream;
        // The PNG is tried before the JPEG, so "workspace_bg" opens "launcher/workspace_bg.png"
        // and falls back to "launcher/workspace_bg.jpg".
        inputStream = openStream("launcher/" + name + ".png", manifest.getEncryptMode());
        if (inputStream == null) {
            inputStream = openStream("launcher/" + name + ".jpg", manifest.getEncryptMode());
        }
        return inputStream;
    }

    @Override
    public String getName() {
        return getThemeInfo().packageName;
    }

    @Override
    public InputStream getWorkspaceBackground() {
        // Without a manifest this returns null; the caller owns any returned stream and must close
        // it.
        return hasManifest() ? openLauncherImage("workspace_bg") : null;
    }
}
