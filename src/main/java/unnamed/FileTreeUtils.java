package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers used by IoUtils.
 */
public class FileTreeUtils {

    /** Opens the file for writing, creating missing parent directories first. */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
        } else {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("File '" + file + "' could not be created");
            }
        }
        return new FileOutputStream(file);
    }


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

    /** Deletes a file, or a directory with everything in it. True when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

}
