/*
 * Callback that receives the old and the new Adapter2 in one call.
 */
package unnamed;

public interface OnDataChangedListener {
    public void onDataChanged(Adapter2 oldAdapter, Adapter2 newAdapter);
}
