/*
 * Contract for finding the view at given x, y coordinates.
 */
package unnamed;

import android.view.View;

public interface TouchTargetProvider {
    public abstract View findViewAt(int x, int y);
}
