/*
 * Callback that receives the picture item the user selected.
 */
package unnamed;

public interface ItemSelectListener {
    void onItemSelected(AbstractPictureSource pictureSource);
}
