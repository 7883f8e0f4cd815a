/*
 * Holds a DES/CBC/PKCS5Padding transformation name and a key string in private final fields.
 */
package unnamed;

class CryptoConfig {


    private final String transformation;
    private final String key;

    CryptoConfig() {
        transformation = "DES/CBC/PKCS5Padding";
        key = "KEY_HERE";
    }
}
