/*
 * Turns a level-based drawable into a loading spinner, drawn in a fixed 48 dp square. start runs
 * the first frame straight away. Each run advances the wrapped drawable's level, invalidates, and
 * schedules itself again 50 ms later through the drawable callback, until stop unschedules it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.qihoo360.ilauncher.R;

class LoadingSpinnerDrawable extends Drawable implements Runnable, Animatable {

    private final Drawable spinner;
    private final Rect targetBounds = new Rect();
    private final Rect savedBounds = new Rect();
    private boolean running = false;

    public LoadingSpinnerDrawable(Context c) {
        spinner = c.getResources().getDrawable(R.drawable.quick_access_loading_rotate);

        int size = DrawUtils.dpToPx(c, 48.0F);
        targetBounds.set(0, 0, size, size);
    }

    // Animatable Implementation

    public void start() {
        // The running flag stops a second start from scheduling a second chain of frames.
        if (!running) {
            running = true;
            run();
        }
    }

    public void stop() {
        if (running) {
            running = false;
            unscheduleSelf(this);
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // The wrapped drawable's own bounds are saved and restored around the draw, so the 48 dp
        // square applies only while drawing.
        savedBounds.set(spinner.getBounds());
        spinner.setBounds(targetBounds);
        spinner.draw(canvas);
        spinner.setBounds(savedBounds);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    // Runnable Implementation

    public void run() {
        // Levels run from 0 to 10000. Stepping by 500 every 50 ms wraps after 20 frames, which is
        // one turn per second.
        int frame = spinner.getLevel();
        frame += 500; // 20 frames per turn
        if (frame >= 10000)
            frame = 0;
        spinner.setLevel(frame);

        invalidateSelf();

        scheduleSelf(this, SystemClock.uptimeMillis() + 50);
    }
}
