/*
 * Runs email registration through AccountTask, checking the email address and password length
 * before any request is sent. Results go to an optional RegisterCallback. errorsNegated becomes
 * true once the first request succeeds, which marks later errors as coming from the validation
 * stage. onErrorCode then flips the sign of numeric codes.
 */
package unnamed;

public class RegisterTask extends AccountTask {
    private boolean errorsNegated = false;
    private RegisterCallback callback;

    public RegisterTask(AccountSession session, RegisterCallback callback) {
        super(session);
        this.callback = callback;
    }

    @Override
    protected String getApiMethod() {
        return "UserIntf.registerByEmail";
    }

    @Override
    protected void onFailure(String errno) {
        if (this.callback != null) {
            this.callback.onResult(false, errno, null);
        }
    }

    /**
     * Invalid input is reported here as "-1004" for the email or "-1005" for a password outside 6
     * to 20 characters, such as length 5 or 21. Returning false then stops execute without a
     * further callback.
     */
    @Override
    protected boolean isValid(AccountInfo accountInfo) {
        boolean result = false;
        if (!EmailValidator.isValidEmail(accountInfo.username)) {
            if (this.callback != null)
                callback.onResult(false, "-1004", null);
        } else if (accountInfo.password.length() < 6 || accountInfo.password.length() > 20) {
            if (this.callback != null)
                callback.onResult(false, "-1005", null);
        } else
            result = true;
        return result;
    }

    @Override
    protected void onPrepare() {
        errorsNegated = true;
    }

    @Override
    protected void onSuccess() {
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    protected void onError(String errno, String message) {
        if (this.callback != null) {
            this.callback.onResult(errorsNegated, errno, message);
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {
        // For example, an empty validation response throws code -1, which is reported as 1 once
        // onPrepare has run.
        if (this.errorsNegated)
            errorCode *= -1;
        if (this.callback != null)
            callback.onErrorCode(errorCode);
    }
}
