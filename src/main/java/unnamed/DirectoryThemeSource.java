/*
 * Reads a theme unpacked into a directory by resolving names to files under the root path. For
 * encrypted themes it wraps those files with ThemeZipReader's decoder. Besides the ThemeSource
 * operations, it loads a cover image and lists preview images from the preview/ subfolder.
 * Manifest and info loading follow the same order as the archive source: manifest.xml first, then
 * a language-specific info.json with a plain fallback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectoryThemeSource extends AbstractThemeSource {
    private final String rootPath;

    public DirectoryThemeSource(Context context, String path) {
        super(context);
        // Forcing a trailing slash lets every lookup append relative names directly. For example,
        // themes/blue becomes themes/blue/, and manifest.xml resolves to themes/blue/manifest.xml.
        this.rootPath = path.endsWith("/") ? path : path + "/";
    }

    @Override
    public ManifestBase loadManifest() {
        return this.parseManifest(this.openStream("manifest.xml", EncryptMode.NONE));
    }

    @Override
    public ThemeMeta loadThemeInfo() {
        ThemeMeta info = new ThemeMeta();
        try {
            File file = new File(this.rootPath);
            // java.io.File drops the trailing slash, so iconUrl is the directory path without it;
            // timestamp is the directory's modification time.
            info.iconUrl = file.getPath();
            info.timestamp = file.lastModified();
        } catch (Exception e) {
            // Ignore
        }
        boolean loaded = false;
        // The localized info.json.<language code> is tried first; the plain info.json is read only
        // if that file is absent or fails to parse.
        InputStream input = this.openStream("info.json." + DeviceInfo.getLanguageCode(this.context), EncryptMode.NONE);
        if (input != null) {
            try {
                String content = StreamUtils.readToString(input);
                this.parseThemeInfo(info, content);
                loaded = true;
            } catch (Exception e) {
                // Ignore
            } finally {
                StreamUtils.closeQuietly(input);
            }
        }
        if (!loaded) {
            input = this.openStream("info.json", EncryptMode.NONE);
            if (input != null) {
                try {
                    String content = StreamUtils.readToString(input);
                    this.parseThemeInfo(info, content);
                } catch (Exception e) {
                    // Ignore
                } finally {
                    StreamUtils.closeQuietly(input);
                }
            }
        }
        return info;
    }

    public Bitmap loadCover(int maxWidth, int maxHeight) {
        try {
            // preview/cover.jpg is preferred, and preview/cover.png is tried when the jpg does not
            // exist.
            File file = new File(this.rootPath + "preview/cover.jpg");
            if (!file.exists()) {
                file = new File(this.rootPath + "preview/cover.png");
            }
            if (file != null) {
                // A positive width and height select scaled decoding within those bounds; zero or
                // a negative value in either one decodes at full size.
                return maxWidth > 0 && maxHeight > 0 ? BitmapDecoder.decodeScaled(
                        file, maxWidth, maxHeight, false) : BitmapDecoder.decodeFile(
                        file.getPath(), false);
            }
        } catch (Exception e) {
            // Any failure is logged and the method returns null.
            Log.e("Launcher.ThemeParserSpecV2", "Get overview image failed.", e);
        }
        return null;
    }

    public List<String> getPreviewPaths() {
        List<String> paths;
        try {
            String path = this.rootPath + "preview/";
            File[] files = new File(path).listFiles();
            // A missing directory, for which listFiles gives null, or an empty one yields an
            // immutable empty list.
            if (files != null && files.length != 0) {
                paths = new ArrayList<>();
                for (File file : files) {
                    // Keeps only names starting with preview or spreview. Sorting by full path
                    // then orders them as text, for example preview1.jpg, preview10.jpg,
                    // preview2.jpg, spreview1.jpg.
                    if (file.getName().startsWith("preview") ||
                            file.getName().startsWith("spreview")) {
                        paths.add(file.getPath());
                    }
                }
                Collections.sort(paths);
            } else {
                // Collections.emptyList is immutable, so callers must not add to the list returned
                // in this case.
                paths = Collections.emptyList();
            }
        } catch (Exception e) {
            Log.e("Launcher.ThemeParserSpecV2", "Get preview image list failed.", e);
            paths = Collections.emptyList();
        }
        return paths;
    }

    public Bitmap loadScaledBitmap(String filePath, int maxWidth, int maxHeight) {
        // Uses the same sizing rule as loadCover: both bounds must be positive for scaled
        // decoding.
        return maxWidth > 0 && maxHeight > 0 ? BitmapDecoder.decodeScaled(new File(filePath),
                maxWidth, maxHeight, true) : BitmapDecoder.decodeFile(filePath, true);
    }

    @Override
    public Drawable loadDrawable(String name, boolean hdpi) {
        Drawable drawable = null;
        if (this.hasManifest()) {
            // Image names resolve under launcher/ beneath the root, with the extension fallback of
            // openStream.
            InputStream input = this.openStream("launcher/" + name, this.manifest.getEncryptMode());
            if (input != null) {
                drawable = this.decodeStreamDrawable(this.context, input, hdpi);
            }
        }
        return drawable;
    }

    @Override
    public Bitmap decodeBitmap(String name, BitmapFactory.Options options) {
        Bitmap bmp = null;
        if (this.hasManifest()) {
            InputStream input = this.openStream("launcher/" + name, this.manifest.getEncryptMode());
            bmp = this.decodeStreamBitmap(this.context, input, options);
        }
        return bmp;
    }

    private InputStream openFileStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private InputStream openStream(String name, EncryptMode encryptMode) {
        InputStream input;
        // Tries the exact name, then name.png, then name.jpg. For launcher/workspace_bg that means
        // workspace_bg, then workspace_bg.png, then workspace_bg.jpg.
        input = openFileStream(this.rootPath + name);
        if (input == null) {
            input = openFileStream(this.rootPath + name + ".png");
        }
        if (input == null) {
            input = openFileStream(this.rootPath + name + ".jpg");
        }
        // Only a found file is wrapped; for any mode other than NONE, the file stream is read
        // through ThemeZipReader.wrapDecoder.
        if (input != null && encryptMode != EncryptMode.NONE) {
            input = ThemeZipReader.wrapDecoder(input);
        }
        return input;
    }

    @Override
    public String getName() {
        return this.getThemeInfo().packageName;
    }

    @Override
    public InputStream getWorkspaceBackground() {
        // Returns null without a valid manifest; otherwise the caller owns and must close the
        // returned stream.
        return !this.hasManifest() ? null : this.openStream("launcher/workspace_bg",
                this.manifest.getEncryptMode());
    }
}
