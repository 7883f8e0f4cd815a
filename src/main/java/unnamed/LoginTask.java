/*
 * Sends the UserIntf.login request through AccountTask and forwards each outcome to an optional
 * LoginCallback.
 */
package unnamed;

public class LoginTask extends AccountTask {
    private LoginCallback callback = null;
    private int retryCount = 0;
    private boolean autoRetry = false;

    public LoginTask(AccountSession apiSource, boolean autoRetry, LoginCallback callback) {
        super(apiSource);

        this.callback = callback;
        this.autoRetry = autoRetry;
    }

    @Override
    protected String getApiMethod() {
        return "UserIntf.login";
    }

    @Override
    protected void onFailure(String errno) {
        // Pre-request failures arrive through the same onError callback as server errors, with a
        // null message, and do not touch the retry counter.
        if (this.callback != null) {
            this.callback.onError(errno, null);
        }
    }

    @Override
    protected void onSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    protected void onError(String e, String message) {
        // With autoRetry on, the first three server errors only call onRetry with counts 1, 2 and
        // 3, and later ones reach onError. The task resends nothing itself, and retryCount only
        // ever grows.
        if (this.retryCount < 3 && this.autoRetry) {
            retryCount += 1;
            if (this.callback != null) {
                this.callback.onRetry(retryCount);
            }
        } else {
            if (this.callback != null) {
                this.callback.onError(e, message);
            }
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {
        if (this.callback != null)
            callback.onErrorCode(errorCode);
    }
}
