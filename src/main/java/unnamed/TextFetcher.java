/*
 * Fetches the response body and decodes it with the connection's charset. It returns an empty
 * string when no body was read or decoding runs out of memory.
 */
package unnamed;

import java.io.IOException;

public abstract class TextFetcher extends ContentFetcher {

    public TextFetcher() {
    }

    public String getText() throws IOException, LoginException {
        byte[] b = super.fetchContent();
        String text;
        if (b != null) {
            try {
                // An unknown charset throws UnsupportedEncodingException, which is an IOException
                // and so propagates to the caller.
                text = new String(b, this.getConnection().getCharset());
            } catch(OutOfMemoryError e) {
                text = "";
            }
        } else {
            text = "";
        }
        return text;
    }

}
