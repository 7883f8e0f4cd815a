/*
 * Runnable that applies the theme wallpaper for wallpaperId. It first queries the wallpaper
 * provider for that id's is_current flag and wallpaper_id column, then opens a stream from the
 * ThemeFactory source. When no matching value came back, the stream is handed with a new file,
 * named by the id's md5, to the wallpaper applier, and a new record is saved on success. Otherwise
 * the stream is applied directly, unless the record is already current.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 按壁纸ID设置壁纸，本地尚无记录时先保存到文件并写入记录。
 */
public class ThemeWallpaperSetter implements Runnable {

    final WallpaperReceiver receiver;
    private Context context;
    private String wallpaperId;

    public ThemeWallpaperSetter(WallpaperReceiver receiver, Context context, String wallpaperId) {
        this.receiver = receiver;
        this.context = context;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public void run() {
        // A null context or an empty id makes the run do nothing at all.
        if (context != null && !TextUtils.isEmpty(wallpaperId)) {
            String[] proj = {
                    "is_current", "wallpaper_id"
            };
            String condition = "wallpaper_id=?";
            Cursor cursor = context.getContentResolver().query(WallpaperContract.CONTENT_URI, proj, condition,
                    new String[]{wallpaperId}, null);
            boolean isCurrent = false;
            String path = null;
            // Only the first matching row is read. The value in path is the wallpaper_id column,
            // not a file path, so it is non-empty only when a row with that value exists. With no
            // row, isCurrent stays false and path stays null, which leads to the save-and-record
            // branch.
            if (cursor != null && cursor.moveToFirst()) {
                isCurrent = cursor.getInt(0) > 0;
                path = cursor.getString(1);
            }
            if (cursor != null) {
                cursor.close();
            }

            // Nothing happens if the source is missing, unavailable, or returns no stream.
            Theme source = ThemeFactory.createSource(context, wallpaperId, true);
            if (source != null && source.isAvailable()) {
                InputStream is = source.openStream();
                if (is != null) {
                    if (TextUtils.isEmpty(path)){
                        String saveDir = WallpaperFiles.getLocalDir();
                        // Hashing the id means the same id always gives the same file name, and
                        // that name is reused for the thumbnail path below.
                        String fileName = ImageUtils.md5(wallpaperId);
                        File outFile = new File(saveDir, fileName);
                        if (outFile != null) {
                            if (!outFile.getParentFile().exists()) {
                                outFile.getParentFile().mkdirs();
                            }
                        }
                        AutoWriteFileInputStream in = null;
                        try {
                            in = new AutoWriteFileInputStream(is, new FileOutputStream(outFile));
                            // outFile is opened for writing and passed to the wrapper together
                            // with the source stream. If opening it throws FileNotFoundException,
                            // the error is logged and nothing is set.
                            boolean set = WallpaperApplier.setWallpaperStream(context, in);
                            if (set) {
                                String thumbnailPath = WallpaperFiles.getLocalThumbnailDir() + fileName;
                                // Holds the saved file path, the thumbnail path, the source path
                                // and an empty fourth value. The true flag marks this new-record
                                // case, while the other branch passes false with no extras.
                                final String[] extras = {outFile.getAbsolutePath(), thumbnailPath,
                                        source.getPath(), ""};
                                WallpaperReceiver.saveRecordFor(receiver, true, wallpaperId, context, extras);
                            }
                        } catch (FileNotFoundException e) {
                            Log.e("WallpaperReceiver", e.toString());
                        } finally {
                            // is is closed directly only when the wrapper was never created, for
                            // example when opening outFile threw.
                            IoUtils.closeQuietly(in);
                            if (in == null) {
                                IoUtils.closeQuietly(is);
                            }
                        }

                    } else {
                        // A record that is already current is not applied again, but its stream is
                        // still closed below.
                        if (!isCurrent) {
                            boolean set = WallpaperApplier.setWallpaperStream(context, is);
                            if (set) {
                                WallpaperReceiver.saveRecordFor(receiver, false, wallpaperId, context,
                                        new String[0]);
                            }
                        }
                        IoUtils.closeQuietly(is);
                    }
                }
            }
        }
    }
}
