package com.qihoo360.ilauncher.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.qihoo360.ilauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cell rules of a home screen page (R.layout.workspace_screen, a 4 by 4 grid): items take
 * the cells of their span, free cells are found in reading order around them, and a full page
 * has none.
 */
@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {
    private Activity activity;
    private WorkspaceCellLayout page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = (WorkspaceCellLayout) LayoutInflater.from(activity).inflate(R.layout.workspace_screen, null);
    }

    private View place(int x, int y, int spanX, int spanY) {
        View child = new View(activity);
        page.addChildView(child, -1, new CellLayout.LayoutParams(x, y, spanX, spanY), true);
        return child;
    }

    @Test
    public void freeCellsAreFoundInReadingOrderAroundTheItems() {
        assertEquals(4, page.getCellCountX());
        assertEquals(4, page.getCellCountY());
        place(0, 0, 1, 1);
        place(1, 0, 1, 1);

        assertArrayEquals(new int[] { 2, 0 }, page.findFirstVacant(1, 1));
        assertArrayEquals(new int[] { 0, 1 }, page.findFirstVacant(3, 1));
    }

    @Test
    public void aSpanningItemTakesEveryCellOfItsSpan() {
        View widget = place(0, 0, 2, 2);

        assertSame(widget, page.getChildAtCell(1, 1));
        assertNull(page.getChildAtCell(2, 0));
        assertArrayEquals(new int[] { 2, 0 }, page.findFirstVacant(1, 1));
        assertArrayEquals(new int[] { 0, 2 }, page.findFirstVacant(4, 1));
    }

    @Test
    public void aFullPageHasNoFreeCell() {
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                place(x, y, 1, 1);
            }
        }
        int[] xy = new int[2];

        assertFalse(page.findVacantCell(xy, 1, 1));
        assertNull(page.findFirstVacant(1, 1));
    }

    @Test
    public void anItemPastTheGridLeavesTheGridFree() {
        place(5, 5, 1, 1);
        int[] xy = new int[2];

        assertTrue(page.findVacantCell(xy, 1, 1));
        assertArrayEquals(new int[] { 0, 0 }, xy);
    }
}
