/*
 * Reads a theme packaged as an archive file, opening named entries through ThemeZipReader and
 * feeding them to the base class parsers and image decoders. The manifest is the plain
 * manifest.xml entry. Images live under launcher/ and are opened according to the manifest's
 * encrypt mode. Theme info prefers a language-specific info.json variant and falls back to the
 * plain one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ArchiveThemeSource extends AbstractThemeSource {
    private final String path;
    private final ThemeZipReader archive;

    public ArchiveThemeSource(Context context, String path)
            throws IOException {
        super(context);
        this.path = path;
        this.archive = new ThemeZipReader();
        // Opening the archive in the constructor passes an IOException to the caller, so a
        // constructed instance always has an opened reader.
        this.archive.open(path);
    }

    @Override
    public ManifestBase loadManifest() {
        return this.parseManifest(this.openStream("manifest.xml", EncryptMode.NONE));
    }

    @Override
    public ThemeMeta loadThemeInfo() {
        ThemeMeta info = new ThemeMeta();
        try {
            File file = new File(this.path);
            // The archive path is stored as iconUrl and its modification time as timestamp;
            // File.lastModified gives 0 if the file is missing.
            info.iconUrl = file.getPath();
            info.timestamp = file.lastModified();
        } catch (Exception e) {
            // Ignore
        }
        boolean loaded = false;
        // Tries info.json.<language code> first, for example info.json.en. The plain info.json is
        // read only if that entry is absent or fails to parse.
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
        // A localized file that opens but then fails to parse also triggers the fallback; fields
        // it already set on info may remain.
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

    @Override
    public Drawable loadDrawable(String name, boolean hdpi) {
        Drawable drawable = null;
        if (this.hasManifest()) {
            // Image names are looked up under launcher/, so a name of icon.png reads the entry
            // launcher/icon.png.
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

    private InputStream openStream(String name, EncryptMode encryptMode) {
        InputStream input;
        try {
            // Entries with EncryptMode.NONE are opened buffered, and any other mode goes through
            // openEntry. A missing entry or an I/O error yields null instead of an exception.
            if (encryptMode == EncryptMode.NONE) {
                input = this.archive.openBufferedEntry(this.path, name);
            } else {
                input = this.archive.openEntry(this.path, name);
            }
        } catch (IOException e) {
            input = null;
        }
        return input;
    }

    @Override
    public String getName() {
        // Returns the packageName field of the theme info, which parseThemeInfo fills from the
        // JSON name key. It is null if no info file parsed.
        return this.getThemeInfo().packageName;
    }

    @Override
    public InputStream getWorkspaceBackground() {
        // Returns the launcher/workspace_bg entry stream, or null without a valid manifest. The
        // caller owns the returned stream and must close it.
        return !this.hasManifest() ? null : this.openStream("launcher/workspace_bg",
                this.manifest.getEncryptMode());
    }
}
