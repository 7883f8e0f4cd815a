/*
 * One image row from the media store. The constructor forwards the row's values to MediaItem and
 * keeps the orientation itself. createImage decodes the image from its uri through the content
 * resolver, in ARGB_8888 without dithering, using MediaBitmapDecoder.decodeSampled with -1 passed
 * for both width and height. When asked to, it then rotates the result by the stored orientation.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * 媒体库图片条目实例类
 *
 */
public class MediaImageItem extends MediaItem implements ImageItem {
    private int orientation;
    public MediaImageItem(MediaList images, ContentResolver cr, long id, int index,
	    Uri uri, String path, String mimeType, long dateTaken, String title, int orientation, long size
	    ) {
	super(images, cr, id, index, uri, path, mimeType, dateTaken, title, null, size, 0);
	this.orientation = orientation;
    }


    @Override
    public int getOrientation() {
	return orientation;
    }

    @SuppressWarnings("deprecation")
    public Bitmap createImage(boolean rotateAsNeeded) {
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inDither = false;
	options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	Bitmap b  = MediaBitmapDecoder.decodeSampled(-1, -1, uri, resolver, null, options);
	// Rotation is skipped when decoding returned null, so a failed decode comes back as null
	// instead of reaching rotateBitmap.
	if (b != null && rotateAsNeeded) {
	    b = MediaBitmapDecoder.rotateBitmap(b, getOrientation());
	}
	return b;
    }
}
