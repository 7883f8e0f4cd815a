package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

/**
 * Runs what follows an animation's end: a screen-edit slide hands its view to the transform
 * callback; a dock bar item move clears the dock bar's animating view, so it is drawn in order
 * again.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    private final View view;
    private final TransformCallback callback;
    private final WorkspaceDockbar dock;

    AnimationEndListener(View view, TransformCallback callback) {
        this.view = view;
        this.callback = callback;
        this.dock = null;
    }

    public AnimationEndListener(WorkspaceDockbar dock) {
        this.view = null;
        this.callback = null;
        this.dock = dock;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (callback != null) {
            callback.onViewChanged(view);
        }
        if (dock != null) {
            dock.animatingView = null;
            dock.invalidate();
        }
    }
}
