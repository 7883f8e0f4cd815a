/*
 * Receives records from a category-file scan; returning true from onMatch ends the scan.
 */
package unnamed;

public interface NameMatchCallback {
    boolean onMatch(String key, int categoryIndex);

    void onError(String error);
}
