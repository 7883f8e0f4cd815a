/*
 * Receives login results: success, a server error with its message, or the number of an automatic
 * retry.
 */
package unnamed;

public interface LoginCallback extends ErrorCodeListener {
    void onSuccess();

    void onError(String msg, String text);

    void onRetry(int time);
}
