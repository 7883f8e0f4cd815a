/*
 * Handler holding a GestureDetectImageView; it overrides nothing, so messages sent to it get
 * Handler's default handleMessage, which does nothing.
 */
package unnamed;

import android.os.Handler;

import com.qihoo360.ilauncher.widget.picture.crop.GestureDetectImageView;

public class CropHandler extends Handler {
    final GestureDetectImageView imageView;

    public CropHandler(GestureDetectImageView imageView) {
        this.imageView = imageView;
    }

}
