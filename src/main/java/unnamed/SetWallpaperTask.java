/*
 * Applies a bitmap as the system wallpaper off the main thread, calling the listener's
 * onApplyStart before and onFinish after, both on the main thread. onFinish receives the given
 * item, a new empty WallpaperItem if none was given, or null when the wallpaper could not be set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

class SetWallpaperTask extends AsyncTask<Bitmap, Void, WallpaperItem> {

    private WeakReference<Context> contextRef;
    private WallpaperItem defaultImage;
    private WallpaperListener listener;

    public SetWallpaperTask(Context context, WallpaperItem image, WallpaperListener listener) {
        contextRef = new WeakReference<Context>(context);
        this.defaultImage = image;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.onApplyStart();
        }
    }

    @Override
    protected WallpaperItem doInBackground(Bitmap... datas) {
        return applyBitmap(datas);
    }

    @Override
    protected void onPostExecute(WallpaperItem result) {
        notifyResult(result);
    }

    protected WallpaperItem applyBitmap(Bitmap... bitmaps) {
        // With no bitmap argument the result is null, which onFinish receives as failure.
        if (bitmaps.length < 1) {
            return null;
        }
        Bitmap bitmap = bitmaps[0];
        // A cleared context reference yields null, which setWallpaperBitmap treats as failure.
        boolean applied = WallpaperApplier.setWallpaperBitmap(contextRef.get(), bitmap);
        if (applied) {
            return (defaultImage == null ? new WallpaperItem() : defaultImage);
        } else {
            return null;
        }

    }

    protected void notifyResult(WallpaperItem result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onFinish(result);
        }
    }
}
