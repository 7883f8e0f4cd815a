/*
 * Helpers for wallpaper storage: directory paths built from fixed relative paths, a private
 * "wallpaper" preferences file, external storage checks, and writing streams or bitmaps to files.
 * The writers return true only when the whole write succeeded, and they delete a target file they
 * started but could not finish.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WallpaperFiles {
    /**
     * Every path getter passes a fixed relative path to StoragePaths.getDirectoryPath; the two
     * default getters pass paths without a trailing slash.
     */
    public static String getOnlineCacheDir(){
        return StoragePaths.getDirectoryPath("flywallpaper/online/cache/");
    }

    public static String getOriginalCacheDir() {
        return StoragePaths.getDirectoryPath("flywallpaper/online/cache/original/");
    }

    public static String getLocalDir() {
        return StoragePaths.getDirectoryPath("flywallpaper/local/");
    }

    public static String getLocalThumbnailDir(){
        return StoragePaths.getDirectoryPath("flywallpaper/local/thumbnail/");
    }

    public static String getDefaultWallpaperPath(){
        return StoragePaths.getDirectoryPath("wallpaper/default");
    }

    public static String getDefaultThumbnailPath(){
        return StoragePaths.getDirectoryPath("flywallpaper/local/thumbnail/default");
    }

    /**
     * All preference helpers use the private "wallpaper" file, and the writers call commit, which
     * stores the change before returning.
     */
    public static void putIntPref(Context context, String key, int value){
        SharedPreferences.Editor editor = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntPref(Context context, String key, int defValue){
        return context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putBooleanPref(Context context, String key, boolean value){
        SharedPreferences.Editor editor = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defValue){
        return context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void removePref(Context context, String key){
        SharedPreferences.Editor editor = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Creates the directories for path if they don't exist.
     */
    public static void ensureDirectory(String pathname) {
        // Null or empty paths do nothing, and whether mkdirs succeeded is not reported.
        if (!TextUtils.isEmpty(pathname)) {
            File file = new File(pathname);
            if(!file.exists()) file.mkdirs();
        }
    }

    /**
     * Check whether there is enough (minimum) size of space on sdcard.
     *
     * @param minSize
     *            The minimum size in MB you want to use on sdcard.
     * @return true for there is enough space on sdcard, false for not.
     */
    public static boolean hasEnoughSpace(int minSize) {
        // Returns false when external storage is not mounted. The free size is available blocks
        // times block size in long arithmetic, divided down to whole MB, and the test is strict:
        // with 4096-byte blocks and 51200 free blocks (200 MB), a minSize of 200 gives false.
        boolean enoughSpace = false;
        String status = Environment.getExternalStorageState();
        if(status.equals(Environment.MEDIA_MOUNTED)){
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs stats = new StatFs(path);
            long blksize =  stats.getBlockSize();
            long availblks = stats.getAvailableBlocks();
            long availsize = (availblks * blksize)/1024/1024;
            enoughSpace = (availsize>minSize);
        }

        return enoughSpace;
    }

    /**
     * Same mount test as hasEnoughSpace, without the size check.
     */
    public static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Copies the stream in 1 KB chunks until read returns no more bytes. A positive contentLength
     * must equal the number of bytes copied, so an expected 5000 bytes with 4096 read fails, while
     * zero or a negative value skips the check. Only the output stream is closed here, not the
     * input.
     */
    public static boolean writeStreamToFile(InputStream in, File file,
                                            int contentLength) {
        boolean isOK = false;
        if (in == null || file == null) {
            return isOK;
        }

        // Make sure the path of file is exist
        ensureDirectory(file.getParent());

        FileOutputStream out = null;
        try {
            // Opening the output needs the parent directories created above; if opening still
            // fails, the FileNotFoundException is logged and false is returned.
            out = new FileOutputStream(file);
            byte[] b = new byte[1024];
            int num = 0;
            int totalLen = 0;
            while ((num = in.read(b)) > 0) {
                out.write(b, 0, num);
                totalLen += num;
            }
            out.flush();

            // A non-positive length means the expected size is unknown
            if (contentLength <= 0 || totalLen == contentLength) {
                isOK = true;
            }
        } catch (FileNotFoundException e) {
            Log.e("Wallpaper[FileUtil]", "can't save data to file", e);
        } catch (IOException e2) {
        } finally {
            try {
                if (out != null){
                    out.close();
                }
            } catch (IOException e2) {
                Log.e("Wallpaper[FileUtil]", e2.toString());
            }
        }



        // Any failure, including a length mismatch or an IOException swallowed above, removes the
        // partly written file.
        if (!isOK && file.exists()) {
            file.delete();
        }

        return isOK;
    }

    /**
     * Decodes oldFile through loadFileRgb and re-encodes it as JPEG at quality 100 into newFile.
     * An existing newFile that cannot be deleted makes it return false before writing, and the
     * finally block still recycles the decoded bitmap. A null bitmap gives false without touching
     * newFile.
     */
    public static boolean compressFileToJpeg(Context context, File oldFile, File newFile){
        if(oldFile==null){
            WallpaperBitmapUtils.recycle(null);
            return false;
        }

        Bitmap bmp = null;
        boolean isOK = false;
        try {
            bmp = WallpaperBitmapUtils.loadFileRgb(context, oldFile.getAbsolutePath());
            if (bmp != null) {

                if (newFile.exists()) {
                    if (!newFile.delete()) {
                        return false;
                    }
                }

                // Create new file dir if not exist.
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(newFile);
                // When compress fails, the output file is deleted before the stream is closed;
                // when an exception is thrown, the catch block deletes the partial file.
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.close();
                    isOK = true;
                } else {
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    out.close();
                }
            }
        } catch (Exception e) {
            Log.d("Wallpaper[FileUtil]", e.toString());
            if (newFile.exists()) {
                newFile.delete();
            }
        } finally {
            WallpaperBitmapUtils.recycle(bmp);
        }

        return isOK;
    }

    /**
     * Same steps as compressFileToJpeg, but the source is a resource decoded by loadResourceRgb,
     * and a failed delete of an existing newFile is ignored rather than ending the call.
     */
    public static boolean saveResourceAsJpeg(Context context, int resId, File newFile){
        Bitmap bmp = null;
        boolean isOK = false;
        try {
            bmp = WallpaperBitmapUtils.loadResourceRgb(context, resId);
            if (bmp != null) {

                if (newFile.exists()) {
                    newFile.delete();
                }

                //create new file dir if not exist
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(newFile);
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.close();
                    isOK = true;
                } else {
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    out.close();
                }
            }
        } catch (Exception e) {
            Log.d("Wallpaper[FileUtil]", e.toString());
            if (newFile.exists()) {
                newFile.delete();
            }
        } finally {
            WallpaperBitmapUtils.recycle(bmp);
        }

        return isOK;
    }

    /**
     * Same steps as compressFileToJpeg, except the bitmap is decoded with loadFileArgb; the JPEG
     * output carries no alpha channel.
     */
    public static boolean convertFileToJpeg(Context context, File oldFile, File newFile){
        if(oldFile==null){
            WallpaperBitmapUtils.recycle(null);
            return false;
        }

        Bitmap bmp = null;
        boolean isOK = false;
        try {
            bmp = WallpaperBitmapUtils.loadFileArgb(context, oldFile.getAbsolutePath());
            if (bmp != null) {

                if (newFile.exists()) {
                    if (!newFile.delete()) {
                        return false;
                    }
                }

                //create new file dir if not exist
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(newFile);
                if (bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.close();
                    isOK = true;
                } else {
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    out.close();
                }
            }
        } catch (Exception e) {
            Log.d("Wallpaper[FileUtil]", e.toString());
            if (newFile.exists()) {
                newFile.delete();
            }
        } finally {
            WallpaperBitmapUtils.recycle(bmp);
        }

        return isOK;
    }
}
