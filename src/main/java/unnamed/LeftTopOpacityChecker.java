/*
 * Callback that returns a boolean for a given Point through getLeftTopOpaque.
 */
package unnamed;

import android.graphics.Point;

public interface LeftTopOpacityChecker {
    boolean getLeftTopOpaque(Point point);
}
