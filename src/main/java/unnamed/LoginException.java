/*
 * Checked exception carrying an integer code: the HTTP status of a non-200 reply, or -2, -3 or -4
 * from HttpConnection's I/O failures.
 */
package unnamed;

public class LoginException extends Exception {
    private static final long serialVersionUID = 7698630310529292336L;
    private int errorCode;

    public LoginException(int ecode) {
        this.errorCode = ecode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
