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
     * @param f1 动画的初始角度
     * @param f2 动画的结束角度
     */
    public ShakeAnimation(float f1, float f2) {
        startAngle = f1;
        endAngle = f2;
        setDuration(120L);
        // The animation repeats forever in REVERSE mode, so the angle sweeps back and forth every
        // 120ms.
        setRepeatCount(-1);
        setRepeatMode(Animation.REVERSE);
    }

    private static int randomJitter(int i) {
        // nextInt(2i) yields 0..2i-1, so the result lies in -i+1..i; for 10 that is -9..10. i must
        // be positive, or nextInt throws.
        return i - ShakableIcon.getRandom().nextInt(i * 2);
    }

    @Override
    protected void applyTransformation(float f1, Transformation transformation) {
        // A new jitter is drawn every frame and added equally to both pivot coordinates.
        int i1 = randomJitter(10);
        // The angle is interpolated linearly; with the defaults, progress 0.5 gives 0 degrees.
        float f2 = startAngle + ((endAngle - startAngle) * f1);
        transformation.getMatrix().setRotate(f2, (float) i1 + centerX, (float) i1 + centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Type 1 is RELATIVE_TO_SELF, so 0.5 resolves to the view's center.
        centerX = resolveSize(1, 0.5F, width, parentWidth);
        centerY = resolveSize(1, 0.5F, height, parentHeight);
    }
}
