/*
 * Runs a two-stage 3D flip between two widget content views on their container. start() records
 * the views, the direction and snapshots of both; flip() then hides the outgoing view and animates
 * the container out and back in. The out animation ends in FlipInListener, which promotes the
 * incoming snapshot and rect into the out fields and starts pendingInAnimation. That animation
 * ends in FlipOutListener and FlipOutEndTask, which show the incoming view and notify the external
 * listener. start() must precede flip(), and running stays true from flip() until the end task
 * runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;
import net.renrira.launcher.widget.clockweather.components.WidgetContentView;

public class FlipAnimator {
    final IntegrateDefaultContentView container;
    /**
     * Set in flip() and cleared by FlipOutEndTask; callers read it through isRunning().
     */
    boolean running;
    /**
     * Built in flip() before the out half starts; FlipOutListener clears it when the in half ends.
     */
    FlipAnimation pendingInAnimation;
    private WidgetContentView outView;
    WidgetContentView inView;
    /**
     * After the first half, FlipInListener moves inBitmap here and nulls inBitmap; FlipOutEndTask
     * recycles and clears it at the end.
     */
    Bitmap outBitmap;
    Bitmap inBitmap;
    /**
     * End angle of the out half; inAngle is the start angle of the in half. The defaults -90 and
     * 90 are replaced by applyDirection for codes 1 to 4.
     */
    private float outAngle;
    private final float flatAngleStart;
    private float inAngle;
    private final float flatAngleEnd;
    /**
     * Both depths are recomputed in flip() before any animation is built, so the constructor's
     * zero never reaches an animation.
     */
    private float outDepth;
    private float inDepth;
    /**
     * When true, depth comes from view width instead of height (directions 1 and 2); each
     * FlipAnimation also receives it.
     */
    private boolean reverse;
    private final Rect outRect;
    final Rect inRect;
    private float pivotX;
    private float pivotY;
    Animation.AnimationListener listener;

    public FlipAnimator(IntegrateDefaultContentView view) {
        this.flatAngleStart = 0.0f;
        this.outAngle = -90.0f;
        this.inAngle = 90.0f;
        this.flatAngleEnd = 0.0f;
        this.outDepth = 0.0f;
        this.inDepth = 0.0f;
        this.outRect = new Rect();
        this.inRect = new Rect();
        this.container = view;
    }

    public static Bitmap getOutBitmap(FlipAnimator flipper) {
        return flipper.outBitmap;
    }

    public static Rect getOutRect(FlipAnimator flipper) {
        return flipper.outRect;
    }

    public void start(WidgetContentView outgoing, WidgetContentView incoming, int direction) {
        this.outView = outgoing;
        this.inView = incoming;
        this.applyDirection(direction);
        // The pivot is the container's centre; a 400x200 container pivots at (200, 100). Before
        // layout, both values would be 0.
        this.pivotX = (float) this.container.getWidth() / 2.0f;
        this.pivotY = (float) this.container.getHeight() / 2.0f;
        // Each snapshot is paired with the view's bounds in its parent; FlipInListener later
        // copies inRect into outRect.
        this.outBitmap = this.outView.captureSnapshot();
        this.outRect.set(this.outView.getLeft(), this.outView.getTop(), this.outView.getRight(), this.outView.getBottom());
        this.inBitmap = this.inView.captureSnapshot();
        this.inRect.set(this.inView.getLeft(), this.inView.getTop(), this.inView.getRight(), this.inView.getBottom());
    }

    /**
     * Codes 1 and 3 turn out to 90 and in from -90, and codes 2 and 4 do the opposite; only 1 and
     * 2 set reverse. Any other code keeps the previous angles and reverse value.
     */
    private void applyDirection(int direction) {
        switch (direction) {
            case 1:
                this.outAngle = 90.0f;
                this.inAngle = -90.0f;
                this.reverse = true;
                break;
            case 2:
                this.outAngle = -90.0f;
                this.inAngle = 90.0f;
                this.reverse = true;
                break;
            case 3:
                this.outAngle = 90.0f;
                this.inAngle = -90.0f;
                this.reverse = false;
                break;
            case 4:
                this.outAngle = -90.0f;
                this.inAngle = 90.0f;
                this.reverse = false;
                break;
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    private FlipAnimation createInAnimation() {
        // The in half rotates from inAngle back to flat and decelerates, so it settles into place.
        FlipAnimation animation = new FlipAnimation(this.inAngle, 0.0f, this.pivotX, this.pivotY, this.inDepth, false, this.reverse);
        animation.setDuration(300L);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new FlipOutListener(this));
        return animation;
    }

    private FlipAnimation createOutAnimation() {
        // The out half rotates from flat to outAngle and accelerates. Each half lasts 300 ms, 600
        // ms in total, and fillAfter holds the end pose until the next animation starts.
        FlipAnimation animation = new FlipAnimation(0.0f, this.outAngle, this.pivotX, this.pivotY, this.outDepth, true, this.reverse);
        animation.setDuration(300L);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new FlipInListener(this));
        return animation;
    }

    public void flip() {
        this.running = true;
        // The outgoing view stops taking touches and is hidden while the container animates.
        this.outView.setOnTouchable(false);
        this.outView.setVisibility(View.INVISIBLE);
        // Depth is 0.6 times the view's size along the flip; a 300 px tall view without reverse
        // gives 0.6 * 300 = 180.
        this.outDepth = 0.6f * (float) (this.reverse ? this.outView.getWidth() : this.outView.getHeight());
        this.inDepth = 0.6f * (float) (this.reverse ? this.inView.getWidth() : this.inView.getHeight());
        // The out animation runs first; its listener starts the pending in animation
        this.pendingInAnimation = this.createInAnimation();
        FlipAnimation animation = this.createOutAnimation();
        this.container.startAnimation(animation);
    }
}
