package unnamed;

import java.io.IOException;

/**
 * Stand-in for the decoder of encrypted theme resources. Encrypted themes are not supported: no
 * decoder is provided, so reading such a resource fails and the theme shows without it.
 */
public class PayloadEncoder {

    public static byte[] decode(byte[] data) throws IOException {
        throw new IOException("encrypted theme resources are not supported");
    }
}
