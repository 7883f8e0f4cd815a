package unnamed;

import java.io.ByteArrayOutputStream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the theme readers.
 */
public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String readToString(InputStream in) throws IOException {
        return new String(in.readAllBytes(), "UTF-8");
    }

    private StreamUtils() {
    }
}
