/*
 * Callback with a single argument-free onComplete method.
 */
package unnamed;

public interface OnCompleteListener {

    void onComplete();

}
