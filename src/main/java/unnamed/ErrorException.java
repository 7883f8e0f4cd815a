/*
 * Checked exception carrying an integer code; isRetryable returns true only for codes 1, 5, 6 and
 * 7, so every other code, including zero, is not retryable.
 */
package unnamed;

public class ErrorException extends Exception {

  private static final long serialVersionUID = 7338130325360887614L;
  
  private int code = 0;
  
  public ErrorException(int aCode) {
    code = aCode;
  }
  
  public int getCode() {
    return code;
  }
  
  public boolean isRetryable() {
    if (code == 0x01 || code == 0x05 || code == 0x06 || code == 0x07) {
      return true;
    } else {
      return false;
    }
  }

}
