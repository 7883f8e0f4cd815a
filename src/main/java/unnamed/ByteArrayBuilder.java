/*
 * Growable byte buffer that collects chunks and decodes them into a String with the platform
 * default charset, while reset keeps the grown capacity for reuse.
 */
package unnamed;

public class ByteArrayBuilder {
    private byte[] buffer;
    private int count;

    public ByteArrayBuilder(int bufferSize) {
        buffer = new byte[bufferSize];
    }

    public void reset() {
        count = 0;
    }

    public void append(byte[] bytes, int offset, int length) {
        // Grows to twice the needed size, e.g. count 6 plus 4 bytes into an 8-byte buffer gives
        // 20; a chunk that exactly fills the buffer also triggers growth.
        if (count + length >= buffer.length) {
            byte[] newBuffer = new byte[(count + length) * 2];
            System.arraycopy(buffer, 0, newBuffer, 0, count);
            buffer = newBuffer;
        }
        System.arraycopy(bytes, offset, buffer, count, length);
        count += length;
    }

    @Override
    public String toString() {
        return new String(buffer, 0, count);
    }
}
