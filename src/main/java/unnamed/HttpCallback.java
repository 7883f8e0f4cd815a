/*
 * Receives an asynchronous request's outcome: status code and body, or the failure.
 */
package unnamed;

public interface HttpCallback<T> {
    public void onResponse(int statusCode, T content);

    public void onError(Exception ex);
}
