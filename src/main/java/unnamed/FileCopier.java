package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the theme code: copy, delete (folders with their contents), read and write text.
 */
public class FileCopier {

    public static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            copyToFile(in, to);
        } finally {
            in.close();
        }
    }

    public static void copyToFile(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    /** Deletes a file, or a folder with everything in it; a missing file is no error. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Moves a file by renaming it, or by copying and deleting when renaming fails. */
    public static void move(File from, File to) throws IOException {
        if (!from.renameTo(to)) {
            copy(from, to);
            delete(from);
        }
    }

    public static void ensureDir(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    public static String readString(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }

    public static void writeString(File file, String text) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write((text == null ? "" : text).getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** Copies a folder with everything in it. */
    public static void copyDir(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyDir(child, new File(to, child.getName()));
                }
            }
        } else {
            copy(from, to);
        }
    }
}
