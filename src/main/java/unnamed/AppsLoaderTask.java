/*
 * Loads the launcher's items on a loader thread and binds them to the launcher callbacks through
 * the model's handler queue. run sets the thread priority and empties the model's items on a first
 * load. It then computes favorite items and widgets through GridPlacement and blocks in
 * waitForWorkspaceLoaded until a LoaderFinishTask, posted as an idle task, sets finished or stop
 * sets stopped. Binding, the done message and the list update run only while not stopped.
 * finishLoading always runs last: it drops the context and unregisters this task from model.loader
 * under loaderLock, and the stopped and finished flags are guarded by this object's monitor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.qihoo360.ilauncher.model.LauncherProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AppsLoaderTask implements Runnable {
    /**
     * Set by stop(). run checks it between phases, so a stopped loader skips the done message and
     * the list update.
     */
    protected boolean stopped;
    /**
     * Set by LoaderFinishTask when the queue runs its idle task; this ends the wait in
     * waitForWorkspaceLoaded.
     */
    protected boolean finished;
    protected final boolean isReloading;
    protected boolean lowPriority;
    /**
     * Holds the id of the running loader thread, or -1 outside run; setThreadPriority does nothing
     * while it is negative.
     */
    protected int threadId = -1;
    /**
     * finishLoading sets this to null, so getContext, resolveIntents and getComponentsToLoad are
     * only usable while run is in progress.
     */
    private Context context;
    protected int batchSize;
    /**
     * Receives one empty message when loading ends unstopped; signalCallbacksDone clears it after
     * sending, so it fires at most once.
     */
    protected Handler callbackHandler;
    protected LauncherModel model;
    protected Object loaderLock;
    protected MainHandler workerQueue;
    protected WorkspaceList dataModel;
    protected LauncherItemList iconCache;
    protected IconLabelCache widgetCache;
    protected IconCache folderStore;
    private final PackageMappings packageCache;

    AppsLoaderTask(Context context, LauncherModel model,
            boolean isReloading, Handler callbackHandler) {
        this.context = context;
        packageCache = PackageMappings.getInstance(this.context);

        this.isReloading = isReloading;
        this.callbackHandler = callbackHandler;

        this.model = model;
        this.loaderLock = model.loaderLock;
        this.workerQueue = model.handler;
        this.dataModel = model.workspace;
        this.iconCache = model.allApps;
        this.widgetCache = IconLabelCache.getInstance(context);
        this.folderStore = IconCache.getInstance(context);
        this.batchSize = context.getResources().getInteger(
                com.qihoo360.ilauncher.R.integer.config_allAppsBatchSize);

    }

    public void run() {
        threadId = android.os.Process.myTid();

        LauncherCallbacks callbacks = model.getCallbacks();
        // With no callbacks attached, the launcher is treated as animating.
        boolean isLauncherAnimating = (callbacks != null) ? callbacks
                .isAnimating() : true;

        if (callbacks != null) {
            // The loading state is enabled for a first load and disabled for a reload.
            callbacks.setLoadingEnabled(!isReloading);
        }
        // Background priority applies to a first load that is not low priority; reloads and
        // low-priority loads use default priority. threadId was set above, so the call takes
        // effect.
        setThreadPriority(!isReloading && !lowPriority ? Process.THREAD_PRIORITY_BACKGROUND
                : Process.THREAD_PRIORITY_DEFAULT);
        // On a first load the model's item and shortcut lists are emptied before placement fills
        // them.
        if (!model.loaded) {
            model.clearAllItems();
            model.clearShortcuts();
        }
        GridPlacement placement = new GridPlacement(context,
                AppsLoaderTask.this);
        ArrayList<ItemInfo> favoriteItems = placement.computeItems();
        ArrayList<LauncherWidgetItem> favoriteWidgets = placement.widgets;
        // Blocks until the queue runs the idle LoaderFinishTask or stop() is called; only then
        // does binding proceed.
        waitForWorkspaceLoaded();
        final boolean bindRequested;
        if (!model.loaded) {
            bindAllApps(context, callbacks, favoriteItems,
                    isLauncherAnimating);
            bindWidgets(favoriteWidgets);
            model.flushPending();
            // If stop was called during binding, loaded stays false and the finish broadcast is
            // not sent, so a later loader binds again.
            bindRequested = stopped;
            if (!bindRequested) {
                model.loaded = true;
                context.sendBroadcast(new Intent("com.qihoo360.launcher.action.FINISH_LOADING_WORKSPACE"));
                widgetCache.recyclePendingBitmaps();
            }
        } else {
            // The placement cleared the pages for the reload: their widgets are bound again.
            bindWidgets(favoriteWidgets);
        }

        // The done message and the list update are both skipped when stopped, but finishLoading
        // still runs.
        if (!stopped) {
            signalCallbacksDone();
        }

        if(!stopped) {
            startListUpdate();
        }

        finishLoading();

    }

    private void bindAllApps(Context context,
            final LauncherCallbacks callbacks,
            final ArrayList<ItemInfo> shortcutItems,
            boolean isLauncherAnimating) {
        new LoadedAppsBinder(context, this, callbacks, shortcutItems,
                isLauncherAnimating).bind();
    }

    /**
     * Posts one BindItemTask per widget, and each task re-checks the callbacks when it runs.
     * Nothing is posted when the list is null or empty, or when the model has no callbacks.
     */
    private void bindWidgets(final ArrayList<LauncherWidgetItem> favoriteWidgets) {
        if (favoriteWidgets != null && favoriteWidgets.size() > 0) {
            LauncherCallbacks cb = getModel().getCallbacks();
            for (LauncherWidgetItem item : favoriteWidgets) {
                runOnCallbacks(getModel().getCallbacks(),
                        new BindItemTask(this, cb, item));
            }
        }
    }

    private void signalCallbacksDone() {
        if (callbackHandler != null) {
            callbackHandler.sendEmptyMessage(0);
            callbackHandler = null;
        }
    }

    /**
     * StartListUpdateTask spawns a separate thread that refreshes the icon cache from a copy of
     * dataModel.items.
     */
    private void startListUpdate() {
        workerQueue.post(new StartListUpdateTask(this));
    }

    /**
     * model.loader is cleared only if it still refers to this task, so a newer loader registered
     * meanwhile is left in place. A GcTask is queued afterwards.
     */
    private void finishLoading() {
        context = null;
        threadId = -1;
        synchronized (loaderLock) {
            if (model.loader == this) {
                model.loader = null;
            }
        }
        workerQueue.post(new GcTask(this));
    }

    /**
     * Posts rn only when cb is non-null; the posted task must re-check the callbacks when it
     * actually runs.
     */
    protected void runOnCallbacks(LauncherCallbacks cb, Runnable rn) {
        if (cb != null) {
            workerQueue.post(rn);
        }
    }

    /**
     * Sleeps about one millisecond and ignores interruption.
     */
    void pauseBriefly() {
        try {
            Thread.sleep(1L);
        } catch (InterruptedException ie) {
        }
    }

    boolean isReloading() {
        return isReloading;
    }

    Context getContext() {
        return context;
    }

    Handler getHandler() {
        return callbackHandler;
    }

    LauncherModel getModel() {
        return model;
    }

    /**
     * Wakes a thread blocked in waitForWorkspaceLoaded; notify requires holding this monitor.
     */
    public void stop() {
        synchronized (this) {
            stopped = true;
            notify();
        }
    }

    /**
     * The loader posts while holding the lock, and LoaderFinishTask locks the same object, so
     * finished cannot be set and notified before this thread waits. The loop re-checks both flags
     * after each wake, so spurious wakeups and swallowed interrupts just wait again.
     */
    void waitForWorkspaceLoaded() {
        synchronized (this) {
            workerQueue.postIdle(new LoaderFinishTask(this));

            while (!stopped && !finished)
                try {
                    wait();
                } catch (InterruptedException ie) {
                }
        }
    }

    /**
     * Holds loaderLock while changing the priority, and ignores any exception from
     * Process.setThreadPriority.
     */
    protected void setThreadPriority(int priority) {
        synchronized (loaderLock) {
            try {
                if (threadId >= 0)
                    Process.setThreadPriority(threadId, priority);
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Returns the model's callbacks only if the loader is not stopped and they are still the same
     * instance as current; otherwise it returns null, so stale binding tasks do nothing.
     */
    LauncherCallbacks getCallbacks(LauncherCallbacks current) {
        LauncherCallbacks cb = null;
        synchronized (loaderLock) {
            if (stopped)
                return null;

            if (model.callbacks == null) {
                return null;
            }
            cb = model.callbacks.get();
            if (cb != current) {
                return null;
            }
            if (cb == null) {
                Log.w("Launcher.Model", "no mCallbacks");
                return null;
            }
        }
        return cb;
    }

    boolean isStopped() {
        return stopped;
    }

    WorkspaceList getDataModel() {
        return dataModel;
    }

    LauncherItemList getIconCache() {
        return iconCache;
    }

    /**
     * Resolves the shortcut intents from ShortcutLoader to components and drops entries that
     * resolved to null. The collection returned is the values view of the freshly built map, so
     * the iterator's removals only affect that map.
     */
    Collection<ComponentName> getComponentsToLoad() {
        Collection<Intent> allAppsList = ShortcutLoader
                .loadShortcuts(context).keySet();

        Collection<ComponentName> allCustomComponentList = resolveIntents(
                allAppsList).values();
        Iterator<ComponentName> iter = allCustomComponentList.iterator();
        while (iter.hasNext()) {
            ComponentName component = iter.next();
            if (component == null) {
                iter.remove();
            }
        }

        return allCustomComponentList;
    }

    /**
     * Builds an insertion-ordered map from each custom-shortcut intent to its launcher component
     * and skips intents that are not custom shortcuts. An intent whose target intent is null maps
     * to null. If the target resolves to no activity, it maps to the stock browser activity only
     * when the target is browsable and that activity exists; otherwise it is left out.
     */
    Map<Intent, ComponentName> resolveIntents(
            Collection<Intent> intentsWithCustomShortcuts) {
        PackageManager pm = context.getPackageManager();
        Map<String, String> mappings = packageCache.getMappings();
        Map<Intent, ComponentName> compMap = new LinkedHashMap<Intent, ComponentName>();
        for (Intent intent : intentsWithCustomShortcuts) {
            if (ShortcutUtils.isCustomShortcutAction(intent)) {
                Intent custIntent = ShortcutUtils.getIntentForType(context,
                        intent, false);
                if (custIntent != null) {
                    ComponentName component = LauncherProvider
                            .findLauncherActivity(pm, custIntent, mappings);
                    if (component != null) {
                        compMap.put(intent, component);
                    } else if (custIntent.getCategories() != null
                            && custIntent.getCategories().contains(
                                    Intent.CATEGORY_BROWSABLE)) {
                        // Check to see if BrowserActivity exists
                        try {
                            component = new ComponentName("com.android.browser",
                                    "com.android.browser.BrowserActivity");
                            pm.getActivityInfo(component, 0);
                            compMap.put(intent, component);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                } else {
                    // Resolve intent to null if target is null
                    compMap.put(intent, null);
                }
            }
        }
        return compMap;
    }

    /**
     * Refreshes folderStore from the given items and then marks its cache valid; ListUpdateThread
     * calls this with a snapshot copy of the items.
     */
    void updateDatabase(List<ItemInfo> allAppsList) {
        folderStore.refreshCache(allAppsList);
        folderStore.markCacheValid();
    }
}
