package com.qihoo360.ilauncher.screens.screenedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.ilauncher.DeviceApps;
import com.qihoo360.ilauncher.Idle;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screen edit as the launcher starts it: a touch held on the home screen's free space brings the
 * edit menu in over the dock bar and the pages into edit mode; Back leaves it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditTest {
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceApps.firstStart(app);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Idle.untilLoaded(launcher);
    }

    @Test
    public void aLongPressOnTheHomeScreenEntersScreenEditAndBackLeavesIt() throws Exception {
        // The finger is held on a free cell of the page, then lifted.
        CellLayout page = (CellLayout) launcher.getWorkspace().getChildAt(0);
        assertNull(page.getChildAtCell(2, 2));
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        int[] cell = new int[2];
        page.cellToPixel(2, 2, cell);
        long down = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                at[0] + cell[0] + page.getCellWidth() / 2, at[1] + cell[1] + page.getCellHeight() / 2, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        Idle.settle();
        ev.setAction(MotionEvent.ACTION_UP);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        Idle.settle();
        assertTrue(launcher.getWorkspace().isInEditMode());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.screen_edit_menu).getVisibility());
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.home_dockbar).getVisibility());

        launcher.onBackPressed();
        Idle.settle();
        assertFalse(launcher.getWorkspace().isInEditMode());
        assertEquals(View.GONE, launcher.findViewById(R.id.screen_edit_menu).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.home_dockbar).getVisibility());
    }

    @Test
    public void closingTheEffectPanelAgainKeepsAScreenAddedAfterTheFirstClose() throws Exception {
        Workspace workspace = launcher.getWorkspace();
        workspace.removeScreen(1);
        assertEquals(1, workspace.getChildCount());
        // the panel adds a preview screen to a one-screen workspace and takes it away on close
        launcher.screenEditController.showEffectPanel(0);
        launcher.screenEditController.hideEffectPanel(true);
        assertEquals(1, workspace.getChildCount());

        workspace.addScreen();
        launcher.screenEditController.showEffectPanel(0);
        Idle.settle();
        launcher.screenEditController.hideEffectPanel(true);
        assertEquals(2, workspace.getChildCount());
    }
}
