package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folder and file helpers of the theme code.
 */
public class FileUtils2 {

    public static void createDirectory(File dir) {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    public static void deleteDirectory(File dir) {
        FileCopier.delete(dir);
    }

    public static void deleteFile(File file) {
        FileCopier.delete(file);
    }

    /** Opens the file for writing, creating its folder first. */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }
}
