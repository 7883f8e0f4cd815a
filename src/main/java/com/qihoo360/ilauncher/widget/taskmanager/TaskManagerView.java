/*
 * A skinnable one-cell launcher widget that shows how much memory is in use as a progress bar and
 * starts a memory cleaning when clicked. onAdded and onResume go through resumeTasks, which
 * registers the task receiver, resamples memory, schedules the periodic memory checker, reapplies
 * a changed skin and binds the system clear service; onPause, onRemoved and onDestroy undo these
 * steps. Helper objects (handler, receivers, service connection, remote callback, memory checker)
 * are built with this view and reach its private state through the static accessors. The paused
 * and errorShown flags decide which work runs. When the content view cannot be built, an error
 * view replaces it and periodic work stops until a theme applies.
 */
package com.qihoo360.ilauncher.widget.taskmanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.DragListener;
import unnamed.DragSupport;
import unnamed.DraggableView;
import unnamed.DrawUtils;
import unnamed.ExternalAppHelper;
import unnamed.ExternalAppsReceiver;
import unnamed.FlashController;
import unnamed.FolderAnimationHost;
import unnamed.IconLabelCache;
import unnamed.IconPressAnimation;
import unnamed.IconRenderer;
import unnamed.ItemData;
import unnamed.LauncherPreferences;
import unnamed.LauncherUtils;
import unnamed.CellLayoutListener;
import unnamed.MemoryChecker;
import unnamed.MemoryUtils;
import unnamed.ProcessSelection;
import unnamed.DialogUtils;
import unnamed.SysClearService;
import unnamed.SkinPrefs;
import unnamed.AnalyticsLogger;
import unnamed.TaskManagerContentHolder;
import unnamed.TaskManagerHandler;
import unnamed.TaskManagerRemoteCallback;
import unnamed.TaskManagerServiceConnection;
import unnamed.TaskManagerReceiver;
import unnamed.LauncherWidgetItem;

/**
 * 任务管理器小工具，可以支持皮肤。
 */
public class TaskManagerView extends WidgetView implements
        View.OnClickListener, DraggableView, DragSupport, CellLayoutListener {

    /**
     * Broadcast sent by onClick with the clicked item's screen and container. The task receiver
     * listens for it, together with ACTION_REFRESH and package additions.
     */
    public static final String ACTION_START_FLASH = TaskManagerView.class.getName() + ".START_FLASH";
    public static final String ACTION_REFRESH = TaskManagerView.class.getName() + ".REFRESH";

    /**
     * These static accessors let helper classes (handler, receiver, service connection, memory
     * checker, remote callback) read and change private state.
     */
    public static SysClearService serviceOf(TaskManagerView v) {
        return v.sysClearService;
    }

    /**
     * Stores the service and returns the same reference, so the caller can assign and use it in
     * one expression.
     */
    public static SysClearService setService(TaskManagerView v, SysClearService service) {
        return v.setSysClearService(service);
    }

    /** The service is bound: it reports back to the widget and gets the white list. */
    public static void onServiceBound(TaskManagerView v) {
        // A failure to register the callback is swallowed, so the white list below is still pushed
        // to the service.
        try {
            v.sysClearService.registerCallback(v.remoteCallback);
        } catch (Exception e) {
        }
        v.applyWhiteList();
    }

    public static Context contextOf(TaskManagerView v) {
        return v.mContext;
    }

    public static Context appContextOf(TaskManagerView v) {
        return v.mContext.getApplicationContext();
    }

    public static boolean isRefreshPending(TaskManagerView v) {
        return v.clicked;
    }

    /**
     * Reads the same flag as isRefreshPending: onClick sets it, and helpers clear it through
     * setKilling.
     */
    public static boolean isKilling(TaskManagerView v) {
        return v.clicked;
    }

    public static void setKilling(TaskManagerView v, boolean killing) {
        v.clicked = killing;
    }

    public static void setScanning(TaskManagerView v, boolean scanning) {
        v.stateFlag = scanning;
    }

    public static Runnable memoryCheckerOf(TaskManagerView v) {
        return v.memoryChecker;
    }

    public static boolean isPaused(TaskManagerView v) {
        return v.paused;
    }

    public static long lastFreeMemoryOf(TaskManagerView v) {
        return v.freeMemory;
    }

    public static long freeMemoryOf(TaskManagerView v) {
        return v.freeMemory;
    }

    /** Free memory as sampled when the cleaning was started. */
    public static long startFreeMemoryOf(TaskManagerView v) {
        return v.freeMemory;
    }

    public static long totalMemoryOf(TaskManagerView v) {
        return v.totalMemory;
    }

    /**
     * Passing -1 makes refreshMemoryProgress sample free memory itself instead of using the given
     * value.
     */
    public static void updateFreeMemory(TaskManagerView v, long freeMem) {
        v.refreshMemoryProgress(freeMem);
    }

    public static void setFreeMemoryMb(TaskManagerView v, long mb) {
        v.freeMemoryMb = mb;
    }

    /** What a cleaning freed, in MB: shown to the user. */
    public static void setReleasedMemoryMb(TaskManagerView v, long mb) {
        v.showCleanupResult(mb);
    }

    public static void updateDisplay(TaskManagerView v) {
        v.invalidate();
    }

    public static void onRefreshBroadcast(TaskManagerView v, Context context, Intent intent) {
        v.handleEndPercent(context, intent);
    }

    /**
     * Refreshes the content holder instead of starting the flash animation.
     */
    public static void ignoreFlash(TaskManagerView v) {
        v.refreshContent();
    }

    /**
     * Gives the content holder this view's handler so that it can post messages back.
     */
    public static void startFlash(TaskManagerView v) {
        v.bindHandler();
    }

    public static TaskManagerContentHolder iconViewOf(TaskManagerView v) {
        return v.contentHolder;
    }

    public static boolean hasError(TaskManagerView v) {
        return v.errorShown;
    }

    public static View errorViewOf(TaskManagerView v) {
        return v.errorView;
    }

    /** A package was added: it may be the chosen skin, so the skin is applied again. */
    public void reloadSkin() {
        applyTheme(getSkinPackage());
    }
    
    /**
     * Draws the flash animation under the children in dispatchDraw, and is told of visibility
     * changes.
     */
    private final FlashController flashController;

    private final FolderAnimationHost animationHost = new DragListener(TaskManagerView.this);

    /**
     * Set in onCellPlaced from the workspace icon padding dimension and the launcher icon size.
     */
    public int iconPaddingTop;
    public int iconSize;

    /**
     * Pixel position of the placed cell, filled by cellToPixel in onCellPlaced.
     */
    int[] cellPixelPos = new int[2];
    public int[] cellSize = new int[2];

    /**
     * Sampled once in the constructor and used as the divisor for every percentage, so it must not
     * be zero.
     */
    private final long totalMemory;
    /**
     * Last sampled free memory. It is resampled on click, on refresh broadcasts and by
     * refreshMemoryProgress.
     */
    private long freeMemory;
    private long freeMemoryMb;

    private TaskManagerContentHolder contentHolder;
    private TextView freeMemoryText;
    /**
     * Set to true by onClick after the cleaning broadcast. Helpers read and clear it through
     * isKilling, isRefreshPending and setKilling.
     */
    private boolean clicked = false;

    private boolean errorShown = false;

    /**
     * Starts true, so the first onAdded or onResume actually runs resumeTasks.
     */
    private boolean paused = true;

    private BroadcastReceiver taskReceiver;
    private IntentFilter taskFilter;

    private BroadcastReceiver externalAppsReceiver;
    private IntentFilter externalAppsFilter;

    private View errorView = null;

    /**
     * Makes resumeTasks adjust the content margins only on the first resume.
     */
    private boolean marginAdjusted = false;

    private SysClearService sysClearService;
    private boolean serviceBound = false;
    /**
     * Passed to bindService and unbindService. It must be the same instance for unbinding to match
     * the earlier bind.
     */
    private final ServiceConnection serviceConnection = new TaskManagerServiceConnection(this);
    private final TaskManagerRemoteCallback remoteCallback = new TaskManagerRemoteCallback(this);

    private final Runnable memoryChecker = new MemoryChecker(this);

    private SharedPreferences preferences;
    private boolean lastScreenOut;

    public TaskManagerView(Activity context) {
        super(context);
        setAlwaysDrawnWithCacheEnabled(false);
        totalMemory = MemoryUtils.getTotalMemory();
        freeMemory = MemoryUtils.getFreeMemory(context);
        contentHolder = new TaskManagerContentHolder(context);
        flashController = new FlashController(getContext(), IconLabelCache.getInstance(context), this, animationHost);
    }

    @Override
    public void onSkinRefreshed(String pkgName) {
        // Only packages with the skin prefix are considered, and the theme is rebuilt only when
        // the package is the skin chosen for this widget.
        if (pkgName.startsWith("com.qihoo360.launcher.taskmanager.skin.")) {
            String skin = getSkinPackage();
            if (pkgName.equals(skin)) {
                applyTheme(skin);
            }
        }
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        DefaultContentView view = contentHolder.getContentView();
        if (view != null) {
            view.setMaxWidth(maxWidth);
        }
    }

    /**
     * 绑定系统清理服务
     */
    public void bindSysClearService() {
        // Binding is skipped when the security app is not up to date or a service is already held
        // or bound.
        // Binding failures are swallowed.
        if (!ExternalAppHelper.isSecurityAppUpToDate(mContext)) {
            return;
        }
        if (sysClearService != null || serviceBound)
            return;

        // The explicit package limits the intent to that one application's service.
        Intent serviceIntent = new Intent("com.qihoo360.mobilesafe.service.SYS_CLEAR");
        serviceIntent.setPackage("com.qihoo360.mobilesafe");
        try {
            // serviceBound keeps the result of bindService. A false result, or an exception,
            // leaves it false, so the next resume may try again.
            serviceBound = mContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
    }

    private SysClearService setSysClearService(SysClearService service) {
        this.sysClearService = service;
        return service;
    }

    /**
     * Only a bound connection is unbound, but the reference is always cleared.
     */
    public void unbindSysClearService() {
        try {
            if (serviceBound)
                mContext.unbindService(serviceConnection);
        } catch (Exception e) {
        }

        // Both fields are cleared even when unbindService throws, so a later bindSysClearService
        // is not blocked by stale state.
        serviceBound = false;
        sysClearService = null;
    }

    /**
     * whiteList is rebuilt from the preference on each call, without empty entries. If the
     * service is not bound, the rules are dropped,
     * and any failure in setRules is swallowed.
     */
    private synchronized void applyWhiteList() {
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String wl = preferences.getString("task_manager_white_list_preference", "");
        // For example "a,,b" splits into "a", "" and "b". The removeAll below drops the empty
        // entry, and an empty preference leaves the list empty.
        String[] apps = wl.split(",");
        whiteList.clear();
        whiteList.addAll(Arrays.asList(apps));
        whiteList.removeAll(Arrays.asList(""));
        List<ProcessSelection> rules = new ArrayList<ProcessSelection>();
        for (String packageName : whiteList) {
            ProcessSelection rule = new ProcessSelection();
            rule.packageName = packageName;
            // Every white-listed package gets selection 0 in its rule.
            rule.userSelection = 0;
            rules.add(rule);
        }
        try {
            if (sysClearService != null) {
                sysClearService.setRules(rules);
            }
        } catch (SecurityException e) {
        } catch (Exception e) {
        }
    }

    private void registerTaskReceiver() {
        if (taskReceiver == null) {
            taskReceiver = new TaskManagerReceiver(this);
        }

        if (taskFilter == null) {
            taskFilter = new IntentFilter();
            taskFilter.addAction(ACTION_START_FLASH);
            taskFilter.addAction(ACTION_REFRESH);
            taskFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        }

        // Registration errors are swallowed, so the widget keeps running without broadcasts.
        try {
            getContext().registerReceiver(taskReceiver, taskFilter);
        } catch (Exception e) {
        }
    }

    private void registerExternalAppsReceiver() {
        if (externalAppsReceiver == null) {
            externalAppsReceiver = new ExternalAppsReceiver(this);
        }

        if (externalAppsFilter == null) {
            externalAppsFilter = new IntentFilter();
            externalAppsFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        }

        try {
            getContext().registerReceiver(externalAppsReceiver, externalAppsFilter);
        } catch (Exception e) {
        }
    }

    private void unregisterExternalAppsReceiver() {
        try {
            getContext().unregisterReceiver(externalAppsReceiver);
        } catch (Exception e) {
        }
    }

    private void unregisterTaskReceiver() {
        if (taskReceiver != null) {
            try {
                getContext().unregisterReceiver(taskReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void init(LauncherWidgetItem info) {
        super.init(info);
        // The widget id is passed to the holder before applyTheme, which loads the skin stored for
        // that id.
        contentHolder.setTaskId(widgetId);
        applyTheme(getSkinPackage());
    }

    /**
     * Builds the skin's content view and puts it in place of all children. Any exception from
     * creating, adding or setting up the content shows the error view and returns false.
     */
    @Override
    public boolean applyTheme(String skinPkg) {
        try {
            View view = contentHolder.createContentView(skinPkg);

            // A skin view without layout params gets fill-parent LinearLayout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT);
            }

            removeAllViews();
            addView(view, lp);
            // Runs after the new content is added. When not paused it restarts the receiver and
            // the memory checker that showErrorView stopped.
            hideErrorView();

            setupContent(contentHolder);
            adjustContentMargins();
            return true;
        } catch (Exception e) {
            showErrorView();
        }

        return false;
    }

    private void setupContent(TaskManagerContentHolder holder) {
        // set values
        contentHolder.setProgress((int) (100 - freeMemory * 100 / (double) (totalMemory)));
        int size = IconRenderer.getIconSize(mContext);
        contentHolder.setIconSize(size);

        // add free-memory text view
        freeMemoryText = (TextView)inflate(mContext, R.layout.taskmanager_textview, null);
        freeMemoryText.setText(mContext.getString(R.string.taskmanager_free_memory));
        contentHolder.setHeaderView(freeMemoryText);

        setOnClickListener(this);
    }

    /**
     * For the default content the flag goes to the holder's manager visibility. Skinned content
     * hides or shows the free-memory text instead.
     */
    public void setMemoryTextHidden(boolean hidden) {
        if (contentHolder.isDefaultContent())
            contentHolder.setManagerVisible(hidden);
        else {
            if (hidden)
                freeMemoryText.setVisibility(GONE);
            else
                freeMemoryText.setVisibility(VISIBLE);
        }
    }

    private void showErrorView() {
        errorShown = true;
        removeAllViews();
        createErrorView();
        addView(errorView);
        errorView.setOnClickListener(this);

        registerExternalAppsReceiver();

        // The handler gets MSG_CHECK_MEMORY_LATER after 15 seconds. hideErrorView and onDestroy
        // remove that message again.
        handler.sendEmptyMessageDelayed(MSG_CHECK_MEMORY_LATER, 15000);
        // Periodic checks and task broadcasts stop while the error view is shown. The
        // external-apps receiver is the one left running.
        cancelMemoryCheck();
        unregisterTaskReceiver();
    }

    private void createErrorView() {
        errorView = inflate(mContext, R.layout.widgetview_error, null);
        ((TextView) errorView.findViewById(R.id.appwidget_error_text)).setText(R.string.gadget_loading_text);
    }

    private void hideErrorView() {
        errorShown = false;
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.setOnLongClickListener(null);
        }

        errorView = null;

        if (!paused) {
            registerTaskReceiver();
            scheduleMemoryCheck();
        }

        unregisterExternalAppsReceiver();

        // Any pending delayed message from showErrorView is dropped once valid content is back.
        handler.removeMessages(MSG_CHECK_MEMORY_LATER);
    }

    public String getSkinPackage() {
        return SkinPrefs.loadSkin(mContext, widgetId);
    }

    @Override
    public String getLabel() {
        return getContext().getString(R.string.taskmanager_name);
    }

    @Override
    public int getSpanX() {
        return 1;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public void onPause() {
        pauseTasks();
    }

    @Override
    public void onResume() {
        resumeTasks();
    }

    /**
     * The holder's title is compared with the stored skin package name, and the theme is rebuilt
     * only when they differ.
     */
    private void checkSkinChanged() {
        String skin = getSkinPackage();
        if (!skin.equals(contentHolder.getTitle()))
            applyTheme(skin);
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onAdded(boolean exist) {
        resumeTasks();
    }

    /**
     * Stops receivers, checks and the service binding, and marks the widget paused so a later
     * resume starts them again.
     */
    @Override
    public void onRemoved(boolean replace) {
        unregisterTaskReceiver();
        cancelMemoryCheck();
        unbindSysClearService();
        paused = true;
    }

    /**
     * removeCallbacks first keeps only one pending checker. The delay is in milliseconds: at
     * second 37 it is 10000 - 37 % 10 = 9993 ms.
     */
    private void scheduleMemoryCheck() {
        removeCallbacks(memoryChecker);
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.SECOND);
        postDelayed(memoryChecker, 10000 - calendar.get(Calendar.SECOND) % 10);
    }

    private void cancelMemoryCheck() {
        removeCallbacks(memoryChecker);
    }

    /**
     * Releases receivers, pending messages, the checker and the service binding, and drops the
     * content holder.
     */
    @Override
    public void onDestroy() {
        unregisterTaskReceiver();
        unregisterExternalAppsReceiver();
        handler.removeMessages(MSG_CHECK_MEMORY_LATER);
        cancelMemoryCheck();
        errorShown = false;
        errorView = null;
        contentHolder = null;
        unbindSysClearService();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the error view are ignored, since applyTheme gives it this same listener.
        if (errorView != null && v == errorView) {
            return;
        }
        AnalyticsLogger.recordTaskWidgetClick();

        // Free memory is sampled before cleaning starts. The broadcast carries the screen and
        // container of this item, whose tag must be an ItemData.
        freeMemory = MemoryUtils.getFreeMemory(mContext);
        // Cleaning starts through the helper with the current service reference, which is null
        // when no service is bound.
        MemoryUtils.startCleaning(mContext, sysClearService);
        Intent intent = new Intent(TaskManagerView.ACTION_START_FLASH);
        ItemData ii = (ItemData) getTag();
        int curScreen = ii.screen;
        long container = ii.container;
        intent.putExtra("click_happened_screen", curScreen);
        intent.putExtra("click_happened_container", container);
        mContext.sendBroadcast(intent);
        clicked = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Configuration config = getResources().getConfiguration();
        // Only landscape is applied at attach time. Later changes arrive through
        // onConfigurationChanged.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applyConfiguration(config);
        }
    }

    /**
     * Does nothing while paused. Otherwise it shows the released-memory message when more than 0
     * MB was freed, and the no-process message when not.
     */
    private void showCleanupResult(long released) {
        if (paused)
            return;
        String message;
        if (released > 0) {
            message = mContext.getString(R.string.taskmanager_cleanup_complete, released);
        } else {
            message = mContext.getString(R.string.taskmanager_cleanup_nonprocess);
        }
        DialogUtils.showMessage(mContext, message);
    }

    private void bindHandler() {
        try {
            if (contentHolder != null) {
                contentHolder.setHandler(handler);
            }
        } catch (Exception e) {
        }
    }

    private void refreshContent() {
        try {
            if (contentHolder != null)
                contentHolder.refresh();
        } catch (Exception e) {
        }
    }

    /**
     * A missing end-percent extra reads as -1 and leaves the progress unchanged, so only
     * freeMemory is resampled.
     */
    private void handleEndPercent(Context context, Intent intent) {
        freeMemory = MemoryUtils.getFreeMemory(context);
        int endPercent = intent.getIntExtra("task_manager_end_percent", -1);
        if (endPercent != -1) {
            if (contentHolder != null) {
                contentHolder.setTertiaryProgress((int) (endPercent != -1 ? endPercent
                        : 100 - freeMemory * 100 / (double) totalMemory));
            }
        }
    }

    /**
     * Skipped while the error view is shown. For example free 512 of 2048 gives 0.25 * 100 = 25,
     * and the secondary progress becomes 75.
     */
    private void refreshMemoryProgress(long freeMem) {
        if (errorShown)
            return;
        freeMemory = freeMem == -1 ? MemoryUtils.getFreeMemory(mContext) : freeMem;
        if (contentHolder != null) {
            contentHolder.setSecondaryProgress(100
                    - (int) ((float) freeMemory / (float) totalMemory * 100.0));
        }
    }


    public static final int MSG_CHECK_MEMORY_LATER = 1;

    private boolean stateFlag = false;
    private final List<String> whiteList = new ArrayList<String>();
    
    private final Handler handler = new TaskManagerHandler(this);

    /**
     * Both saved margins start at -1, meaning not yet recorded. adjustMargins fills them on its
     * first portrait or landscape call.
     */
    private int savedTopMarginNormal = -1;
    private int savedTopMarginAlt = -1;
    /**
     * Offsets of 12 dp and -9 dp, converted to pixels for the activity's display.
     */
    private final int marginOffsetPositive = DrawUtils.dpToPx(activity, 12);
    private final int marginOffsetNegative = DrawUtils.dpToPx(activity, -9);

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The left margin is reset first, and then the content margins are laid out again for the
        // new orientation.
        applyConfiguration(newConfig);
        adjustContentMargins();
    }

    private void applyConfiguration(Configuration config) {
        ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(
                R.dimen.workspace_icon_layout_margin_left);
    }

    /**
     * Default content gets a zero top margin. Skinned content gets margins from adjustMargins,
     * cast by the type of its parent; any other parent keeps its params unchanged.
     */
    private void adjustContentMargins() {
        View contentView = findContentView();
        if (contentView == null)
            return;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (contentHolder.isDefaultContent()) {
            ((LinearLayout.LayoutParams) lp).topMargin = 0;
            contentView.setLayoutParams(lp);
            contentView.invalidate();
        } else {
            if (contentView.getParent() instanceof LinearLayout) {
                adjustMargins((LinearLayout.LayoutParams) lp);
            } else if (contentView.getParent() instanceof RelativeLayout) {
                adjustMargins((RelativeLayout.LayoutParams) lp);
            }
            contentView.setLayoutParams(lp);
            contentView.invalidate();
        }
    }

    /**
     * Default content is returned as is. For a skin, the "container" id is looked up in the skin
     * package's resources, using the holder's title as the package name; if that package is not
     * found, the lookup uses id 0.
     */
    private View findContentView() {
        int resId = 0;
        DefaultContentView defaultView = contentHolder.getContentView();
        View resView;
        if (defaultView != null) {
            resView = defaultView;
        } else {
            try {
                Resources res = mContext.createPackageContext(contentHolder.getTitle(), 0).getResources();
                resId = res.getIdentifier("container", "id", contentHolder.getTitle());
                resView = findViewById(resId);
            } catch (PackageManager.NameNotFoundException e) {
                resView = findViewById(resId);
            }
        }
        return resView;
    }

    /**
     * On the first call both saved margins are derived from the current top margin. For example a
     * top margin of 30 with offsets of 12 and -9 px stores alt 18 and normal 21. After that both
     * orientations set the same top margin and a bottom margin of the drawable padding plus 1 dp.
     */
    private void adjustMargins(ViewGroup.MarginLayoutParams lp) {
        int tm = 0;
        if (LauncherUtils.isPortrait(mContext)) {
            if (savedTopMarginNormal == -1) {
                if (savedTopMarginAlt == -1) {
                    savedTopMarginAlt = lp.topMargin - marginOffsetPositive;
                }
                savedTopMarginNormal = lp.topMargin + marginOffsetNegative;
            }
            tm = mContext.getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_top);
            lp.topMargin = tm;
            lp.bottomMargin = mContext.getResources().getDimensionPixelSize(
                    R.dimen.workspace_icon_drawable_padding) + DrawUtils.dpToPx(mContext, 1);
        } else {
            if (savedTopMarginAlt == -1) {
                if (savedTopMarginNormal == -1) {
                    savedTopMarginNormal = lp.topMargin + marginOffsetNegative;
                }
                savedTopMarginAlt = lp.topMargin - marginOffsetPositive;
            }
            tm = mContext.getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_top);
            lp.topMargin = tm;
            lp.bottomMargin = mContext.getResources().getDimensionPixelSize(
                    R.dimen.workspace_icon_drawable_padding) + DrawUtils.dpToPx(mContext, 1);
        }
    }

    @Override
    public boolean acceptByFolder() {
        return true;
    }

    @Override
    public boolean canScreenIn() {
        lastScreenOut = false;
        return super.canScreenIn();
    }

    @Override
    public boolean canScreenOut() {
        lastScreenOut = true;
        return super.canScreenOut();
    }

    /**
     * Uses the content's compound drawable at index 1 when there is one, and the preview drawable
     * when there is no default content or that slot is empty.
     */
    @Override
    public Drawable getIconDrawable() {
        DefaultContentView contentView = contentHolder.getContentView();
        Drawable drawable;
        if (contentView == null) {
            drawable = getPreviewDrawable(mContext);
        } else {
            Drawable[] drawables = contentView.getCompoundDrawables();
            if (drawables == null || drawables[1] == null) {
                drawable = getPreviewDrawable(mContext);
            } else {
                drawable = drawables[1];
            }
        }
        return drawable;
    }

    public Drawable getPreviewDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.taskmanager_preview);
    }

    /**
     * The drag feedback is shown when docked or restored and hidden when a drag starts or a drop
     * is handled. It applies only to default content.
     */
    @Override
    public void onAttachedToDock() {
        DefaultContentView contentView = contentHolder.getContentView();
        if (contentView != null) {
            contentView.showDragFeedback();
        }
    }

    @Override
    public void onDragStart() {
        DefaultContentView contentView = contentHolder.getContentView();
        if (contentView != null) {
            contentView.hideDragFeedback();
        }
    }

    @Override
    public void onDropHandled() {
        DefaultContentView contentView = contentHolder.getContentView();
        if (contentView != null) {
            contentView.hideDragFeedback();
        }
    }

    @Override
    public void onDragRestore() {
        DefaultContentView contentView = contentHolder.getContentView();
        if (contentView != null) {
            contentView.showDragFeedback();
        }
    }

    private void openContainer() {
        long container = getInfo().container;
        // -100 and -101 are the containers not handled by the launcher here
        if (container != -100L && container != -101L)
            ((Launcher) activity).folderController.refreshFolder(container);
    }

    private boolean longPressed = false;
    private boolean pressed = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        Log.d("123", "touch event:" + ev.getAction());

        // The children handle the event first. The switch below only adds press animation and
        // cleanup, and returns their result unchanged.
        boolean consumed = super.dispatchTouchEvent(ev);

        // The mask strips the pointer index, so multi-touch variants of these actions still match.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (LauncherApplication.debugEnabled)
                    animatePress(true);
                break;

            case MotionEvent.ACTION_UP:
                cancelLongPress();
                if (LauncherApplication.debugEnabled)
                    animatePress(false);

                break;

            // A cancel resets the long-press flag and drops any running press animation.
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                longPressed = false;
                clearAnimation();
                invalidate();
                break;
        }
        return consumed;
    }

    /**
     * A release plays the release animation only after a recorded press with no long press in
     * between. A release after a long press just clears the flag.
     */
    private void animatePress(boolean press) {
        if (press)
            pressed = true;
        else {
            if (!pressed || longPressed) {
                longPressed = false;
                return;
            }
            pressed = false;
        }
        clearAnimation();
        startAnimation(IconPressAnimation.forPressed(press));
    }

    @Override
    public boolean performLongClick() {
        // The long-press flag is set only when the home screen is unlocked, so the release
        // animation is then suppressed.
        if (!LauncherPreferences.isLockHomeScreen(mContext)) {
            longPressed = true;
            clearAnimation();
        }
        return super.performLongClick();
    }

    /**
     * Guarded by paused, so repeated calls are harmless. When the error view is shown the receiver
     * and checker are already stopped, so only the flag changes.
     */
    private void pauseTasks() {
        if (!paused) {
            paused = true;
            if (!errorShown) {
                contentHolder.reset();
                unregisterTaskReceiver();
                cancelMemoryCheck();
            }
        }
    }
    
    /**
     * Runs only on the transition from paused. Each resume checks the skin and binds the service,
     * while margins are adjusted only once.
     */
    private void resumeTasks() {
        if (paused) {
            paused = false;
            if (!errorShown) {
                registerTaskReceiver();
                // -1 makes refreshMemoryProgress resample free memory, so the bar is current
                // before the first scheduled check.
                refreshMemoryProgress(-1);
                scheduleMemoryCheck();
            }

            checkSkinChanged();

            if (!marginAdjusted) {
                adjustContentMargins();
                marginAdjusted = true;
            }
            
            bindSysClearService();
        }
    }

    /**
     * Records the cell's pixel position, its size, the icon padding and the icon size in the
     * public fields for this placement.
     */
    @Override
    public void onCellPlaced(CellLayout cellLayout, int cellX, int cellY) {
        cellLayout.cellToPixel(cellX, cellY, cellPixelPos);
        cellSize[0] = cellLayout.getCellWidth();
        cellSize[1] = cellLayout.getCellHeight();
        iconPaddingTop = mContext.getResources().getDimensionPixelSize(R.dimen.workspace_icon_padding_top);
        iconSize = IconRenderer.getIconSize(getContext());
    }
    
    @Override
    public void onVisibilityChanged(boolean visible) {
        // When visible, the holder is set to image-only and the delete image is shown. The flash
        // controller follows every visibility change.
        if (visible) {
            contentHolder.setImageOnly(true);
            hideDeleteImage(false);
        }
        flashController.setVisible(visible);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The flash is drawn before the children, so it appears underneath the content.
        if (flashController.isAnimating()) {
            flashController.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Reports the origin (0, 0) as the opaque top-left point and always returns true.
     */
    @Override
    public boolean getLeftTopOpaque(Point point) {
        point.x = 0;
        point.y = 0;
        return true;
    }

    @Override
    public void onCloseSystemDialogs() {
    }

    /**
     * Only default content is returned. Skinned content yields null.
     */
    public View getActiveContent() {
        if (contentHolder.isDefaultContent())
            return contentHolder.getContentView();
        return null;
    }
    
    @Override
    public Intent getChangeSkinIntent() {
        return null;
    }

}
