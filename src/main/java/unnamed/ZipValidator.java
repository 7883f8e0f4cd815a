package unnamed;

import java.util.zip.ZipFile;

/**
 * Whether a theme file is a readable zip.
 */
public class ZipValidator {

    public static boolean isValidZip(String path) {
        try {
            ZipFile zip = new ZipFile(path);
            zip.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
