package com.qihoo360.ilauncher.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.IconView;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.ilauncher.ui.components.ScreenIndicator;

import java.util.List;

import unnamed.CellInfo;
import unnamed.CellLayoutListener;
import unnamed.DragController;
import unnamed.ItemInfo;
import unnamed.LauncherPreferences;
import unnamed.OnIndexChangedListener;

/**
 * The home screen: WorkspaceCellLayout pages of the launcher_i layout, one page per screen, with
 * the shortcuts, folders and widgets in their cells. Swiping pages through them; the screen
 * indicator follows the current page, and tapping one of its items goes to that page.
 */
public class Workspace extends AbstractWorkspace implements OnIndexChangedListener {

    /** True while the pages are edited; the pages then draw their grid. */
    public static boolean editMode;

    /** What the pages show in the current mode. */
    public final class Mode {
        public boolean isEffectsEnabled() {
            return !editMode;
        }

        public boolean isGridVisible() {
            return editMode;
        }
    }

    public final Mode mode = new Mode();

    /** A panel shown beside the pages, bound to what it shows. */
    public interface SidePanel {
        void bind(Object content);
    }

    private Launcher launcher;
    private DragController dragController;
    private ScreenIndicator indicator;
    private CellLayoutListener hoverTarget;
    private int defaultScreen;
    private UserFolder openFolder;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounceEnabled = false;
    }

    /**
     * Screens left of the first desktop screen that the favorites database does not count: none.
     */
    public static int getLeftScreenOffset() {
        return 0;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        for (int i = 0; i < getChildCount(); i++) {
            attachPage(getChildAt(i));
        }
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public DragController getDragController() {
        return dragController;
    }

    /** The indicator shows one item per page and follows the current page. */
    public void setIndicator(ScreenIndicator indicator) {
        this.indicator = indicator;
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.setup(0, 0, getChildCount(), getCurrentScreen(), this);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        snapToScreen(index);
    }

    @Override
    protected void onPageChanged(int oldPage, int newPage) {
        if (indicator != null) {
            indicator.setSelectedIndex(newPage);
        }
    }

    /** The folder shown open over the pages, or null. */
    public UserFolder getOpenFolder() {
        return openFolder;
    }

    public void setOpenFolder(UserFolder folder) {
        openFolder = folder;
    }

    /** The home screen here has no side panel. */
    public SidePanel getSidePanel() {
        return null;
    }

    public boolean isInEditMode() {
        return editMode;
    }

    public boolean isLocked() {
        return LauncherPreferences.isLockHomeScreen(getContext());
    }

    public int getDefaultScreen() {
        return defaultScreen;
    }

    public void snapToScreen(int screen) {
        snapToPage(screen);
    }

    public void snapToScreen(int screen, int duration) {
        snapToPage(screen, duration);
    }

    /** Goes to the screen, scrolling there when animate is true and at once otherwise. */
    public void scrollToScreen(int screen, boolean animate) {
        if (animate) {
            snapToPage(screen);
        } else {
            setCurrentScreen(screen);
        }
    }

    private void attachPage(View page) {
        if (page instanceof WorkspaceCellLayout && launcher != null) {
            ((WorkspaceCellLayout) page).setLauncher(launcher);
            ((WorkspaceCellLayout) page).attachWorkspace();
        }
    }

    /** Adds an empty page at the end and returns its index. */
    public int addScreen() {
        View page = LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        addView(page);
        attachPage(page);
        updateIndicator();
        return getChildCount() - 1;
    }

    /** Inserts an empty page at index. */
    public void insertScreen(int index) {
        View page = LayoutInflater.from(getContext()).inflate(R.layout.workspace_screen, this, false);
        addView(page, Math.max(0, Math.min(index, getChildCount())));
        attachPage(page);
        updateIndicator();
    }

    /**
     * Puts the view into the cell of the screen, adding pages up to that screen when there are
     * fewer. A view that has a parent already leaves it first.
     */
    public void addInScreen(View child, int screen, int x, int y, int spanX, int spanY, boolean insert) {
        if (screen < 0) {
            return;
        }
        while (screen >= getChildCount()) {
            addScreen();
        }
        CellLayout page = (CellLayout) getChildAt(screen);
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        CellLayout.LayoutParams lp;
        if (params instanceof CellLayout.LayoutParams) {
            lp = (CellLayout.LayoutParams) params;
            lp.cellX = x;
            lp.cellY = y;
            lp.spanX = spanX;
            lp.spanY = spanY;
        } else {
            lp = new CellLayout.LayoutParams(x, y, spanX, spanY);
        }
        page.addChildView(child, insert ? 0 : -1, lp, true);
        child.setHapticFeedbackEnabled(false);
    }

    /**
     * The first free cell of the screen as {screen, x, y}, or null when the screen is full or
     * does not exist.
     */
    public int[] getFreeCellOnScreen(int screen) {
        View page = getChildAt(screen);
        if (!(page instanceof WorkspaceCellLayout)) {
            return null;
        }
        return ((WorkspaceCellLayout) page).findFirstVacant(screen);
    }

    /**
     * The first free cell of the last screen as {screen, x, y}; when it is full, a new screen is
     * added and its first cell returned.
     */
    public int[] findLastFreeCell() {
        if (getChildCount() > 0) {
            int[] cell = getFreeCellOnScreen(getChildCount() - 1);
            if (cell != null) {
                return cell;
            }
        }
        return new int[] { addScreen(), 0, 0 };
    }

    /** A free place for a spanX by spanY item on the screen, or null when there is none. */
    public CellInfo findFreeCellOnScreen(int screen, int spanX, int spanY) {
        View page = getChildAt(screen);
        if (!(page instanceof CellLayout)) {
            return null;
        }
        int[] cell = ((CellLayout) page).findFirstVacant(spanX, spanY);
        if (cell == null) {
            return null;
        }
        CellInfo info = new CellInfo();
        info.cellX = cell[0];
        info.cellY = cell[1];
        info.spanX = spanX;
        info.spanY = spanY;
        return info;
    }

    /** Shows the new icons and titles of the shortcut views bound to these items. */
    public void updateShortcutIcons(List<ItemInfo> shortcuts) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                Object tag = child.getTag();
                if (tag instanceof ItemInfo && child instanceof IconView && shortcuts.contains(tag)) {
                    ItemInfo info = (ItemInfo) tag;
                    if (info.iconBitmap != null) {
                        ((IconView) child).setIcon(info.iconBitmap);
                    }
                    ((IconView) child).setText(info.title);
                }
            }
        }
    }

    /** Lays out every page again once the loading is done. */
    public void updateAllScreens(boolean animated) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
        updateIndicator();
        invalidate();
    }

    /** Draws the pages again after their items changed. */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
            getChildAt(i).invalidate();
        }
        invalidate();
    }

    /** The scale the pages are drawn at: 1 normally, less while the workspace shrinks. */
    public float getScaleFactor() {
        return getScaleX();
    }

    /**
     * Moves a point given on screen as if the workspace were unscaled to where it shows with the
     * workspace's scale, which shrinks about the workspace's middle.
     */
    public void toScreenCoordinates(int[] xy) {
        float scale = getScaleFactor();
        if (scale == 1f) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        float cx = location[0] + getWidth() / 2f;
        float cy = location[1] + getHeight() / 2f;
        xy[0] = (int) (cx + (xy[0] - cx) * scale);
        xy[1] = (int) (cy + (xy[1] - cy) * scale);
    }

    public static CellLayoutListener getHoverTarget(Workspace w) {
        return w.hoverTarget;
    }

    public static void setHoverTarget(Workspace w, CellLayoutListener target) {
        w.hoverTarget = target;
    }

    /** A child of the page took its cell after a drop: the hovered item hears of it. */
    public void onChildPlaced(CellLayout page, int x, int y) {
        if (hoverTarget != null) {
            hoverTarget.onCellPlaced(page, x, y);
        }
    }
}
