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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CellInfo;
import unnamed.CellLayoutListener;
import unnamed.EffectAdapter;
import unnamed.EnabledFlag;
import unnamed.FavoritesDb;
import unnamed.FolderDropTarget;
import unnamed.FolderInfo;
import unnamed.ItemData;
import unnamed.ViewMode;
import unnamed.WorkspaceMode;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import unnamed.DragController;
import unnamed.DragItemInfo;
import unnamed.DropTarget;
import unnamed.ItemInfo;
import unnamed.ItemWrapper;
import unnamed.LauncherPreferences;
import unnamed.PageEffectRegistry;
import unnamed.OnIndexChangedListener;

/**
 * The home screen: WorkspaceCellLayout pages of the launcher_i layout, one page per screen, with
 * the shortcuts, folders and widgets in their cells. Swiping pages through them; the screen
 * indicator follows the current page, and tapping one of its items goes to that page.
 */
public class Workspace extends AbstractWorkspace implements OnIndexChangedListener, DropTarget, unnamed.DragSource {

    /** True while the pages are edited; the pages then draw their grid. */
    public static boolean editMode;

    /** What the pages show in the mode they are in. */
    public WorkspaceMode mode = new WorkspaceMode(ViewMode.getCurrentMode());

    /** A panel shown beside the pages, bound to what it shows. */
    public interface SidePanel {
        void bind(Object content);
    }

    public Launcher launcher;
    private DragController dragController;
    private ScreenIndicator indicator;
    private CellLayoutListener hoverTarget;
    private int defaultScreen;
    private UserFolder openFolder;
    private final EnabledFlag screenState = new EnabledFlag();
    private boolean effectInterpolatorEnabled;
    private EffectAdapter effectAdapter;
    private boolean interactionLocked;
    private CellInfo dragInfo;
    private boolean freeDragMode;
    private View dragSourceView;
    private int dragSourceScreen = -1;
    private final int[] dragSourceCell = new int[2];

    /** Scale of the pages while they are edited. */
    public static float screenScale = 0.8f;

    /** Handles a tap on an item while the pages are edited. */
    public interface ClickHandler {
        void handleClick(Workspace workspace, View view);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a home screen starts out of screen edit
        editMode = false;
        bounceEnabled = false;
        refreshTransformation();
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

    public static CellLayoutListener getHoverTarget(Workspace workspace) {
        return workspace.hoverTarget;
    }

    public static void setHoverTarget(Workspace workspace, CellLayoutListener target) {
        workspace.hoverTarget = target;
    }

    /** A child of the page took its cell after a drop: the hovered item hears of it. */
    public void onChildPlaced(CellLayout page, int x, int y) {
        if (hoverTarget != null) {
            hoverTarget.onCellPlaced(page, x, y);
        }
    }

    /** True when the screen has no free cell. */
    public boolean isScreenFull(int screen) {
        return getFreeCellOnScreen(screen) == null;
    }

    /** Widget lists that start scrolling stop the page scrolling under them. */
    public android.widget.AbsListView.OnScrollListener getListScrollListener() {
        return new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    stopScrolling();
                }
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
            }
        };
    }

    /** No screen is kept back from arranging items: -1. */
    public int getReservedScreen() {
        return -1;
    }

    public ScreenIndicator getScreenIndicator() {
        return indicator;
    }

    /** The item view at the cell of the screen, or null. */
    public View findViewAt(int screen, int x, int y) {
        View page = getChildAt(screen);
        return page instanceof CellLayout ? ((CellLayout) page).getChildAtCell(x, y) : null;
    }

    /** Reads again whether dragged icons move freely or push the others along. */
    public void refreshReorderStrategy() {
        freeDragMode = LauncherPreferences.isDragIconFreeTitleType(getContext());
    }

    /** The mode object for a mode index. */
    public WorkspaceMode modeFromIndex(int index) {
        return new WorkspaceMode(index);
    }

    /** True when scrolling past the last page goes on to the first (the loop setting). */
    public boolean isCircularScrollEnabled() {
        return LauncherPreferences.isLoopHomeScreen(getContext());
    }

    /** 1 past the first page, -1 past the last, 0 inside. */
    public int getOverScrollDirection() {
        return Integer.signum(getOverScroll(this));
    }

    public int getScreenCount() {
        return getChildCount();
    }

    /** The pages can be edited when there are some and the home screen is not locked. */
    public boolean hasEditableScreens() {
        return getChildCount() > 0 && !isLocked();
    }

    /** True when the current page has a free cell for a new item. */
    public boolean canAcceptDrop(boolean showMessage) {
        return getFreeCellOnScreen(getCurrentScreen()) != null;
    }

    public void scrollToPage(int page) {
        snapToPage(page);
    }

    public void moveToScreen(int screen) {
        setCurrentScreen(screen);
    }

    /** True while the pages scroll or a drag runs. */
    public boolean isBusy() {
        return isScrolling() || (dragController != null && dragController.isDragging());
    }

    public EnabledFlag getScreenState() {
        return screenState;
    }

    public CellInfo getDragInfo() {
        return dragInfo;
    }

    public void setEnableEffectInterpolator(boolean enabled) {
        effectInterpolatorEnabled = enabled;
    }

    public void setEffectAdapter(EffectAdapter adapter) {
        effectAdapter = adapter;
    }

    public void clearEffectAdapter(EffectAdapter adapter) {
        if (effectAdapter == adapter) {
            effectAdapter = null;
        }
    }

    /** With locked true, taps and long presses on the pages do nothing. */
    public void setInteractionState(boolean locked, boolean childrenLocked) {
        interactionLocked = locked;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(!childrenLocked);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return interactionLocked || super.onInterceptTouchEvent(ev);
    }

    /** A folder hovered during a drag no longer waits for the drop. */
    public void clearFolderDropHover() {
        hoverTarget = null;
    }

    public void resetFolderDropState() {
        dragInfo = null;
    }

    /** A tap while editing: items that may be removed show their delete mark. */
    public void notifyModeView(View v) {
        if (ViewMode.isModeOneOrThree(ViewMode.getCurrentMode()) && v instanceof IconView) {
            ((IconView) v).showDeleteImage();
        }
    }

    public ClickHandler getClickHandler(int mode) {
        return new ClickHandler() {
            @Override
            public void handleClick(Workspace workspace, View view) {
                workspace.notifyModeView(view);
            }
        };
    }

    /** Draws the current page, as a background behind an open folder. */
    public void drawContent(android.graphics.Canvas canvas) {
        View page = getChildAt(getCurrentScreen());
        if (page != null) {
            page.draw(canvas);
        }
    }

    public void removeScreen(int index) {
        if (index >= 0 && index < getChildCount()) {
            removeViewAt(index);
            if (getCurrentScreen() >= getChildCount()) {
                setCurrentScreen(getChildCount() - 1);
            }
            updateIndicator();
        }
    }

    /** Takes the view off the page of the screen. */
    public void removeInScreen(View view, int screen) {
        View page = getChildAt(screen);
        if (page instanceof ViewGroup) {
            ((ViewGroup) page).removeView(view);
        }
    }

    /** Takes the item at the cell off the page of the screen. */
    public void clearCell(int screen, int x, int y) {
        View page = getChildAt(screen);
        if (page instanceof CellLayout) {
            View child = ((CellLayout) page).getChildAtCell(x, y);
            if (child != null) {
                ((CellLayout) page).removeView(child);
            }
        }
    }

    /** The items of all pages. */
    public List<ItemData> getDbItems() {
        List<ItemData> items = new ArrayList<ItemData>();
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                Object tag = page.getChildAt(j).getTag();
                if (tag instanceof ItemData) {
                    items.add((ItemData) tag);
                }
            }
        }
        return items;
    }

    public View findFolderIcon(FolderInfo folder) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof UserFolderIcon && child.getTag() == folder) {
                    return child;
                }
            }
        }
        return null;
    }

    public void removeFolder(FolderInfo folder) {
        View icon = findFolderIcon(folder);
        if (icon != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }

    /** Folder icons draw their previews again. */
    public void updateFolders(boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof UserFolderIcon) {
                    child.invalidate();
                }
            }
        }
    }

    public void placeFolderIcon(UserFolderIcon icon, int screen, int x, int y, int spanX, int spanY,
            int pendingScreen) {
        addInScreen(icon, screen, x, y, spanX, spanY, false);
    }

    /** The first free cell of the current page, or null when it is full. */
    public CellInfo findFirstFreeCell(boolean[] occupied) {
        int[] cell = getFreeCellOnScreen(getCurrentScreen());
        if (cell == null) {
            return null;
        }
        CellInfo info = new CellInfo();
        info.cellX = cell[1];
        info.cellY = cell[2];
        info.spanX = 1;
        info.spanY = 1;
        return info;
    }

    /**
     * Keeps the cell of the info when it is free on the current page, else moves it to the first
     * free cell there; false when the page is full.
     */
    public boolean findDropCell(CellInfo info) {
        if (info == null) {
            return false;
        }
        View page = getChildAt(getCurrentScreen());
        if (!(page instanceof CellLayout)) {
            return false;
        }
        info.screen = getCurrentScreen();
        if (((CellLayout) page).getChildAtCell(info.cellX, info.cellY) == null) {
            return true;
        }
        CellInfo free = findFirstFreeCell(null);
        if (free == null) {
            return false;
        }
        info.cellX = free.cellX;
        info.cellY = free.cellY;
        return true;
    }

    public CellInfo findFreeCellOnCurrent(int spanX, int spanY) {
        return findFreeCellOnScreen(getCurrentScreen(), spanX, spanY);
    }

    /** A free place for the span on the screen as {x, y}, or null. */
    public int[] findNearestFreeCell(int screen, int spanX, int spanY) {
        View page = getChildAt(screen);
        return page instanceof CellLayout ? ((CellLayout) page).findFirstVacant(spanX, spanY) : null;
    }

    /** Turns the drawing cache of the current page's children on or off. */
    public void setCurrentScreenChildrenCache(boolean enabled) {
        View page = getChildAt(getCurrentScreen());
        if (page instanceof CellLayout) {
            if (enabled) {
                ((CellLayout) page).setChildrenDrawCacheEnabled();
            } else {
                ((CellLayout) page).setAllDrawCacheDisabled();
            }
        }
    }

    public void setCurrentScreenChangeableViewDrawingCacheValid(boolean valid) {
        setCurrentScreenChildrenCache(valid);
    }

    public boolean hasAppWidget(int appWidgetId) {
        return findAppWidget(appWidgetId) != null;
    }

    public void removeAppWidget(int appWidgetId) {
        View view = findAppWidget(appWidgetId);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View findAppWidget(int appWidgetId) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof android.appwidget.AppWidgetHostView
                        && ((android.appwidget.AppWidgetHostView) child).getAppWidgetId() == appWidgetId) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Takes the shortcuts of the removed package off every page. */
    public void applyToAllScreens(String packageName) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = page.getChildCount() - 1; j >= 0; j--) {
                View child = page.getChildAt(j);
                Object tag = child.getTag();
                if (tag instanceof ItemInfo && ((ItemInfo) tag).isSamePackage(packageName)) {
                    page.removeViewAt(j);
                }
            }
        }
    }

    /** Shows the badge count on the shortcuts of the component (class null: the whole package). */
    public void updateShortcutsForPackage(String packageName, String className, int badgeCount) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                Object tag = child.getTag();
                if (child instanceof Shortcut && tag instanceof ItemInfo
                        && ((ItemInfo) tag).isSamePackage(packageName)
                        && (className == null || (((ItemInfo) tag).getComponentName() != null
                                && className.equals(((ItemInfo) tag).getComponentName().getClassName())))) {
                    ((Shortcut) child).setNotificationCount(badgeCount);
                }
            }
        }
    }

    /** Reads the page transition chosen in the settings again. */
    public void refreshTransformation() {
        PageEffectRegistry.getEffects();
        transitionStyle = LauncherPreferences.getTransformationType(getContext());
        invalidate();
    }

    public void onHideAppsChanged() {
        refresh();
    }

    /**
     * Moves the items of the screen into the first cells in reading order, closing the gaps, and
     * saves their new cells; returns how many items the screen holds.
     */
    public int rearrangeScreenItems(int screen, boolean animate, Object unused) {
        View view = getChildAt(screen);
        if (!(view instanceof CellLayout)) {
            return 0;
        }
        CellLayout page = (CellLayout) view;
        List<View> children = new ArrayList<View>();
        for (int j = 0; j < page.getChildCount(); j++) {
            View child = page.getChildAt(j);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.spanX == 1 && lp.spanY == 1) {
                children.add(child);
            }
        }
        Collections.sort(children, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                CellLayout.LayoutParams la = (CellLayout.LayoutParams) a.getLayoutParams();
                CellLayout.LayoutParams lb = (CellLayout.LayoutParams) b.getLayoutParams();
                return la.cellY != lb.cellY ? la.cellY - lb.cellY : la.cellX - lb.cellX;
            }
        });
        int columns = page.getCellCountX();
        int index = 0;
        for (View child : children) {
            int[] cell = { index % columns, index / columns };
            while (page.getChildAtCell(cell[0], cell[1]) != null
                    && page.getChildAtCell(cell[0], cell[1]) != child
                    && !children.contains(page.getChildAtCell(cell[0], cell[1]))) {
                index++;
                cell[0] = index % columns;
                cell[1] = index / columns;
            }
            page.setViewCell(child, cell);
            if (child.getTag() instanceof ItemData) {
                ItemData item = (ItemData) child.getTag();
                item.cellX = cell[0];
                item.cellY = cell[1];
                FavoritesDb.updateItem(getContext(), item);
            }
            index++;
        }
        page.requestLayout();
        return children.size();
    }

    // ---- drops onto the current page ----

    /** Items are taken while the home screen is not locked. */
    @Override
    public boolean acceptsDrop(DragItemInfo drag) {
        return drag.dragInfo instanceof ItemData && !isLocked()
                && getChildAt(getCurrentScreen()) instanceof CellLayout;
    }

    @Override
    public void onDragEnter(DragItemInfo drag) {
    }

    @Override
    public void onDragOver(DragItemInfo drag, int x, int y, android.graphics.PointF velocity) {
    }

    @Override
    public void onDragExit(DragItemInfo drag) {
        clearFolderDropHover();
    }

    /** A drop onto a folder of the pages: the page is laid out again once the item has flown in. */
    private final FolderDropTarget folderDropTarget = new FolderDropTarget() {
        @Override
        public void onDropAnimationEnd(UserFolderIcon icon) {
            icon.invalidate();
            requestLayout();
        }

        @Override
        public void onFolderClosed(UserFolderIcon icon, EnabledFlag flag) {
            requestLayout();
        }
    };

    /**
     * The item goes to the cell under the drop point of the current page, or to the first free
     * cell there when that one is taken, and is saved there as a desktop item. Dropped onto a
     * folder, the folder takes it; dropped onto an app, the two make a new folder in that cell.
     */
    @Override
    public void onDragDrop(DragItemInfo drag) {
        ItemData item = (ItemData) drag.dragInfo;
        int screen = getCurrentScreen();
        CellLayout page = (CellLayout) getChildAt(screen);
        int[] cell = new int[2];
        page.pixelToCell(drag.originX + getScrollX() - page.getLeft(), drag.originY - page.getTop(), cell);
        View there = page.getChildAtCell(cell[0], cell[1]);
        if (there != null && there != drag.sourceView && item.canBeInFolder()) {
            if (there instanceof UserFolderIcon && ((UserFolderIcon) there).canDropItem(drag)) {
                removeFromParent(drag.sourceView);
                ((UserFolderIcon) there).onDrop(drag, folderDropTarget);
                drag.accepted = true;
                return;
            }
            if (there.getTag() instanceof ItemInfo && ((ItemInfo) there.getTag()).canBeInFolder()) {
                removeFromParent(drag.sourceView);
                page.removeView(there);
                List<ItemWrapper> items = new ArrayList<ItemWrapper>();
                items.add(((ItemInfo) there.getTag()).getDbAccessor());
                items.add(item.getDbAccessor());
                String title = getContext().getString(R.string.user_folder_default_name);
                launcher.folderController.createFolderWithItems(title,
                        launcher.model.getHelper().indexOfCategory(title), items, screen, cell[0], cell[1],
                        cell[0], cell[1]);
                drag.accepted = true;
                return;
            }
        }
        if (there != null && there != drag.sourceView) {
            int[] free = page.findFirstVacant(item.spanX, item.spanY);
            if (free == null) {
                return;
            }
            cell = free;
        }
        item.screen = screen;
        item.cellX = cell[0];
        item.cellY = cell[1];
        if (drag.dragSource != this) {
            // An item from the dock or a folder gets a view of its own on the page.
            item.container = -100;
            launcher.addItemToWorkspace(this, item, false);
        } else {
            View view = drag.sourceView;
            if (view == null) {
                return;
            }
            addInScreen(view, screen, cell[0], cell[1], item.spanX, item.spanY, false);
        }
        FavoritesDb.addOrUpdateItemAt(getContext(), item, -100L, screen, cell[0], cell[1]);
        drag.accepted = true;
    }

    private static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onDragTransfer(DragItemInfo drag, DropTarget target) {
    }

    @Override
    public void onDragFinish(DragItemInfo drag) {
        dragInfo = null;
    }

    @Override
    public void onDropCompleted(DragItemInfo drag) {
        requestLayout();
    }

    @Override
    public void onDragCancelled(DragItemInfo drag) {
        dragInfo = null;
    }

    // ---- drags out of the pages: a long-pressed item follows the finger until dropped ----

    /** The drag view of a drag out of the pages is shown in a window of the launcher's window. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        dragController.setWindowToken(getWindowToken());
    }

    /** Picks up the item view of a page; the drag controller shows it again when the drag ends. */
    public boolean startDrag(View v) {
        dragSourceView = v;
        dragSourceScreen = indexOfChild((View) v.getParent());
        if (v.getLayoutParams() instanceof CellLayout.LayoutParams) {
            dragSourceCell[0] = ((CellLayout.LayoutParams) v.getLayoutParams()).cellX;
            dragSourceCell[1] = ((CellLayout.LayoutParams) v.getLayoutParams()).cellY;
        }
        return dragController.startDrag(v, this, v, v.getTag(), DragController.DRAG_ACTION_MOVE, true, true, null);
    }

    /**
     * Another target took the item (the dock, a folder): its view leaves the page. The delete
     * zone takes the views of what it deletes away itself.
     */
    @Override
    public void addDropTarget(DropTarget target) {
        if (target != this && !(target instanceof DeleteZone)) {
            removeFromParent(dragSourceView);
        }
    }

    /** A drag held at the left or right edge turns the pages (the drag controller's AutoScroller). */
    private final unnamed.ScrollStateListener edgeScroller = new unnamed.ScrollStateListener() {
        @Override
        public void onDragBegin() {
        }

        @Override
        public void onDragEnd() {
        }

        @Override
        public void onScrollStart() {
        }

        /** Held at the left edge: the page before. */
        @Override
        public void canScroll() {
            if (getCurrentScreen() > 0) {
                snapToScreen(getCurrentScreen() - 1);
            }
        }

        /** Held at the right edge: the page after. */
        @Override
        public void isScrolling() {
            if (getCurrentScreen() < getChildCount() - 1) {
                snapToScreen(getCurrentScreen() + 1);
            }
        }
    };

    public unnamed.ScrollStateListener getEdgeScroller() {
        return edgeScroller;
    }

    /** Takes the view of the item off the page it is on. */
    public void removeItemView(Object item) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = page.getChildCount() - 1; j >= 0; j--) {
                if (page.getChildAt(j).getTag() == item) {
                    page.removeViewAt(j);
                }
            }
        }
    }

    @Override
    public void removeDropTarget(DropTarget target) {
    }

    @Override
    public void setSourceVisible(View view, boolean visible) {
    }

    @Override
    public boolean isDragInProgress() {
        return dragController.isDragging();
    }

    /** The dock hands back the item a drop replaced: it takes the cell the dragged item left. */
    @Override
    public void setDragData(Object data) {
        if (data instanceof ItemData && dragSourceScreen >= 0) {
            ItemData item = (ItemData) data;
            item.container = -100;
            item.screen = dragSourceScreen;
            item.cellX = dragSourceCell[0];
            item.cellY = dragSourceCell[1];
            launcher.addItemToWorkspace(this, item, false);
            FavoritesDb.addOrUpdateItemAt(getContext(), item, -100L, item.screen, item.cellX, item.cellY);
        }
    }
}
