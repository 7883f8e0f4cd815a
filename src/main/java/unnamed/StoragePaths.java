/*
 * Builds paths under a "360ilauncher" folder on external storage; names are appended directly
 * after the base's trailing slash.
 */
package unnamed;

import android.os.Environment;

public class StoragePaths {

   public static String getBaseDirectory() {
      return Environment.getExternalStorageDirectory().getAbsolutePath() + "/360ilauncher/";
   }

   public static String getDirectoryPath(String name) {
      return getBaseDirectory() + name;
   }
}
