/*
 * Holds one view slot per cell, sized at construction, plus a free tag.
 */
package unnamed;

import android.view.View;

public class ViewHolder {
    public Object tag = null;
    public View[] views;

    public ViewHolder(int cellSize) {
        this.views = new View[cellSize];
    }
}
