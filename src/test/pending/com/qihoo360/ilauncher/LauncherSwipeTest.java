package com.qihoo360.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.ui.components.ScreenIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The swipe job of the home screen, moved out of LauncherTest. Pending (left to the paging part):
 * the screen indicator holds no dots after the start, and in one run a swipe's SlideScroller kept
 * the main thread scrolling without end.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSwipeTest {
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);
    }

    @Test
    public void swipingMovesBetweenPagesAndTheIndicatorFollows() throws Exception {
        Workspace workspace = launcher.getWorkspace();
        ScreenIndicator indicator = launcher.getPageIndicator();
        assertEquals(0, workspace.getCurrentScreen());
        Object selected = ((ImageView) indicator.getChildAt(0)).getDrawable();
        swipe(workspace, 0.9f, 0.1f);
        assertEquals(1, workspace.getCurrentScreen());
        assertSame(selected, ((ImageView) indicator.getChildAt(1)).getDrawable());
        swipe(workspace, 0.1f, 0.9f);
        assertEquals(0, workspace.getCurrentScreen());
        assertSame(selected, ((ImageView) indicator.getChildAt(0)).getDrawable());
    }

    private void swipe(View view, float from, float to) throws InterruptedException {
        int w = view.getWidth();
        int y = view.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * from, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = w * (from + (to - from) * i / 10f);
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, w * to, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
