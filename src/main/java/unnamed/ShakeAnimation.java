package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.apps.components.ShakableIcon;

/**
 * 图标摇动动画<br>
 * 进行摇动处理
 */
public final class ShakeAnimation extends Animation {
    private final float endAngle;
    private final float startAngle;

    private float centerX;
    private float centerY;

    /**
     * 使用默认角度初始化当前对象
     */
    public ShakeAnimation() {
        // By default the icon swings between -2 and 2 degrees.
        this(-2F, 2F);
    }

    /**
     * 根据给定的开始和结束角度，在进行初始化和保存
     * @param fromDegrees 动画的初始角度
     * @param toDegrees 动画的结束角度
     */
    public ShakeAnimation(float fromDegrees, float toDegrees) {
        startAngle = fromDegrees;
        endAngle = toDegrees;
        setDuration(120L);
        // The animation repeats forever in REVERSE mode, so the angle sweeps back and forth every
        // 120ms.
        setRepeatCount(-1);
        setRepeatMode(Animation.REVERSE);
    }

    private static int randomJitter(int range) {
        // nextInt(2 * range) yields 0..2 * range - 1, so the result lies in -range+1..range; for 10
        // that is -9..10. range must be positive, or nextInt throws.
        return range - ShakableIcon.getRandom().nextInt(range * 2);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // A new jitter is drawn every frame and added equally to both pivot coordinates.
        int jitter = randomJitter(10);
        // The angle is interpolated linearly; with the defaults, progress 0.5 gives 0 degrees.
        float degrees = startAngle + ((endAngle - startAngle) * interpolatedTime);
        transformation.getMatrix().setRotate(degrees, (float) jitter + centerX, (float) jitter + centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // RELATIVE_TO_SELF makes 0.5 resolve to the view's center.
        centerX = resolveSize(RELATIVE_TO_SELF, 0.5F, width, parentWidth);
        centerY = resolveSize(RELATIVE_TO_SELF, 0.5F, height, parentHeight);
    }
}
