/*
 * Decodes a stream that starts with a 4-byte length and an encoded block of that length, then
 * passes later bytes through unchanged. The first read loads the block, decodes it with
 * PayloadEncoder.decode into buffer and serves that buffer before reading the underlying stream.
 * close resets the state so a header is expected again.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LengthPrefixedInputStream extends FilterInputStream {
    private byte[] buffer = null;
    private int bufferPosition = 0;
    private boolean headerPending = true;

    public LengthPrefixedInputStream(InputStream stream) {
        super(stream);
    }

    /**
     * Returns -1 without data when the declared length is negative or memory runs out while
     * loading the block.
     */
    @Override
    public int read(byte[] buff, int offset, int byteCount) throws IOException {
        if (offset + byteCount > buff.length) {
            throw new IOException(" offset + count should less then buffer.length ");
        }
        if (byteCount == 0) {
            return 0;
        }

        int nBytes = byteCount;
        if (this.headerPending) {
            // the stream starts with a 4-byte length and an encoded block of that length
            try {
                byte[] buf = new byte[4];
                int pos = 0;
                int len = 0;
                // Retries short reads until all four length bytes arrive or the stream ends; fewer
                // than four bytes give a length of 0, so an empty block is decoded.
                while (true) {
                    len = super.read(buf, pos, 4 - pos);
                    if (len <= 0) {
                        break;
                    }
                    pos += len;
                    if (pos >= 4) {
                        break;
                    }
                }
                int totalLen;

                if (pos < 4) {
                    totalLen = 0;
                } else {
                    totalLen = DeviceInfo.bytesToInt(buf);
                }
                if (totalLen < 0) {
                    return -1;
                }
                byte[] chunk = new byte[8192];
                // The initial capacity is capped at 8192 so a large declared length is not
                // allocated up front.
                ByteArrayOutputStream block = new ByteArrayOutputStream(Math.min(totalLen, chunk.length));
                // Stops early at end of stream, so a truncated block is decoded with only the
                // bytes that arrived.
                while ((totalLen > 0) &&
                    ((len = super.read(chunk, 0, Math.min(chunk.length, totalLen))) > 0)) {
                    block.write(chunk, 0, len);
                    totalLen -= len;
                }

                this.buffer = PayloadEncoder.decode(block.toByteArray());
                this.headerPending = false;
            } catch (OutOfMemoryError e) {
                return -1;
            }
        }

        // E.g. with a 10-byte decoded block at position 6 and a request for 8, four bytes come
        // from the block and up to four from the raw stream; if the raw read returns -1 the result
        // is 4, and -1 is returned only when the block was already exhausted.
        if (byteCount <= this.buffer.length - this.bufferPosition) {
            System.arraycopy(this.buffer, this.bufferPosition, buff, offset, byteCount);

            this.bufferPosition += byteCount;
        } else {
            // serve the rest of the decoded block, then continue with the raw stream
            System.arraycopy(this.buffer, this.bufferPosition, buff, offset, this.buffer.length - this.bufferPosition);

            nBytes = this.buffer.length - this.bufferPosition;
            this.bufferPosition += nBytes;
            int extra = super.read(buff, offset + nBytes, byteCount - nBytes);
            if (extra > 0) {
                nBytes += extra;
            } else if (nBytes == 0) {
                nBytes = extra;
            }
        }

        return nBytes;
    }

    /**
     * Reports no mark support, so callers do not try to reset back into the decoded block.
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void close() throws IOException {
        this.bufferPosition = 0;
        this.buffer = null;
        this.headerPending = true;
        super.close();
    }
}
