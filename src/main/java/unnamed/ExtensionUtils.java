package unnamed;

/**
 * File name extensions.
 */
public class ExtensionUtils {
    /** The text after the last dot of a file name, or "" when there is none. */
    public static String getExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
