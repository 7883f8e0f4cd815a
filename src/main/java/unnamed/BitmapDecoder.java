package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes images the store downloads.
 */
public class BitmapDecoder {

    /**
     * Decodes the stream; isBasetype asks for the smaller RGB_565 pixel format instead of ARGB_8888.
     */
    public static Bitmap decode(InputStream in, boolean isBasetype) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = isBasetype ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeStream(in, null, options);
    }
}
