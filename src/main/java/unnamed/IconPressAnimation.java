/*
 * Holds two shared scale animations around the view center, a press-in from full size to 90% and a
 * press-out back to full size, handed out by press state; the same two instances serve every
 * caller.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 图标点击动画效果
 */
public final class IconPressAnimation extends ScaleAnimation {
    private static final IconPressAnimation pressIn;
    private static final IconPressAnimation pressOut;

    static {
        pressIn = new IconPressAnimation(1.0F, 0.9F);
        pressIn.setDuration(100L);
        pressIn.setInterpolator(new DecelerateInterpolator());
        // Fill-after keeps the icon shrunk at 0.9 once the 100 ms press-in ends, until the
        // press-out starts from 0.9.
        pressIn.setFillAfter(true);
        pressOut = new IconPressAnimation(0.9F, 1.0F);
        pressOut.setDuration(50L);
        pressOut.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * 以自身中心为缩放中心
     * @param fromScale 开始缩放时的比例
     * @param toScale 结束缩放时的比例
     */
    private IconPressAnimation(float fromScale, float toScale) {
        super(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    }

    /**
     * 获得当前动画效果
     * @param pressed 按下或松开的标志
     * @return 暂存的动画对象
     */
    public static IconPressAnimation forPressed(boolean pressed) {
        return pressed ? pressIn : pressOut;
    }

    /**
     * 重置动画效果
     */
    public static void resetAll() {
        // Both instances are shared, so reset clears their run state before they are started again
        // on another view.
        pressIn.reset();
        pressOut.reset();
    }
}
