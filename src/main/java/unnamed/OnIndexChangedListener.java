/*
 * Callback that receives an int index each time the caller reports a change.
 */
package unnamed;

public interface OnIndexChangedListener {

    public void onIndexChanged(int index);
}
