/*
 * Shows a preview built from the app-private file mainScreenSnapshot in a given view. The first
 * showPreview opens a progress dialog and decodes the file on a new thread. The result passes
 * through WallpaperPreviewHandler, which sets the background and calls show. Later calls reuse
 * that result, and calls made while the dialog is up are ignored.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class WallpaperPreviewLoader implements Runnable {
    View previewView;
    Context context;
    /**
     * Set once the handler has applied a result, even a null bitmap, so a missing snapshot is not
     * read again.
     */
    boolean previewLoaded;
    ProgressDialog progressDialog;

    /**
     * Created along with the loader, so results arrive on the thread that constructed it, and that
     * thread must have a looper.
     */
    private Handler handler = new WallpaperPreviewHandler(this);

    private Animation showAnimation;
    private Animation hideAnimation;

    private boolean visible;

    public WallpaperPreviewLoader(Context context, View previewView) {
        if (previewView == null) {
            throw new IllegalArgumentException("Can not use null as preview forground");
        }
        this.context = context;
        this.previewView = previewView;
        showAnimation = AnimationUtils.loadAnimation(context, AnimationIds.panel_right_in);
        hideAnimation = AnimationUtils.loadAnimation(context, AnimationIds.panel_right_out);
    }

    public void showPreview() {
        if (progressDialog != null) {
            return;
        }
        if (previewLoaded) {
            show();
        } else {
            startLoading();
        }
    }

    /**
     * Starts the slide-in only when the view is not already visible, so repeated calls do not
     * replay it.
     */
    final void show() {
        if (previewView.getVisibility() != View.VISIBLE) {
            visible = true;
            previewView.startAnimation(showAnimation);
            previewView.setVisibility(View.VISIBLE);
        }
    }

    private void startLoading() {
        progressDialog = DialogUtils.showProgressDialog(context,
                context.getString(ResourceIds2.wallpaper_preview_task_title),
                context.getString(ResourceIds2.wallpaper_preview_task_msg), true, false);
        new Thread(this).start();
    }

    public void hide() {
        visible = false;
        previewView.startAnimation(hideAnimation);
        previewView.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void run() {
        Bitmap bmp = null;
        FileInputStream snapshotStream = null;
        try {
            snapshotStream = context.openFileInput("mainScreenSnapshot");
            bmp = BitmapFactory.decodeStream(snapshotStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(snapshotStream);
        }
        // A missing or undecodable file leaves bmp null; the message is still sent, so the dialog
        // is dismissed and the fallback is shown.
        handler.obtainMessage(0, bmp).sendToTarget();
    }
}
