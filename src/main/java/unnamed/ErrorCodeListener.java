package unnamed;

/**
 * The sign-in callbacks' common part: a request ended with an error code (the exception codes -1
 * to -5 of AccountTask, an HTTP status from FetchTask).
 */
public interface ErrorCodeListener {
    void onErrorCode(int code);
}
