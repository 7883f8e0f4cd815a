/*
 * Runs a category lookup over a bundled data file. The asset is unzipped into a category directory
 * under the app data dir, and the extracted category file is read as fixed-size records. Each
 * valid record goes to the callback until it asks to stop, and errors go to onError and the log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.ilauncher.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class SmartFolderNameHelper {
    private static final String TAG = "Launcher.SmartFolderNameHelper";

    /**
     * A null callback does nothing. If extraction fails the method returns before reading, so the
     * extracted directory is deleted only once reading has begun.
     */
    public static void findCategoryName(Context context, NameMatchCallback callback) {
        if (callback != null) {
            File dstDir = new File(LauncherUtils.getAppDataDir(), "category");
            {
                InputStream is = null;
                try {
                    is = context.getAssets().open("theme.mp3");
                    ZipUtils2.extractZip(is, dstDir.getAbsolutePath());
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                    Log.e(TAG, "refer to data file failed.", e);
                    return;
                } finally {
                    StreamUtils.closeQuietly(is);
                }
            }
            
            String[] categories = context.getResources().getStringArray(R.array.packageapp_categories);
            File dataFile = new File(dstDir.getAbsolutePath(), "category");
            {
                BufferedInputStream dataIs = null;
                try {
                    dataIs = new BufferedInputStream(new FileInputStream(dataFile));
                    // each record: a 4-byte key followed by one category byte
                    byte[] buff = new byte[4];
                    int len = 0;
                    // Reading ends at end of file, at a read shorter than four bytes, or when
                    // onMatch returns true. A category byte outside the names array skips that
                    // record but still consumes it.
                    while ((len = dataIs.read(buff)) > 0) {
                        if (len == buff.length) {
                            int category = dataIs.read();
                            if (category >= 0 && category < categories.length) {
                                if (callback.onMatch(new String(ByteUtils.decode(buff)), category)) {
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                    Log.e(TAG, "refer to data file failed.", e);
                } finally {
                    StreamUtils.closeQuietly(dataIs);
                    FileTreeUtils.delete(dstDir);
                }
            }
        }
    }
}
