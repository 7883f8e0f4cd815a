/*
 * Holds the theme path constants: external theme folders under StoragePaths and app-private
 * folders under the data directory, with overallDir nested inside defaultThemeDir. customDir ends
 * with a slash, so callers append file names to it directly.
 */
package unnamed;

import android.os.Environment;

public class ThemePaths
{
  public static final String themeDir = StoragePaths.getDirectoryPath("theme");
  public static final String customDir = themeDir + "/custom/";
  public static final String downloadDir = themeDir + "/download";
  public static final String dataDir = Environment.getDataDirectory().getPath() + "/data/com.qihoo360.ilauncher";
  public static final String defaultThemeDir = dataDir + "/.theme";
  public static final String overallDir = defaultThemeDir + "/overall";
}
