package unnamed;

import java.util.zip.ZipFile;

/**
 * Whether a theme is readable: a zip file that opens, or a theme folder unpacked from one (with
 * its manifest.xml).
 */
public class ZipValidator {

    public static boolean isValidZip(String path) {
        java.io.File file = new java.io.File(path);
        if (file.isDirectory()) {
            return new java.io.File(file, "manifest.xml").isFile();
        }
        try {
            ZipFile zip = new ZipFile(path);
            zip.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
