/*
 * Host that reports and clears an animating flag and fills in the drawing bounds.
 */
package unnamed;

import android.graphics.Rect;

public interface FolderAnimationHost {

    boolean isAnimating();

    void setAnimating(boolean animating);

    void updateBounds(Rect bounds);
}
