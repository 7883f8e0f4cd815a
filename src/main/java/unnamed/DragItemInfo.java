package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.qihoo360.ilauncher.ui.dragdrop.DragView;

/**
 * The state of the drag in progress, handed to every target: what is dragged, from which source
 * and view, where the finger and the drag view are, and whether a target took it.
 */
public class DragItemInfo {
    public DragSource dragSource;
    public Object dragInfo;
    public DragView dragView;
    public View sourceView;
    public View targetView;
    public View dropTargetView;
    public Rect bounds;
    public int itemType;
    public boolean accepted;
    public boolean isAnimating;
    /** Offset of the touch point inside the dragged view. */
    public int cellX;
    public int cellY;
    /** The drop point relative to the target. */
    public int originX;
    public int originY;
    public int touchX;
    public int touchY;
    /** Centre of the drag view on the screen at the drop, Integer.MIN_VALUE when unknown. */
    public int dragOffsetX;
    public int dragOffsetY;
    public float velocityX;
    public float velocityY;
    public float dragVelocityX;
    public float dragVelocityY;
}
