package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads the image of a downloaded wallpaper package (ThemeConstants.WALLPAPER) for the preview;
 * sampled reads it at half size.
 */
public class WallpaperReader {
    private final File file;
    private final boolean sampled;

    public WallpaperReader(Context context, String packageName, boolean sampled) {
        this.file = packageName == null ? null : ThemeConstants.WALLPAPER.getPackageFile(packageName);
        this.sampled = sampled;
    }

    /** True when the package's image file is there. */
    public boolean isValid() {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** The image, or null when it can't be decoded. */
    public Bitmap loadBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampled ? 2 : 1;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
