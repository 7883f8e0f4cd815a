// Stand-in for the app-store SDK's signer factory (outside code no registry serves): hands out the
// one UrlSigner, the only member AppstoreLauncher calls.
package unnamed;

public final class UrlSignerFactory {

    private static final UrlSigner SIGNER = new UrlSigner();

    private UrlSignerFactory() {
    }

    public static UrlSigner getSigner() {
        return SIGNER;
    }
}
