/*
 * Contract for an indexed, closable collection of ImageItem entries that can also be searched by
 * content Uri.
 */
package unnamed;

import android.net.Uri;

/**
 * 图片列表实例类
 *
 */
public interface ImageList {
    public int           getCount();
    public ImageItem     getImageAt(int index);
    public void          close();
    public ImageItem     getImageByUri(Uri uri);
}
