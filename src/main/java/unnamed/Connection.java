/*
 * One request: execute it, feeding the body to the consumer set beforehand; getCharset names its
 * text encoding.
 */
package unnamed;

import java.io.IOException;

public interface Connection {
    public void execute() throws IOException, LoginException;
    public void setConsumer(EntityConsumer consumer);
    public String getCharset();
}
