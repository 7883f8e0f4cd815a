/*
 * Wallpaper utilities built on WallpaperManager: live wallpaper checks, desired-dimension hints,
 * saving the current static wallpaper to defaultWallpaperPath, and producing portrait-sized
 * fallback bitmaps. Saving first tries a raw copy from the wallpaper service and encodes the
 * drawable as JPEG only when that fails. The result is reported as one handler message whose obj
 * is a Boolean. loadScaledWallpaper uses the bundled default background when a live wallpaper is
 * active or memory runs out.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.qihoo360.ilauncher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class WallpaperHelper {

    public static final String defaultWallpaperPath = StoragePaths.getDirectoryPath("wallpaper/default");

    public static WallpaperManager getWallpaperManager(Context context) {
        // Falls back to a system service lookup when getInstance yields null.
        WallpaperManager wm = WallpaperManager.getInstance(context);
        if (wm == null) {
            wm = (WallpaperManager)context.getSystemService(Context.WALLPAPER_SERVICE);
        }
        return wm;
    }

    public static boolean isLiveWallpaperSet(Context context) {
        WallpaperManager wm = getWallpaperManager(context);
        // A non-null WallpaperInfo means a live wallpaper is set; hasLiveWallpaper below makes the
        // same check.
        return wm.getWallpaperInfo() != null;
    }

    public static boolean hasLiveWallpaper(Context context) {
        return getWallpaperManager(context).getWallpaperInfo() != null;
    }

    public static void suggestDesiredDimensions(Context context, boolean isPortrait) {
        WallpaperManager mWallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);

        int[] screenDimension = DisplayUtils.getScreenSize(context);

        // Landscape suggests twice the screen width. For example, a 720 by 1280 screen gives 1440
        // by 1280, while portrait gives 720 by 1280.
        int widthDimension = isPortrait ? screenDimension[0] : screenDimension[0] * 2;
        mWallpaperManager.suggestDesiredDimensions(widthDimension, screenDimension[1]);
    }

    public static int[] getDesiredDimensions(Context context) {
        int[] dimension = new int[2];
        WallpaperManager mWallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);

        dimension[0] = mWallpaperManager.getDesiredMinimumWidth();
        dimension[1] = mWallpaperManager.getDesiredMinimumHeight();

        return dimension;
    }

    /**
     * 保存Wallpaper为客户端的相对路径
     */
    public static void saveWallpaperAndNotify(final Context context, final Handler handler, final int messageCode) {
        Message msg = null;
        if (handler != null) {
            // When a handler is given, the message is obtained up front with obj false. The
            // handler therefore receives exactly one message, and obj becomes true only after a
            // successful save.
            msg = Message.obtain(handler, messageCode, false);
        }

        // Without mounted, writable external storage, nothing is written and the false message is
        // sent.
        if (LauncherUtils.isExternalStorageMounted() && LauncherUtils.isExternalStorageWritable()) {
            File dest = new File(defaultWallpaperPath);

            WallpaperManager wallpaperManager = WallpaperHelper.getWallpaperManager(context);

            boolean success;
            try {
                success = copyWallpaperFromService(context, wallpaperManager, dest);
                if(!success){
                    success = writeWallpaperBitmap(context, wallpaperManager, dest);
                }

                // A save that reports success but leaves an empty file is treated as a failure,
                // and the file is deleted.
                if(!success || (dest.exists() && dest.length() == 0)){
                    FileTreeUtils.delete(dest);
                }else if(msg != null){
                    msg.obj = true;
                }
            } catch (Throwable throwable){
                // Any throwable, including OutOfMemoryError, deletes a partly written file and
                // leaves obj false.
                FileTreeUtils.delete(dest);
            }
        }

        if(null != msg){
            msg.sendToTarget();
        }
    }


    private static final boolean writeWallpaperBitmap(Context context, WallpaperManager wallpaperManager, File dest) {
        final boolean success = false;
        OutputStream os = null;

        try {
            os = new FileOutputStream(dest);

            // Only a BitmapDrawable yields a bitmap. Any other drawable returns false, leaving the
            // empty file for the caller to delete.
            Drawable drawable = wallpaperManager.getDrawable();
            Bitmap bm = null;
            if(drawable instanceof BitmapDrawable){
                bm = ((BitmapDrawable)drawable).getBitmap();
            }

            if(null != bm){
                // Writes JPEG at quality 100; the stream is still closed in finally after this
                // early return.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
                return true;
            }

        } catch(OutOfMemoryError oome){
            LauncherUtils.runGc();
        } catch (Throwable e){
            //do nothing
        } finally {
            IoUtils.closeQuietly(os);
        }

        return success;
    }


    /**
     * 用系统自带的方法保存Wallpaper图片到本地客户端的相对路径
     */
    private static final boolean copyWallpaperFromService(Context context, WallpaperManager wallpaperManager, File dest){
        try{
            Bundle outParams = new Bundle();
            // Asks the wallpaper service for a descriptor to the system wallpaper. A null
            // descriptor means there is nothing to copy, so the method returns false.
            ParcelFileDescriptor infd = wallpaperManager.getIWallpaperManager().getWallpaper(
                    context.getPackageName(), new WallpaperCallback(), WallpaperManager.FLAG_SYSTEM, outParams, context.getUserId());

            if (infd != null) {
                FileInputStream fis = new ParcelFileDescriptor.AutoCloseInputStream(infd);
                IoUtils.copyToFile(fis, dest);
                return true;
            }
        } catch(Throwable throwable){
            // Any failure deletes a partial copy before returning false.
            FileTreeUtils.delete(dest);
        }
        return false;
    }


    /**
     * Draws the loaded wallpaper centered on a portrait screen-sized bitmap.
     */
    public static Bitmap createDefaultWallpaperBitmap(Context context) {
        final int screenWidth = DisplayUtils.getScreenWidth(context);
        final int screenHeight = DisplayUtils.getScreenHeight(context);

        // Min and max force portrait orientation, so a 1280 by 720 landscape screen still gives a
        // 720 by 1280 bitmap.
        int tmpWidth = Math.min(screenWidth, screenHeight);
        int tmpHeight = Math.max(screenWidth, screenHeight);

        Bitmap bkBmp = WallpaperLoader.loadWallpaper(context);
        final Bitmap concreteBackgroundBmp = Bitmap.createBitmap(tmpWidth, tmpHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(concreteBackgroundBmp
        );

        // Centres the wallpaper. A larger wallpaper gets negative offsets and is cropped equally
        // on both sides; for example, 1440 wide on 720 gives a left offset of -360.
        int backgroundLeft = (tmpWidth - bkBmp.getWidth()) / 2;
        int backgroundTop = (tmpHeight - bkBmp.getHeight()) / 2;

        canvas.translate(backgroundLeft, backgroundTop);
        canvas.drawBitmap(bkBmp, 0, 0, null);
        canvas.translate(-backgroundLeft, -backgroundTop);

        return concreteBackgroundBmp;
    }


    public static Bitmap loadScaledWallpaper(Context context, int maxSideX, int maxSideY) {
        Bitmap wallpaperTemp = null;
        try {
            // With a live wallpaper active, the bundled default background is scaled instead of
            // the current wallpaper.
            if (WallpaperHelper.isLiveWallpaperSet(context)) {
                wallpaperTemp = BitmapUtils.decodeResourceScaled(context,
                        R.drawable.default_workspace_bg, maxSideX, maxSideY, true);
            } else {
                Bitmap bg = createDefaultWallpaperBitmap(context);
                wallpaperTemp = null == bg ? null :
                        BitmapUtils.centerCropBitmap(bg, maxSideX, maxSideY);
                // The intermediate bitmap is recycled unless centerCropBitmap returned that same
                // bitmap.
                if (wallpaperTemp != bg) {
                    BitmapUtils.recycleBitmap(bg);
                }
            }
        } catch (OutOfMemoryError oom) {
            // After an OutOfMemoryError it collects garbage and retries once with the bundled
            // resource; a second failure returns null.
            LauncherUtils.runGc();
            try {
                wallpaperTemp = BitmapUtils.decodeResourceScaled(context, R.drawable.default_workspace_bg, maxSideX, maxSideY, true);
            }catch(OutOfMemoryError oome){
                LauncherUtils.runGc();
                wallpaperTemp = null;
            }
        }

        return wallpaperTemp;
    }

}
