/*
 * Reads the bundled asset "ignore.dat" into a set of strings. Each line is trimmed, and blank
 * lines and lines starting with "//" are skipped. Every other line is added as one entry. Any
 * exception while opening or reading is logged, and the entries read up to that point are still
 * returned.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * 忽略名单实例类
 *
 */
public class IgnoreListLoader {
    private static final String TAG = "Launcher.NoUseAppFactory";
    public static Set<String> loadIgnoreList(Context context){
        // The set is returned even on failure, so a missing or unreadable asset gives an empty set
        // rather than an exception.
        Set<String> set = new HashSet<String>();
        BufferedReader br = null;
        InputStream is = null;
        try {
          is = context.getAssets().open("ignore.dat");
          br = new BufferedReader(new InputStreamReader(is));
          String line;
          while((line = br.readLine()) != null){
              line = line.trim();
              if (!TextUtils.isEmpty(line) && !line.startsWith("//")){
                  // A line repeated in the file collapses to a single entry in the set.
                  set.add(line);
              }
          }
        } catch (Exception e) { 
            Log.e(TAG,"refer to data file failed.", e);
        } finally {
            // Both the underlying stream and the reader wrapping it are passed to closeQuietly,
            // whether or not reading succeeded.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(br);
        }
        return set;
    }
}
