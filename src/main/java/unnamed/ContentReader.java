/*
 * Consumer that copies an HTTP entity's stream into memory and hands the resulting byte array to
 * the owning ContentFetcher through its package-visible content field.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

class ContentReader implements EntityConsumer {
    final ContentFetcher fetcher;

    ContentReader(ContentFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void consume(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            // read returns -1 at end of stream; each pass appends only the length bytes actually
            // read into the 1024-byte buffer.
            while ((length = in.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            fetcher.content = output.toByteArray();
        } catch(OutOfMemoryError e) {
            // content stays unset when the body does not fit in memory
        }
    }
}
