package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.qihoo360.ilauncher.ui.dragdrop.DragView;

/**
 * Flies a drag view from where it was let go into a rectangle, shrinking it to the rectangle's
 * width, then removes it; the listener hears the progress and the end.
 */
public class DragAnimator {
    private static final int DURATION = 300;

    private final DragAnimatorListener listener;
    private ItemWrapper data;

    public DragAnimator(DragAnimatorListener listener) {
        this.listener = listener;
    }

    /** True while this animator moves the given item. */
    public boolean isDataOwner(ItemWrapper item) {
        return item != null && item == data;
    }

    public void animateDropTo(DragView dragView, ItemWrapper item, Rect target) {
        animateFlyTo(dragView, item, target, 0f, 0f);
    }

    /**
     * Moves the drag view's top-left corner to the rectangle's, the pivot shifting the end point
     * by that fraction of the size lost.
     */
    public void animateFlyTo(final DragView dragView, ItemWrapper item, Rect target, float pivotX,
            float pivotY) {
        data = item;
        final float startX = dragView.getLayoutX();
        final float startY = dragView.getLayoutY();
        int width = Math.max(1, dragView.getBitmapWidth());
        final float endScale = target.width() / (float) width;
        final float endX = target.left - width * (1f - endScale) * pivotX;
        final float endY = target.top - dragView.getBitmapHeight() * (1f - endScale) * pivotY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                dragView.setLayoutPosition((int) (startX + (endX - startX) * f),
                        (int) (startY + (endY - startY) * f));
                listener.onProgress(f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                data = null;
                // A drag view deferred for this fly goes now too.
                dragView.dismissOrDefer();
                dragView.runPendingAction();
                listener.onAnimationEnd();
            }
        });
        animator.start();
    }
}
