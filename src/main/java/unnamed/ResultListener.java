/*
 * Listener that ForwardingResultCallback calls with 1 and the response, or -1 and an empty string.
 */
package unnamed;

public interface ResultListener {

    void onResult(int result, String message);

}
