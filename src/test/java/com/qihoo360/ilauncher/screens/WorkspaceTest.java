package com.qihoo360.ilauncher.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.ui.components.ScreenIndicator;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Swiping the home screen of the started launcher: the default workspace fills two pages, a swipe
 * goes to the next one and the screen indicator follows; a tap on an indicator item goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceTest {
    private Launcher launcher;
    private Workspace workspace;

    @Before
    public void setUp() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);
        workspace = launcher.getWorkspace();
    }

    /** Runs the frames the scroll animation posts, 16 ms apart. */
    private void runFrames() {
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private void swipe(float fromX, float toX) {
        float y = workspace.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, y, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, y, 0));
        runFrames();
    }

    @Test
    public void swipeGoesToTheNextPageAndTheIndicatorFollows() {
        ScreenIndicator indicator = launcher.getPageIndicator();
        assertTrue(workspace.getChildCount() >= 2);
        assertEquals(workspace.getChildCount(), indicator.getChildCount());
        assertEquals(0, workspace.getCurrentScreen());
        Drawable selected = ((ImageView) indicator.getChildAt(0)).getDrawable();

        int width = workspace.getWidth();
        swipe(width * 0.8f, width * 0.3f);

        assertEquals(1, workspace.getCurrentScreen());
        assertEquals(width, workspace.getScrollX());
        assertSame(selected, ((ImageView) indicator.getChildAt(1)).getDrawable());
        assertNotSame(selected, ((ImageView) indicator.getChildAt(0)).getDrawable());
    }

    @Test
    public void tappingAnIndicatorItemGoesToItsPage() {
        ScreenIndicator indicator = launcher.getPageIndicator();
        workspace.setCurrentScreen(1);

        indicator.getChildAt(0).performClick();
        runFrames();

        assertEquals(0, workspace.getCurrentScreen());
        assertEquals(0, workspace.getScrollX());
    }
}
