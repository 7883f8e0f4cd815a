/*
 * Single-method callback that receives an integer result code and a string result.
 */
package unnamed;

public interface ResultCallback {

    void onResult(int resultCode, String result);

}
