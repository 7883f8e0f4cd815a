package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * One media store item of a MediaList: its id, uri, file path, type and date. Subclasses
 * decode the full image.
 */
public abstract class MediaItem implements ImageItem {
    protected final ContentResolver resolver;
    protected final long id;
    protected final Uri uri;
    protected final String path;
    protected final String mimeType;
    protected final long dateTaken;
    private final int rotation;

    public MediaItem(MediaList list, ContentResolver cr, long id, int index, Uri uri, String path, String mimeType,
            long dateTaken, String title, String displayName, long size, int rotation) {
        this.resolver = cr;
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.mimeType = mimeType;
        this.dateTaken = dateTaken;
        this.rotation = rotation;
    }

    public int getOrientation() {
        return rotation;
    }

    public long getId() {
        return id;
    }

    public long getDateModified() {
        return dateTaken;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getDataPath() {
        return path;
    }

    /**
     * The image decoded at about width x height or more (power-of-two sampling), rotated by its
     * orientation when asked.
     */
    public Bitmap createThumbnail(int width, int height, boolean rotate, boolean nativeAlloc) {
        BitmapFactory.Options options = nativeAlloc ? MediaBitmapDecoder.createDecodeOptions() : null;
        Bitmap b = MediaBitmapDecoder.decodeSampled(Math.min(width, height), -1, uri, resolver, null, options);
        return rotate ? MediaBitmapDecoder.rotateBitmap(b, getOrientation()) : b;
    }
}
