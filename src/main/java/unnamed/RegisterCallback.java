/*
 * Receives registration results: success, or an onResult carrying the code, the message and the
 * errorsNegated flag.
 */
package unnamed;

public interface RegisterCallback extends ErrorCodeListener {
    void onSuccess();

    void onResult(boolean errorsNegated, String code, String message);
}
