/*
 * Checked exception that carries an optional message or wrapped cause, passed on unchanged to
 * Exception.
 */
package unnamed;

public class ActionException extends Exception {

    public ActionException() {
        super();
    }

    public ActionException(String msg) {
        super(msg);
    }

    public ActionException(Throwable cause) {
        super(cause);
    }

}
