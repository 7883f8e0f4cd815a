/*
 * Gathers the themes on the device from three places: directories in the custom theme folder named
 * "zip_" plus the theme package prefix, installed applications with that package prefix, and every
 * directory in the overall theme folder. listAll merges the first two, letting a zip directory
 * hide the installed theme it matches, then sorts once by descending meta timestamp. listZipNames
 * returns only the raw names of both kinds and loads no themes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ThemeLists
{
    /**
     * Every sort in this class uses this comparator, so changing it reorders all these lists.
     */
    public static final Comparator<ThemeItem2> versionComparator;
    
    static {
        versionComparator = new VersionComparator();
    }
    
    /**
     * Each installed item is compared with every zip item after "zip_" is cut off the zip name, so
     * "zip_a.b" hides an installed "a.b". Both sources are fetched unsorted because the merged
     * list is sorted once at the end.
     */
    public static List<ThemeItem2> listAll(final Context context) {
        final ArrayList<ThemeItem2> list = new ArrayList<ThemeItem2>();
        final List<ThemeItem2> listZipped = listZipped(context, false);
        list.addAll(listZipped);
        final List<ThemeItem2> listInstalled = listInstalled(context, false);
        final int size = listZipped.size();
        for (int size2 = listInstalled.size(), i = 0; i < size2; ++i) {
            final ThemeItem2 themeItem2 = listInstalled.get(i);
            boolean b = false;
            for (int j = 0; j < size; ++j) {
                final String name = listZipped.get(j).getName();
                if (name.substring("zip_".length()).equals(themeItem2.getName())) {
                    b = true;
                }
            }
            if (!b) {
                list.add(themeItem2);
            }
        }
        Collections.sort(list, ThemeLists.versionComparator);
        return list;
    }
    
    /**
     * Every subdirectory becomes an AssetTheme named after it, with no name filter. listFiles
     * returns null for a missing or unreadable folder, which yields an empty list.
     */
    public static List<ThemeItem2> listCached(final Context context) {
        final File[] listFiles = new File(ThemePaths.overallDir).listFiles();
        final List<ThemeItem2> list = new ArrayList<ThemeItem2>();
        if (listFiles != null) {
            for (final File file : listFiles) {
                if (file.isDirectory()) {
                    list.add(new AssetTheme(context, file.getName()));
                }
            }
        }
        return list;
    }
    
    /**
     * A package that vanishes before PackageTheme can load it throws NameNotFoundException and is
     * skipped. When b is true the list is sorted by the shared comparator; otherwise it keeps
     * package manager order.
     */
    public static List<ThemeItem2> listInstalled(final Context context, final boolean b) {
        final List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        final ArrayList<ThemeItem2> list = new ArrayList<ThemeItem2>();
        for (final ApplicationInfo applicationInfo : installedApplications) {
            if (applicationInfo.packageName.startsWith("com.qihoo360.launcher.theme.")) {
                try {
                    list.add(new PackageTheme(context, applicationInfo.packageName));
                }
                catch (PackageManager.NameNotFoundException ex) {}
            }
        }
        if (b) {
            Collections.sort(list, ThemeLists.versionComparator);
        }
        return list;
    }
    
    /**
     * Each matching directory is loaded as a ZipTheme and kept only if it reports valid; an
     * IOException drops that entry and the scan goes on. The path joins customDir and the name
     * with no separator, so customDir must end with one. The b flag sorts as in listInstalled.
     */
    public static List<ThemeItem2> listZipped(final Context context, final boolean b) {
        final File[] listFiles = new File(ThemePaths.customDir).listFiles();
        final ArrayList<ThemeItem2> list = new ArrayList<ThemeItem2>();
        if (listFiles != null) {
            for (final File file : listFiles) {
                if (file.isDirectory()) {
                    if (file.getName().startsWith("zip_com.qihoo360.launcher.theme.")) {
                        try {
                            // keeps the IOException handler valid
                            if (false) {
                                throw (IOException) null;
                            }
                            final ZipTheme zipTheme = new ZipTheme(context, file.getName(), ThemePaths.customDir + file.getName());
                            if (zipTheme.isValid()) {
                                list.add(zipTheme);
                            }
                        }
                        catch (IOException ex) {}
                    }
                }
            }
        }
        if (b) {
            Collections.sort(list, ThemeLists.versionComparator);
        }
        return list;
    }
    
    /**
     * Zip directories keep their "zip_" prefix while packages are added bare, so a theme present
     * both ways appears twice under different names. Directories come first, then packages, with
     * no sorting.
     */
    public static List<String> listZipNames(final Context context) {
        final File[] listFiles = new File(ThemePaths.customDir).listFiles();
        final List<String> list = new ArrayList<String>();
        if (listFiles != null) {
            for (final File file : listFiles) {
                if (file.isDirectory() && file.getName().startsWith("zip_com.qihoo360.launcher.theme.")) {
                    list.add(file.getName());
                }
            }
        }
        final List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);
        for (final ApplicationInfo applicationInfo : installedApplications) {
            if (applicationInfo.packageName.startsWith("com.qihoo360.launcher.theme.")) {
                list.add(applicationInfo.packageName);
            }
        }
        return list;
    }
}
