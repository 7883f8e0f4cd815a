/*
 * Finishes a preview load on this handler's thread. Message 0 dismisses and drops the progress
 * dialog and marks the preview loaded. It then sets the decoded snapshot as the preview
 * background, or a fallback drawable resource when the bitmap is null, and shows the preview.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class WallpaperPreviewHandler extends Handler {
    final WallpaperPreviewLoader loader;

    WallpaperPreviewHandler(WallpaperPreviewLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            DialogUtils.dismissProgressDialog(loader.progressDialog, loader.context);
            loader.progressDialog = null;
            loader.previewLoaded = true;
            Bitmap bmp = (Bitmap) msg.obj;
            if (bmp == null) {
                loader.previewView.setBackgroundResource(DrawableIds2.preview_model);
            } else {
                loader.previewView.setBackgroundDrawable(new BitmapDrawable(loader.context.getResources(),
                        bmp));
            }
            loader.show();
            break;
        }
    }

}
