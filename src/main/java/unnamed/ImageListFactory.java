package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Makes the image list an image uri belongs to: the media store images under the uri's table
 * (an item uri's last, numeric segment is dropped), limited to the bucket its "bucketId"
 * parameter names, if any.
 */
public class ImageListFactory {

    public static ImageList makeImageList(ContentResolver cr, Uri uri, int sort, boolean isTemp) {
        Uri base = uri;
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            String path = uri.getPath();
            base = uri.buildUpon().path(path.substring(0, path.length() - last.length() - 1)).clearQuery().build();
        }
        return new MediaImageList(cr, base, sort, uri.getQueryParameter("bucketId"), null, isTemp);
    }
}
