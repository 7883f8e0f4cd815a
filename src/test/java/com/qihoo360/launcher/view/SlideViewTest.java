package com.qihoo360.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.SlideListener;

/**
 * The paging rules of SlideView: a fast swipe goes on to the next or previous page, a slow drag
 * snaps back to the nearest page, the first and last pages are the edges, and the listener hears
 * of every page the view passes and of the page it settles on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlideViewTest {
    private SlideView slide;
    private int width;
    private final List<Integer> scrolled = new ArrayList<Integer>();
    private final List<Integer> selected = new ArrayList<Integer>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        slide = new SlideView(activity, null);
        for (int i = 0; i < 3; i++) {
            slide.addView(new View(activity), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        slide.setOnScrollListener(new SlideListener() {
            @Override
            public void onPageSelected(SlideView sl, int index) {
                selected.add(index);
            }

            @Override
            public void onPageScrolled(SlideView sl, int state, int index) {
                scrolled.add(index);
            }
        });
        activity.setContentView(slide);
        shadowOf(Looper.getMainLooper()).idle();
        width = slide.getWidth();
    }

    /** Moves the finger from one x to another in the given steps, each 10 ms apart. */
    private void swipe(float fromX, float toX, int steps, long stepMillis) {
        long down = SystemClock.uptimeMillis();
        long t = down;
        slide.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= steps; i++) {
            t += stepMillis;
            float x = fromX + (toX - fromX) * i / steps;
            slide.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        t += stepMillis;
        slide.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, toX, 200, 0));
        // The scroll animations post one frame after another; each frame here is 16 ms later.
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void flingLeftGoesToTheNextPage() {
        swipe(width * 0.8f, width * 0.45f, 4, 10);

        assertEquals(1, slide.getCurrentScreen());
        assertEquals(width, slide.getScrollX());
        assertEquals(SlideView.STATE_IDLE, slide.scrollState);
        assertEquals(Integer.valueOf(1), scrolled.get(scrolled.size() - 1));
        assertEquals(Integer.valueOf(1), selected.get(selected.size() - 1));
    }

    @Test
    public void flingRightGoesBackToThePreviousPage() {
        slide.setCurrentScreen(2);

        swipe(width * 0.2f, width * 0.55f, 4, 10);

        assertEquals(1, slide.getCurrentScreen());
        assertEquals(width, slide.getScrollX());
    }

    @Test
    public void slowShortDragSnapsBackToTheSamePage() {
        swipe(width * 0.8f, width * 0.6f, 10, 200);

        assertEquals(0, slide.getCurrentScreen());
        assertEquals(0, slide.getScrollX());
        assertEquals(Integer.valueOf(0), selected.get(selected.size() - 1));
    }

    @Test
    public void slowDragPastHalfAPageSettlesOnTheNextPage() {
        swipe(width * 0.9f, width * 0.2f, 10, 200);

        assertEquals(1, slide.getCurrentScreen());
        assertEquals(width, slide.getScrollX());
    }

    @Test
    public void flingPastTheLastPageStaysOnIt() {
        slide.bounceEnabled = false;
        slide.setCurrentScreen(2);

        swipe(width * 0.8f, width * 0.2f, 4, 10);

        assertEquals(2, slide.getCurrentScreen());
        assertEquals(2 * width, slide.getScrollX());
    }

    private void send(int action, long time, float x) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 200, 0);
        slide.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void verySlowDragMovesThePagesWithTheFinger() {
        float x = width * 0.5f;
        send(MotionEvent.ACTION_DOWN, 0, x);
        send(MotionEvent.ACTION_MOVE, 20, x - 50);
        // forty moves of half a pixel each
        for (int i = 1; i <= 40; i++) {
            send(MotionEvent.ACTION_MOVE, 20 + 20 * i, x - 50 - i / 2f);
        }

        // The finger stays down: a lift would pool this tracker with its late times for later tests.
        assertEquals(20, slide.getScrollX());
    }

    @Test
    public void holdingADragThatStartsDuringASnapMakesNoLongClick() {
        final int[] longClicks = {0};
        slide.setOnLongClickListener(v -> ++longClicks[0] > 0);
        slide.snapToPage(1);
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.8f, 200, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, width * 0.5f, 200, 0));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(slide.isScrolling());
        assertEquals(0, longClicks[0]);
    }
}
