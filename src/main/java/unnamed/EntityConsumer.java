/*
 * Receives a response entity; HttpConnection calls it only after a 200 status.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpEntity;

public interface EntityConsumer {
    void consume(HttpEntity entity) throws IOException;
}
