/*
 * Runs a Connection synchronously and collects its body. fetchContent installs a ContentReader
 * that writes the bytes into the content field, executes the connection and returns that field,
 * which stays null if nothing was read.
 */
package unnamed;

import java.io.IOException;

public abstract class ContentFetcher {
    private Connection connection;
    byte[] content = null;

    public byte[] fetchContent() throws IOException, LoginException {
        this.connection = getConnection();
        this.connection.setConsumer(new ContentReader(this));
        this.connection.execute();
        return this.content;
    }

    public abstract Connection getConnection();
}
