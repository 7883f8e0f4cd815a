/*
 * Static stream helpers: null-tolerant closing; buffered copies between byte streams, readers and
 * writers in 4096-element chunks; and conversions between streams, strings and byte arrays. The
 * int-returning copy methods delegate to the long-returning copyLarge ones. They report -1 once
 * more than Integer.MAX_VALUE units were copied, so -1 means only a large count, not a failure.
 * Methods given no encoding, or a null one, use the platform default charset.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IoUtils {
    public static void closeQuietly(Reader reader) {
        closeQuietly((Closeable) reader);
    }

    public static void closeQuietly(Writer writer) {
        closeQuietly((Closeable) writer);
    }

    public static void closeQuietly(InputStream stream) {
        closeQuietly((Closeable) stream);
    }

    public static void closeQuietly(OutputStream stream) {
        closeQuietly((Closeable) stream);
    }

    /**
     * Null is ignored and an IOException from close is dropped. This lets it run inside finally
     * blocks without replacing an exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException ignore) {

        }
    }

    /**
     * Both streams are closed on every path, the input in the outer finally. The caller's stream
     * is therefore consumed and closed even if opening the file throws.
     */
    public static void copyToFile(InputStream in, File file)
            throws IOException {
        try {
            FileOutputStream out = FileTreeUtils.openOutputStream(file);
            try {
                copy(in, out);
            } finally {
                closeQuietly(out);
            }
        } finally {
            closeQuietly(in);
        }
    }

    public static int copy(InputStream in, OutputStream out)
            throws IOException {
        long count = copyLarge(in, out);
        // For example, copying 3 GB writes every byte yet returns -1, since the count exceeds
        // 2147483647.
        return (count > Integer.MAX_VALUE) ? -1 : (int) count;
    }

    public static long copyLarge(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0L;
        int read = 0;
        while (-1 != (read = in.read(buffer))) {
            out.write(buffer, 0, read);
            count += read;
        }
        return count;
    }

    /**
     * Decodes with the platform default charset. Like the other readers here, it leaves the stream
     * open.
     */
    public static String readToString(InputStream in) throws IOException {
        StringWriter sw = new StringWriter();
        copy(in, sw);
        return sw.toString();
    }

    public static String readToStringEncoded(InputStream in, String encoding)
            throws IOException {

        StringWriter sw = new StringWriter();
        copyEncoded(in, sw, encoding);
        return sw.toString();
    }

    public static void copy(InputStream in, Writer out)
            throws IOException {
        InputStreamReader reader = new InputStreamReader(in);
        copy(reader, out);
    }

    /**
     * A null encoding falls back to the default-charset copy. An unknown charset name makes the
     * InputStreamReader constructor throw UnsupportedEncodingException.
     */
    public static void copyEncoded(InputStream in, Writer out,
                                   String encoding) throws IOException {
        if (encoding == null) {
            copy(in, out);
        } else {
            InputStreamReader reader = new InputStreamReader(in, encoding);
            copy(reader, out);
        }
    }

    public static int copy(Reader reader, Writer out) throws IOException {
        long count = copyLarge(reader, out);
        return (count > Integer.MAX_VALUE) ? -1 : (int) count;
    }

    public static long copyLarge(Reader reader, Writer out)
            throws IOException {
        char[] buffer = new char[4096];
        long count = 0L;
        int read = 0;
        while (-1 != (read = reader.read(buffer))) {
            out.write(buffer, 0, read);
            count += read;
        }
        return count;
    }

    /**
     * The write helpers treat null data as nothing to write, and none of them flushes or closes
     * out.
     */
    public static void writeBytes(byte[] data, OutputStream out)
            throws IOException {
        if (null != data) {
            out.write(data);
        }
    }

    public static void writeString(String data, OutputStream output)
            throws IOException {
        if (null != data) {
            output.write(data.getBytes());
        }
    }

    public static void writeStringEncoded(String data, OutputStream out, String encoding)
            throws IOException {
        if (null == data) {
            return;
        }

        if (encoding == null) {
            writeString(data, out);
        } else {
            out.write(data.getBytes(encoding));
        }
    }

    /**
     * Buffers the whole stream in memory, so the stream must fit in the heap; the stream is not
     * closed.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copy(in, baos);
        return baos.toByteArray();
    }
}
