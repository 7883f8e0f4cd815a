/*
 * Unchecked exception, created empty or from a message and cause.
 */
package unnamed;

public class DrawException extends RuntimeException {

  public DrawException() {
    super();
  }


  public DrawException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
