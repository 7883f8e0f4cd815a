package unnamed;

import java.io.IOException;
import java.util.jar.JarFile;

/**
 * A theme package read as a jar for its signatures. readLimit is how many bytes of the next entry
 * the signature check reads (-1: the whole entry).
 */
public class ApkFile extends JarFile {
    public static int readLimit = -1;

    public ApkFile(String path) throws IOException {
        super(path);
    }
}
