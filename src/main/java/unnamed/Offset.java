package unnamed;

import android.view.View;

/**
 * A point of the quick-access sector, measured from the sector's corner: x grows away from the
 * corner's side (negative when the sector opens from the right), y grows upward.
 */
public class Offset {
    public final int x;
    public final int y;

    public Offset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** A touch point in the view, measured from its bottom-left or bottom-right corner. */
    public Offset(int touchX, int touchY, View view, boolean leftSide) {
        this(leftSide ? touchX : touchX - view.getWidth(), view.getHeight() - touchY);
    }

    public float length() {
        return (float) Math.sqrt((double) x * x + (double) y * y);
    }
}
