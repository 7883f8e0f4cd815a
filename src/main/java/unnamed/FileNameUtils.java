package unnamed;

/**
 * File name helpers: the extension of a file name, and a name without it.
 */
public class FileNameUtils {

    /** The text after the last dot of the name, "" when it has none. */
    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** The name without its extension, e.g. "widget_clock.wmv" gives "widget_clock". */
    public static String toFileName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
