/*
 * Base for one theme: holds its name and optional metadata, round-trips them through a Parcel, and
 * keeps soft-referenced preview bitmaps that subclasses load on demand. Screen-derived preview
 * sizes are static and computed once, by the first item built with a Context. loadBitmaps and
 * getBitmap reuse live cached bitmaps and reload those collected or recycled, while recycle frees
 * them all.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ThemeItem2 implements Parcelable {
    protected final String themeName;
    /**
     * When true, meta must be non-null, since writeToParcel reads its fields.
     */
    protected boolean hasMeta;
    protected ThemeMeta meta;

    /**
     * Entry i holds the bitmap for preview path i.
     */
    private final List<SoftReference<Bitmap>> bitmapCache = new ArrayList<SoftReference<Bitmap>>();
    private SoftReference<Bitmap> cachedBitmap;
    protected static int screenWidth = -1;
    protected static int previewWidth = -1;
    protected static int baseWidth = -1;
    protected static int previewHeight = -1;

    protected Context context;
    protected TouchPoint loader;

    public ThemeItem2(Context context, String themeName) {
        this.loader = null;
        this.themeName = themeName;

        this.context = context;
        initScreenMetrics(context);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; context stays null and screen
     * metrics are not set here, so setContext must be called before anything needs a Context.
     */
    public ThemeItem2(Parcel in) {
        this.loader = null;
        this.themeName = in.readString();

        this.hasMeta = in.readInt() == 1;
        if (hasMeta) {
            meta = new ThemeMeta();
            meta.packageName = in.readString();
            meta.title = in.readString();
            meta.author = in.readString();
            meta.description = in.readString();
            meta.iconUrl = in.readString();
            meta.timestamp = in.readLong();
        }
    }

    protected void initScreenMetrics(Context context) {
        // -1 marks the statics as unset; e.g. a 720-pixel-wide screen gives previewWidth 761 (720
        // × 370 / 350, truncated) and previewHeight 1200 (720 × 800 / 480).
        if (screenWidth == -1) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            previewWidth = (int) (screenWidth * 370.0 / 350.0);
            baseWidth = displayMetrics.widthPixels;
            previewHeight = (int) (baseWidth * 800.0 / 480.0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(themeName);
        dest.writeInt(hasMeta ? 1 : 0);
        if (hasMeta) {
            dest.writeString(meta.packageName);
            dest.writeString(meta.title);
            dest.writeString(meta.author);
            dest.writeString(meta.description);
            dest.writeString(meta.iconUrl);
            dest.writeLong(meta.timestamp);
        }
    }

    public String getName() {
        return themeName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected abstract List<String> getPreviewPaths();

    // Reuses cached preview bitmaps while they are still alive, reloading the rest.
    public Bitmap[] loadBitmaps(boolean isThumb) {
        List<String> paths = getPreviewPaths();
        if (paths == null || paths.size() == 0) {
            return new Bitmap[0];
        }
        Bitmap[] previewPics = new Bitmap[paths.size()];
        for (int i = 0; i < paths.size() && i < previewPics.length; ++i) {
            // First call for this index: load and add a cache slot, keeping indices aligned with
            // paths.
            if (i >= bitmapCache.size()) {
                previewPics[i] = loadBitmap(paths.get(i), isThumb);
                bitmapCache.add(new SoftReference<Bitmap>(previewPics[i]));
            } else {
                previewPics[i] = bitmapCache.get(i).get();
                // Collected or recycled entries are reloaded and their slot replaced; a null load
                // stays null and is retried on the next call.
                if (previewPics[i] == null || previewPics[i].isRecycled()) {
                    previewPics[i] = loadBitmap(paths.get(i), isThumb);
                    bitmapCache.set(i, new SoftReference<Bitmap>(previewPics[i]));
                }
            }
        }
        return previewPics;
    }

    protected abstract Bitmap loadBitmap(String path, boolean isThumb);

    protected abstract Bitmap createPreview();

    public Bitmap getBitmap() {
        Bitmap bitmap = getCachedBitmap();
        // After recycle the reference is cleared, so the next call builds a new preview.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = createPreview();
            cachedBitmap = new SoftReference<Bitmap>(bitmap);
        }
        return bitmap;
    }

    public final Bitmap getCachedBitmap() {
        return cachedBitmap == null ? null : cachedBitmap.get();
    }

    public void recycle() {
        recycleReference(cachedBitmap);
        recycleCache();
    }

    private void recycleCache() {
        for (SoftReference<Bitmap> bitmapSoftReference : bitmapCache) {
            recycleReference(bitmapSoftReference);
        }
        bitmapCache.clear();
    }

    private static void recycleReference(SoftReference<Bitmap> reference) {
        if (reference == null || reference.get() == null) {
            return;
        }
        Bitmap bitmap = reference.get();
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Enqueues and clears so later get calls return null and callers reload instead of handing
        // out a recycled bitmap.
        reference.enqueue();
        reference.clear();
    }

    public abstract void load(Integer type, ItemLoadCallback callback);

    public abstract ThemeMeta getMeta();

    public abstract void reload(Context context) throws PackageManager.NameNotFoundException;

    public abstract void refresh();

    public abstract int getVersion();

    public abstract boolean isValid();

    public abstract boolean isUsable();

    public abstract boolean needsDownload();

    public abstract TouchPoint getConfig();
}
