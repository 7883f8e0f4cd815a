/*
 * Encryption modes a theme manifest can declare; the encrypt tag's number selects by ordinal, so 0
 * gives NONE and 1 gives DRAWABLE_ONLY.
 */
package unnamed;

public enum EncryptMode {
    NONE,
    DRAWABLE_ONLY
}
