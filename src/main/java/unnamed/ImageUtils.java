/*
 * Helpers for the image pipeline: md5 turns keys into hex file names, decodeBytes and
 * compressBitmapBytes shrink images toward screen size through calculateSampleSize, bitmapToBytes
 * re-encodes as PNG, and deleteDirectory empties cache folders. The screen size is read once from
 * DeviceUtil's context and kept in static fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;

public class ImageUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',  
        '5', '6', '7', '8', '9',  
        'a', 'b', 'c', 'd', 'e', 'f' };  

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform charset; if
     * the digest cannot be made, the input comes back unchanged, so a null input comes back as
     * null.
     */
    public static String md5(String s) {  
        try {  
            byte[] btInput = s.getBytes();  
            // 获得MD5摘要算法的 MessageDigest对象  
            MessageDigest mdInst = MessageDigest.getInstance("MD5");  
            // 使用指定的字节更新摘要  
            mdInst.update(btInput);  
            // 获得摘要  
            byte[] md = mdInst.digest();  
            // 把摘要转换成十六进制的字符串形式  
            s = toHexString(md);  
        } catch (Exception e) {   
        }  

        return s;  
    } 

    /**
     * Reads exactly 16 bytes, the MD5 digest length, writing each as two hex digits with the high
     * nibble first, so byte 0xA3 becomes "a3"; the mask keeps sign extension of negative bytes
     * out. Null or empty input gives an empty string.
     */
    private static String toHexString(byte[] b) {
        String result = "";
        if(b != null && b.length> 0){
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 16; i++) {  
                sb.append(HEX_DIGITS[(b[i] >>> 4) & 0x0f]);  
                sb.append(HEX_DIGITS[b[i] & 0x0f]);  
            }  
            result = sb.toString();
        }
        return result;
    }

    public static byte[] bitmapToBytes(final Bitmap src) {  
        if (src == null) {
            return null;  
        }  
        ByteArrayOutputStream Os = new ByteArrayOutputStream();  
        src.compress(Bitmap.CompressFormat.PNG, 100, Os);  
        return Os.toByteArray();  
    }  

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes at the sample
     * size chosen for the screen. Any exception, such as null data, returns null; out-of-memory
     * errors are not caught here and reach the caller.
     */
    public static Bitmap decodeBytes(byte[] data) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);

            final int  sampleSize = calculateSampleSize(opts);
            
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize;    // 默认是1，表示缩放比例
            opts.inPurgeable = true; // 限制内存不够时使用，但是相应耗电增加
            opts.inInputShareable = true; // 同时设置才会有效
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Screen size in pixels; 0 means not read yet, and calculateSampleSize fills both fields on
     * first use.
     */
    public static int screenWidth=0;
    public static int screenHeight=0;
    /**
     * Rounds each image side divided by the screen side: 2160x3840 on a 1080x1920 screen gives 2
     * and 2, so 2; 1080x5760 gives 1 and 3, so 3. A width ratio above 1 replaces the larger value,
     * so 4320x9600 gives 4 and 5, result 4. Ratios that round to 1 or less keep 1.
     */
    private static int calculateSampleSize(final BitmapFactory.Options opts) {
        if(screenWidth==0||screenHeight==0){
            DisplayMetrics display = DeviceUtil.getInstance().getContext().getResources().getDisplayMetrics();
            screenWidth = display.widthPixels;
            screenHeight = display.heightPixels;
        }
        int sampleSize = 1;
        int width = Math.round((float)opts.outWidth / (float)screenWidth);
        int height = Math.round((float)opts.outHeight / (float)screenHeight);
        if(width > 1 || height > 1){
            sampleSize = width>height?width:height;
        }
        if(width > 1){
            sampleSize = width;
        }
        return sampleSize;
    }

    /**
     * Decodes at full size without sampling; FileCache writes bytes that compressBitmapBytes has
     * already reduced.
     */
    public static Bitmap decodeStream(InputStream data) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPurgeable = true; // 限制内存不够时使用，但是相应耗电增加
            opts.inInputShareable = true; // 同时设置才会有效
            bitmap = BitmapFactory.decodeStream(data, null, opts);
        } catch (Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Returns null when no SD card is mounted, so callers must handle a missing external path.
     */
    public static String getExternalStoragePath() {
        // 判断sdcard是否存在
        boolean sdCardExist = WallpaperFiles.isSdCardMounted();
        return sdCardExist ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    /**
     * Leaves data untouched when no reduction is needed; otherwise it decodes at the sample size,
     * re-encodes as PNG and recycles the temporary bitmap. If that decode fails, bitmapToBytes
     * returns null and so does this method.
     */
    public static byte[] compressBitmapBytes(byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        final int  sampleSize = calculateSampleSize(options);
        if(sampleSize > 1){
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;    // 默认是1，表示缩放比例
            final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            data = bitmapToBytes(bitmap);
            if (bitmap != null) {
                bitmap.recycle();
            }
        } 
        return data;
    }

    /**
     * Recursively deletes a folder's contents; a folder that is already empty is itself deleted,
     * while a non-empty one keeps its own entry and only loses its children. Exceptions stop the
     * walk silently.
     */
    public static void deleteDirectory(String fileName){
        try {
            File dirFile = new File(fileName);
            if(dirFile.exists() && dirFile.isDirectory()){
                if(dirFile.listFiles().length==0){
                    dirFile.delete();
                }
                else {
                    File []files = dirFile.listFiles();
                    for(int i=0,size=dirFile.listFiles().length;i<size;i++){
                        if(files[i].isDirectory()){
                            deleteDirectory(files[i].getAbsolutePath());
                        }
                        files[i].delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
