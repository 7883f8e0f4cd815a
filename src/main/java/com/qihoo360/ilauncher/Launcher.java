package com.qihoo360.ilauncher;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.screens.DeleteZone;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.ilauncher.ui.components.ScreenIndicator;
import com.qihoo360.ilauncher.ui.dragdrop.DragLayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AnalyticsLogger;
import unnamed.CellInfo;
import unnamed.ClearStateRunnable;
import unnamed.ComponentStateListener;
import unnamed.DialogUtils;
import unnamed.DragController;
import unnamed.ExternalAppHelper;
import unnamed.FavoritesDb;
import unnamed.FolderController;
import unnamed.FolderInfo;
import unnamed.HideAppsManager;
import unnamed.IconCache;
import unnamed.IconLabelCache;
import unnamed.IconChangeEvent;
import unnamed.ItemAccessor;
import unnamed.ItemData;
import unnamed.ItemInfo;
import unnamed.LauncherDataCallbacks;
import unnamed.LauncherDragHelper;
import unnamed.LauncherHandler;
import unnamed.LauncherLongClickListener;
import unnamed.LauncherPreferences;
import unnamed.LauncherThemeManager;
import unnamed.LauncherModel;
import unnamed.LauncherUiEventReceiver;
import unnamed.LauncherWidgetHost;
import unnamed.LauncherWidgetManager;
import unnamed.LauncherPreferences;
import unnamed.MenuController;
import unnamed.NotificationCounter;
import unnamed.PendingBinding;
import unnamed.ResetHandler;
import unnamed.ScreenEditController;
import unnamed.ShortcutClickHandler;
import unnamed.ShortcutFolderFactory;
import unnamed.TelephonyWatcher;
import unnamed.Theme;
import unnamed.ViewMode;
import unnamed.WallpaperController;
import unnamed.WeakHandler;
import unnamed.WorkspaceDrawables;
import unnamed.WorkspaceHints;
import com.qihoo360.ilauncher.widget.WidgetView;

/**
 * The home screen activity. It builds the model through LauncherApplication.loadModel, creates the
 * collaborators that load, bind, drag, open folders, launch shortcuts and show widgets, and wires
 * them to the views of the launcher_i layout (drag layer, workspace, dock bar, indicator, delete
 * zone).
 */
public class Launcher extends Activity {
    static final String TAG = "Launcher";
    /** Host id of the launcher's AppWidgetHost. */
    public static final int APPWIDGET_HOST_ID = 1024;
    private static final String STATE_CURRENT_SCREEN = "launcher.current_screen";

    public static boolean showTips = true;
    public static boolean showWidgetTips = true;

    public Context appContext;
    /** The theme applied to the home screen, null for the built-in look. */
    public Theme currentTheme;
    /** Loads the theme in use and notices when the theme store changed it. */
    public LauncherThemeManager themeManager;
    public WallpaperController wallpaperController;
    private NotificationCounter notificationCounter;
    private TelephonyWatcher telephonyWatcher;
    public LauncherModel model;
    public Handler handler;
    private LauncherHandler messageReceiver;
    public IconLabelCache iconCache;
    public DragController dragController;
    public FolderController folderController;
    public ShortcutFolderFactory shortcutFolderFactory;
    public ShortcutClickHandler shortcutHandler;
    /** Adds the shortcuts that pickers and shortcut activities return, and drags views out. */
    public LauncherDragHelper dragHelper;
    public MenuController menuController;
    public ScreenEditController screenEditController;
    public LauncherWidgetManager widgetManager;
    public LauncherWidgetHost appWidgetHost;
    public AppWidgetManager appWidgetManager;
    public LauncherDataCallbacks dataCallbacks;
    public View.OnLongClickListener longClickListener;
    /** The widget views on the home screen; each is told when the skin of its package changes. */
    public final ArrayList<WidgetView> widgetViews = new ArrayList<WidgetView>();

    public Workspace workspace;
    private DragLayer dragLayer;
    private WorkspaceDockbar dock;
    private DeleteZone deleteZone;
    private com.qihoo360.ilauncher.screens.ChangeWallpaperCurtainView wallpaperCurtain;
    private ScreenIndicator pageIndicator;
    private LauncherUiEventReceiver uiEventReceiver;
    private PendingBinding pendingBinding;

    public CellInfo pendingCellInfo = new CellInfo();
    public final int[] pendingCell = new int[] { -1, -1 };
    public final int[] tmpCellXY = new int[2];
    /** The page an item picked for pendingCellInfo goes to. */
    public int pendingScreen = -1;

    /** True while the model binds items; see LauncherDataCallbacks.markPendingEdit. */
    public boolean binding;
    public boolean suspended;
    public boolean needsRefresh;
    public boolean pendingReload;
    public boolean animating;
    public boolean stopped;
    public boolean finishing;
    public boolean firstLoadComplete;
    public boolean busy;
    public boolean wallpaperChanged;
    public boolean workspaceLoaded;
    private boolean paused = true;
    private boolean visible;
    private boolean deleteZoneShown;
    private boolean drawerVisible;
    private int savedScreen = -1;
    private final HashSet<ComponentName> newInstalls = new HashSet<ComponentName>();
    private WorkspaceHints hints;
    private ResetHandler resetHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedScreen = savedInstanceState.getInt(STATE_CURRENT_SCREEN, -1);
        }
        LauncherApplication app = (LauncherApplication) getApplication();
        appContext = getApplicationContext();
        // Statistics start with the choice the user saved (welcome screen or about's plan page).
        AnalyticsLogger.init(appContext);
        iconCache = IconLabelCache.getInstance(this);
        themeManager = new LauncherThemeManager(this, app);
        // The handler holds its receiver weakly, so the launcher keeps the receiver itself.
        messageReceiver = new LauncherHandler(this);
        handler = new WeakHandler(messageReceiver);
        dataCallbacks = new LauncherDataCallbacks(this);
        model = app.loadModel(dataCallbacks);
        appWidgetManager = AppWidgetManager.getInstance(this);
        wallpaperController = new WallpaperController(this);
        notificationCounter = new NotificationCounter(this);
        telephonyWatcher = new TelephonyWatcher(this, handler, notificationCounter);
        appWidgetHost = new LauncherWidgetHost(this, APPWIDGET_HOST_ID);
        dragController = new DragController(this);
        shortcutFolderFactory = new ShortcutFolderFactory(this, getLayoutInflater());
        folderController = new FolderController(this);
        shortcutHandler = new ShortcutClickHandler(this);
        menuController = new MenuController(this);
        widgetManager = new LauncherWidgetManager(this);
        longClickListener = new LauncherLongClickListener(this);
        dragHelper = new LauncherDragHelper(this);
        resetHandler = new ResetHandler(this);

        setContentView(R.layout.launcher_i);
        setupViews();
        screenEditController = new ScreenEditController(this);

        uiEventReceiver = new LauncherUiEventReceiver(this);
        LauncherUiEventReceiver.registerReceiver(this, uiEventReceiver);
        appWidgetHost.startListening();
        telephonyWatcher.registerObservers();

        Theme theme = themeManager.loadThemeForIntent(getIntent());
        if (LauncherPreferences.hasCurrentTheme(this) || iconCache.getIconTheme() != null) {
            themeManager.setTheme(theme);
        }
        binding = true;
        if (isFirstStart()) {
            // First start: the welcome screen waits under the splash, which closes once the workspace has loaded.
            startActivity(new Intent(this, com.qihoo360.ilauncher.support.WelcomeActivity.class));
            startActivity(new Intent(this, com.qihoo360.ilauncher.support.SplashActivity.class));
        }
        model.startLoader(this, handler, true);
        onBootComplete(this);
    }

    /** Looks up the views of launcher_i and hands each collaborator the views it works on. */
    private void setupViews() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        dragLayer.setLauncher(this);
        dragLayer.setDragController(dragController);

        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        workspace.setLauncher(this);
        workspace.setDragController(dragController);
        workspace.setOnLongClickListener(longClickListener);

        dock = (WorkspaceDockbar) findViewById(R.id.home_dockbar);
        dock.setLauncher(this);
        dock.initTouchController();
        notificationCounter.addListener(dock);
        dock.setDragController(dragController);

        pageIndicator = (ScreenIndicator) findViewById(R.id.indicator_home);
        pageIndicator.setLauncher(this);
        workspace.setIndicator(pageIndicator);

        dragController.setScrollRegionView(workspace);
        dragController.setUnhandledMoveView(workspace);
        dragController.addDropTarget(workspace);
        dragController.addDragListener(workspace.getEdgeScroller());
        dragController.addDropTarget(dock);

        wallpaperCurtain = (com.qihoo360.ilauncher.screens.ChangeWallpaperCurtainView) findViewById(R.id.change_wallpaper);

        deleteZone = (DeleteZone) findViewById(R.id.delete_zone);
        deleteZone.setLauncher(this);
        deleteZone.setDragController(dragController);
        dragController.addDropTarget(deleteZone);
        dragController.addDragSource(deleteZone);

        dataCallbacks.setWorkspace(workspace, dock.getDragListener());
        dataCallbacks.setModel(model);
        shortcutFolderFactory.bind(workspace, dock);
        folderController.attachTo(workspace, dock);
        shortcutHandler.setWorkspace(dock);
        menuController.setWorkspace(workspace);
        dragHelper.setWorkspace(workspace);
        widgetManager.setWorkspace(workspace);
        hints = new WorkspaceHints(workspace, handler, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        visible = true;
        stopped = false;
        if (pendingReload) {
            reloadWorkspace();
        }
        // A theme chosen in the theme store brings the launcher back with flag 4 to load it.
        themeManager.checkThemeChanged();
        HideAppsManager.applyPendingHideApps(this);
        // The page effect may have been chosen in the settings meanwhile.
        workspace.refreshTransformation();
        // The settings' "hide status bar" makes the home screen full screen.
        getWindow().setFlags(LauncherPreferences.isHideStatusBar(this)
                ? android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The settings' wallpaper button shows or hides the wallpaper curtain.
        if (LauncherPreferences.isChangeWallpaperButton(this)) {
            wallpaperCurtain.show(false);
        } else {
            wallpaperCurtain.hide(false);
        }
        notificationCounter.refreshCount(IconChangeEvent.MISSED_CALL);
        notificationCounter.refreshCount(IconChangeEvent.MMS);
        // The widgets follow the home screen (a widget waiting for a screen it started goes on now).
        for (WidgetView widget : new ArrayList<WidgetView>(widgetViews)) {
            widget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        dragController.cancelDrag(false);
        for (WidgetView widget : widgetViews) {
            widget.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        visible = false;
    }

    @Override
    protected void onDestroy() {
        finishing = true;
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        try {
            appWidgetHost.stopListening();
        } catch (NullPointerException ex) {
            Log.w(TAG, "problem while stopping AppWidgetHost during Launcher destruction", ex);
        }
        model.stopLoader(this);
        LauncherUiEventReceiver.unregisterReceiver(this, uiEventReceiver);
        telephonyWatcher.unregisterObservers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(this, intent);
        // Home pressed while the launcher shows: close an open folder and go to the home page.
        if (intent.getIntExtra("flag", 0) == 4) {
            themeManager.setTheme(null);
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            if (screenEditController.isEditing()) {
                screenEditController.hideEffectPanel(true);
            }
            closeSystemDialogs();
            showScreen(null, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && canShowMenu()) {
            menuController.showMenu(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        if (isFolderOpened()) {
            folderController.closeOpenFolder(true);
        } else if (workspace.isInEditMode()) {
            screenEditController.exitScreenEdit(true);
        } else if (screenEditController.isEditing()) {
            // the effect panel was opened from the theme store's effect tab: Back goes there again
            screenEditController.hideEffectPanel(false);
        }
        // The home screen is never finished by Back.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 5:
                widgetManager.addWidgetFromResult(data);
                break;
            case 9:
                widgetManager.onWidgetPicked(data);
                break;
            case 3:
                folderController.createFolderFromIntent(data);
                break;
            case 1:
            case 4:
                dragHelper.addIntentItem(data);
                break;
            case 12:
                folderController.addItemsToFolder(data);
                break;
            case 32:
                // the picture widget's crop is saved: its widget shows the picture
                com.qihoo360.ilauncher.widget.picture.PictureWidgetView.handleCropResult(this, data);
                break;
            case 33:
                // the feature chosen in the features widget's list starts as its shortcut would
                shortcutHandler.handleClick(data, null, null);
                break;
            default:
                break;
        }
    }

    // ---- views ----

    public Workspace getWorkspace() {
        return workspace;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    public WorkspaceDockbar getDock() {
        return dock;
    }

    /** Counts missed calls and unread messages for the badges on the dialer and messaging icons. */
    public NotificationCounter getNotificationCounter() {
        return notificationCounter;
    }

    public ScreenIndicator getPageIndicator() {
        return pageIndicator;
    }

    public LauncherApplication getLauncherApp() {
        return (LauncherApplication) getApplication();
    }

    // ---- binding, called by LauncherDataCallbacks and LauncherHandler ----

    /** Makes the view of a bound item and places it into its cell on its workspace page. */
    public void addItemToWorkspace(Workspace ws, ItemData item, boolean animate) {
        View view = shortcutFolderFactory.createItemView(item);
        if (view == null) {
            return;
        }
        model.putItem(item);
        if (view instanceof unnamed.DropTarget) {
            dragController.addDropTarget((unnamed.DropTarget) view);
        }
        view.setOnLongClickListener(longClickListener);
        ws.addInScreen(view, item.screen, item.cellX, item.cellY, item.spanX, item.spanY, animate);
    }

    /** Same as addItemToWorkspace; ApplyItemRunnable posts it. */
    public void applyItem(Workspace ws, ItemData item, boolean animate) {
        addItemToWorkspace(ws, item, animate);
    }

    /** Newly installed apps go into the first free cell from the last page on. */
    public void addAppsToWorkspace(List<ItemInfo> apps) {
        for (ItemInfo info : apps) {
            int[] cell = workspace.findLastFreeCell();
            if (cell == null) {
                return;
            }
            info.screen = cell[0];
            info.cellX = cell[1];
            info.cellY = cell[2];
            info.container = -100;
            FavoritesDb.addOrUpdateItemAt(this, info, -100, info.screen, info.cellX, info.cellY);
            addItemToWorkspace(workspace, info, true);
        }
        workspace.requestLayout();
    }

    /** Places the view of a shortcut in the given cell, as WorkspaceItemPlacer moves it there. */
    public void bindShortcut(ItemInfo info, int screen, int cellX, int cellY) {
        View view = shortcutFolderFactory.createShortcutView(info, false);
        view.setOnLongClickListener(longClickListener);
        workspace.addInScreen(view, screen, cellX, cellY, 1, 1, false);
    }

    /** Marks the icon of a shortcut whose app was installed since the launcher last showed it. */
    public void bindShortcutView(Shortcut shortcut, ItemAccessor accessor) {
        Intent intent = accessor.getIntent();
        shortcut.setTipFlag(intent != null && isNewInstall(intent.getComponent()));
    }

    public boolean isNewInstall(ComponentName component) {
        return component != null && newInstalls.contains(component);
    }

    /** The model reports apps installed within the last hour; their icons get the new mark. */
    public void notifyNewComponents(List<ComponentName> components) {
        newInstalls.addAll(components);
        workspace.invalidate();
    }

    /** The shortcut was deleted: it leaves the model's registry of shortcuts. */
    public void removeShortcut(ItemInfo item) {
        ComponentName component = item.getComponentName();
        if (component != null) {
            model.removeShortcut(component);
        }
    }

    /** Binding finished: the workspace counts as loaded and a binding held back meanwhile runs. */
    public void notifyBound() {
        binding = false;
        workspaceLoaded = true;
        if (pendingBinding != null) {
            handler.post(new ClearStateRunnable(this));
        }
    }

    /** Hidden apps leave the home screen: their views, their folders and their rows in the favorites. */
    public void hideItems(List<ItemInfo> items) {
        removeItemViews(workspace, items);
        removeItemViews(dock, items);
        for (ItemInfo info : items) {
            FavoritesDb.deleteItem(this, info);
            ItemData folder = model.findItemById(info.container);
            if (folder instanceof FolderInfo) {
                ((FolderInfo) folder).removeItemsByComponents(this,
                        java.util.Collections.singleton(info.getComponentName()), new ArrayList<Intent>());
            }
        }
        if (isFolderOpened()) {
            folderController.getOpenFolder().refreshAdapter();
        }
        workspace.requestLayout();
    }

    /**
     * These apps are gone (LauncherDataCallbacks.updateShortcuts, after the model dropped their
     * rows) or went into a folder made by the folder picker (with its widgets): their views leave
     * the home screen pages and the dock bar.
     */
    public void refreshShortcuts(List<? extends ItemData> shortcuts) {
        removeItemViews(workspace, shortcuts);
        removeItemViews(dock, shortcuts);
        workspace.requestLayout();
    }

    private static void removeItemViews(android.view.ViewGroup parent, List<? extends ItemData> items) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            // The model's items and the views' tags are separate objects for one row: match by id.
            boolean gone = false;
            for (ItemData item : items) {
                gone |= child.getTag() instanceof ItemData && ((ItemData) child.getTag()).id == item.id;
            }
            if (gone) {
                parent.removeViewAt(i);
            } else if (child instanceof android.view.ViewGroup) {
                removeItemViews((android.view.ViewGroup) child, items);
            }
        }
    }

    public void refreshViews() {
        binding = false;
        workspaceLoaded = true;
        if (needsRefresh) {
            needsRefresh = false;
            workspace.requestLayout();
        }
        workspace.invalidate();
        dock.invalidate();
    }

    public boolean isWorkspaceLoaded() {
        return workspaceLoaded;
    }

    public boolean isWorkspaceLoading() {
        return binding || model.isLoading();
    }

    /** After the first bind the home screen shows the page saved with the activity state. */
    public void restoreWorkspaceState() {
        workspaceLoaded = true;
        if (savedScreen >= 0 && savedScreen < workspace.getChildCount()) {
            workspace.setCurrentScreen(savedScreen);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_SCREEN, workspace.getCurrentScreen());
    }

    /** Drops the bound views and loads the favorites again. */
    public void reloadWorkspace() {
        pendingReload = false;
        binding = true;
        if (iconCache.getIconTheme() != currentTheme) {
            // The theme's icon background, mask and folder icon replace the cached ones before the icons load again.
            iconCache.setIconTheme(currentTheme);
            iconCache.clearCache(true);
            // The icons saved on storage were drawn with the old theme: they are drawn again and saved anew.
            IconCache.getInstance(this).expireCache();
            dock.setBackgroundDrawable(WorkspaceDrawables.getDockbarBackground(currentTheme, this));
        }
        // No handler: the reload's end must not post message 0, which would ask for a reload again.
        model.startLoader(this, null, false);
    }

    public void prepareReload() {
        binding = true;
        workspaceLoaded = false;
    }

    public boolean isOnWorkspace() {
        return !isFolderOpened() && !workspace.isInEditMode();
    }

    public boolean isWorkspaceVisible() {
        return workspace != null && workspace.getVisibility() == View.VISIBLE;
    }

    public boolean isFolderOpened() {
        return folderController.getOpenFolder() != null;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isVisibleToUser() {
        return visible && !paused;
    }

    public boolean isTransitioning() {
        return animating;
    }

    public boolean isFirstStart() {
        return !getSharedPreferences("launcher", MODE_PRIVATE).getBoolean("started", false);
    }

    public Theme getCurrentTheme() {
        return currentTheme;
    }

    /** True while the workspace is in one of its edit modes (dragging icons around). */
    public boolean isDragModeActive() {
        return workspace.isInEditMode();
    }

    /** True while the package apps screen (sorting the home screen's apps) is shown. */
    public boolean isPackageAppMode() {
        return resetHandler.isActive();
    }

    /** Shows the package apps screen over the home screen. */
    public void showPackageApps() {
        if (!resetHandler.isActive()) {
            resetHandler.attach();
        }
    }

    /** The menu's Add opens screen edit, whose panels add widgets, shortcuts and folders. */
    public void showAddDialog(CellInfo cellInfo, boolean animate) {
        if (cellInfo != null) {
            pendingCellInfo = cellInfo;
        }
        screenEditController.enterScreenEdit(animate);
    }

    /** Opening a folder in edit mode animates the home screen out of that mode first. */
    public void prepareFolderTransition() {
        animating = true;
    }

    public void finishFolderTransition() {
        animating = false;
    }

    /** Changes bound while a folder was open wait until it closes. */
    public boolean hasPendingRefresh() {
        return needsRefresh;
    }

    public void performPendingRefresh() {
        refreshViews();
    }

    /** A drag out of the dock bar closes the menus that would cover the drop targets. */
    public void onDockDragStarted() {
        closeMenus();
    }

    /** Before an item is added from a picker's result, an open folder and the menus close. */
    public void finishPendingWork() {
        folderController.closeOpenFolder(false);
        closeMenus();
    }

    /** The first-start guide is not shown by this launcher. */
    public boolean isGuideShowing() {
        return false;
    }

    /** A backup was restored into the favorites: the home screen loads them again. */
    public void onRestoreFinished() {
        reloadWorkspace();
    }

    public boolean canShowMenu() {
        return !paused && !isFolderOpened() && workspaceLoaded;
    }

    public boolean isLocked() {
        return workspace.isLocked();
    }

    public boolean isEditable() {
        return !workspace.isInEditMode() && !isLocked();
    }

    /** Scrolls to the home page; with a folder given, opens it there. */
    public void showScreen(FolderInfo folder, boolean animate) {
        if (isFolderOpened()) {
            folderController.closeOpenFolder(animate);
        }
        if (folder != null) {
            folderController.openFolder(folder, 1);
        } else {
            workspace.scrollToScreen(workspace.getDefaultScreen(), animate);
        }
    }

    public void applyConfiguration(Configuration newConfig) {
        workspace.requestLayout();
    }

    public void setDeleteZoneShown(boolean shown) {
        deleteZoneShown = shown;
        pageIndicator.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
    }

    public void setDrawerVisible(boolean shown) {
        drawerVisible = shown;
    }

    public void closeSystemDialogs() {
        getWindow().closeAllPanels();
        menuController.dismissMenu();
    }

    public void closeMenus() {
        menuController.dismissMenu();
    }

    public void onScreenOn() {
        visible = !paused;
    }

    public void onScreenOff() {
        visible = false;
        closeMenus();
    }

    public void prepareForAdd() {
        pendingCell[0] = -1;
        pendingCell[1] = -1;
    }

    public boolean shouldInsertAtFirst() {
        return false;
    }

    public boolean shouldAnimateAdd() {
        return !paused;
    }

    public int getPendingScreen() {
        return pendingScreen;
    }

    // ---- clicks and launching ----

    /** Clicks on shortcuts go to the click handler; clicks on folder icons open the folder. */
    public void onItemClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ItemInfo) {
            shortcutHandler.handleShortcutClick(v, (ItemInfo) tag);
        } else if (tag instanceof FolderInfo) {
            folderController.onFolderClicked((FolderInfo) tag, 1);
        }
    }

    /** A long click on an item picks it up, on the empty home screen enters screen edit; a locked home screen ignores it. */
    public boolean onItemLongClick(View v) {
        if (!workspaceLoaded || isLocked()) {
            return false;
        }
        if (v != workspace) {
            return v.getTag() instanceof ItemData && workspace.startDrag(v);
        }
        screenEditController.enterScreenEdit(true);
        return true;
    }

    /**
     * Starts the activity; an activity that no longer exists (or may not be started) shows the
     * "activity not found" message instead. Returns whether it started.
     */
    public boolean startActivitySafely(Intent intent, Object tag) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            // Counted for quick access's most used and recently used apps.
            model.recordLaunch(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToast(this, R.string.activity_not_found, Toast.LENGTH_SHORT);
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e) {
            DialogUtils.showToast(this, R.string.activity_not_found, Toast.LENGTH_SHORT);
            Log.e(TAG, "Launcher does not have the permission to launch " + intent, e);
        }
        return false;
    }

    public void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToast(this, R.string.activity_not_found, Toast.LENGTH_SHORT);
        } catch (SecurityException e) {
            DialogUtils.showToast(this, R.string.activity_not_found, Toast.LENGTH_SHORT);
            Log.e(TAG, "Launcher does not have the permission to launch " + intent, e);
        }
    }

    /** Offers to download and install the security app that a shortcut needs. */
    public void promptInstallSecurityApp() {
        ExternalAppHelper.promptSecurityDownload(this, handler, Integer.MAX_VALUE - 2, Launcher.class);
    }

    /** Offers to download and install the browser that a shortcut needs. */
    public void promptInstallBrowser() {
        ExternalAppHelper.promptBrowserDownload(this, handler, Integer.MAX_VALUE - 2, Launcher.class);
    }

    /** Draws the workspace page shown now into a bitmap. */
    public Bitmap createMainScreenSnapshot() {
        View page = workspace.getChildAt(workspace.getCurrentScreen());
        if (page == null || page.getWidth() <= 0 || page.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(bitmap));
        return bitmap;
    }

    // ---- the steps LauncherHandler, LauncherInitThread and ClearStateRunnable run ----

    public static void finishBinding(Launcher launcher) {
        launcher.binding = false;
        launcher.refreshViews();
    }

    public static void dismissFolders(Launcher launcher) {
        launcher.folderController.closeOpenFolder(false);
    }

    public static UserFolder getOpenFolder(Launcher launcher) {
        return launcher.folderController.getOpenFolder();
    }

    public static boolean isFirstScreenReady(Launcher launcher) {
        return launcher.workspace != null && launcher.workspace.getChildCount() > 0;
    }

    public static void startStep(Launcher launcher, int what) {
        launcher.handler.sendEmptyMessage(what);
    }

    public static void onBootComplete(Launcher launcher) {
        launcher.getSharedPreferences("launcher", MODE_PRIVATE).edit().putBoolean("started", true).apply();
    }

    public static void onInitialLoadDone(Launcher launcher) {
        launcher.firstLoadComplete = true;
        launcher.workspaceLoaded = true;
    }

    public static void handleIntent(Launcher launcher, Intent intent) {
    }

    public static void handleNewIntent(Launcher launcher, Intent intent) {
        // Icon settings changed (LauncherChangeTracker: 2 font, 9 icon size, 16 text): the icons
        // are made again by a reload when the launcher resumes.
        int flag = intent.getIntExtra("flag", -1);
        if (flag == 2 || flag == 9 || flag == 16) {
            launcher.model.loaded = false;
            launcher.iconCache.clearCache(false);
            launcher.pendingReload = true;
        }
        // An effect chosen in the theme store's effect tab (EffectOverViewAdapter): the home
        // screen shows its effect panel with that effect.
        if (flag == 14) {
            launcher.screenEditController.showEffectPanel(intent.getIntExtra("effect",
                    LauncherPreferences.getTransformationType(launcher)));
        }
    }

    public static boolean shouldShowTour(Launcher launcher) {
        return false;
    }

    public static void showTour(Launcher launcher) {
    }

    public static void initLauncher(Launcher launcher) {
        launcher.model.startLoader(launcher, launcher.handler, true);
    }

    public static PendingBinding getPendingBinding(Launcher launcher) {
        return launcher.pendingBinding;
    }

    public static void setPendingBinding(Launcher launcher, PendingBinding binding) {
        launcher.pendingBinding = binding;
    }

    /** A cell kept for an add that was interrupted becomes the pending cell again; a reload runs. */
    public static void applyPendingBinding(Launcher launcher, CellInfo cell, boolean reloading) {
        if (cell != null) {
            launcher.pendingCellInfo = cell;
        }
        if (reloading) {
            launcher.reloadWorkspace();
        }
    }

    /** The workspace marks the icons of components whose state changed, as the dock bar does. */
    public ComponentStateListener getComponentStateListener() {
        return workspace instanceof ComponentStateListener ? (ComponentStateListener) workspace : null;
    }

    public static WorkspaceHints getHintHelper(Launcher launcher) {
        return launcher.hints;
    }

    /** Festival greetings show over the whole home screen. */
    public static ViewGroup getFestivalContainer(Launcher launcher) {
        return launcher.dragLayer;
    }

    public static View getDockView(Launcher launcher) {
        return launcher.dock;
    }

    public static View getHomeView(Launcher launcher) {
        return launcher.workspace;
    }
}
