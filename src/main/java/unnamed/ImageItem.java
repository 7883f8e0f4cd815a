/*
 * Contract for one image entry: its id, modified date, MIME type and file path, plus decoding
 * either a sized thumbnail or the full bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 图片条目实例类
 *
 */
public interface ImageItem {
    public long getId();
    public Bitmap createThumbnail(int width, int height, boolean rotate, boolean nativeAlloc);
    public long getDateModified();
    public String  getMimeType();
    public Bitmap createImage(boolean rotateAsNeeded);
    public String getDataPath();


}
