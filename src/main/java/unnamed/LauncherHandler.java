/*
 * Dispatches launcher messages by their what code. Several cases chain: 2 and 9 start the loader
 * and queue message 4 a second later, and 4 requeues itself every second until the launcher is not
 * finishing and the first load is flagged complete. Message 23 queues 22 three seconds later to
 * close folders. Other cases answer background work, such as 12 and 13 from the upgrade lookup
 * thread, or touch widgets, hints, wallpaper, festivals and theme updates; unknown codes are
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.UpgradeActivity;
import com.qihoo360.ilauncher.widget.PluginWidgetView;
import com.qihoo360.ilauncher.widget.WidgetView;

public class LauncherHandler implements MessageReceiver {
    final Launcher launcher;

    public LauncherHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // Finishes binding before restoring usage data, so the restore sees the loader's
            // current items.
            case 0:
                // The loader has bound everything: the views are laid out again, nothing reloads.
                this.launcher.refreshViews();
                Launcher.finishBinding(this.launcher);
                // Usage data is restored only if some was saved, and it is matched against the
                // shortcuts of the model that was just bound.
                if (UsageDataStore.hasSavedData(this.launcher.getApplicationContext())) {
                    UsageDataStore.restoreUsageData(this.launcher.getApplicationContext(), this.launcher.model.getShortcuts());
                    return;
                }
                return;
            case 1:
                // The loader starts only when the launcher is neither stopped nor mid transition;
                // otherwise the message is dropped with no retry.
                if (!this.launcher.stopped && !this.launcher.isTransitioning()) {
                    this.launcher.model.startLoader(this.launcher);
                    return;
                }
                return;
            case 2:
                // A pending folder that is not yet open takes priority: it goes to
                // openFolderDelayed with this handler and code 2, and the rest of this case is
                // skipped on this delivery.
                if (this.launcher.folderController.getPendingFolder() != null && !this.launcher.folderController.isFolderOpen()) {
                    this.launcher.folderController.openFolderDelayed(this.launcher.handler, 2, true);
                    return;
                }
                // An already open folder is dismissed before loading starts.
                if (this.launcher.folderController.isFolderOpen()) {
                    Launcher.dismissFolders(this.launcher);
                }
                // With a current theme set, or the first screen not ready, the first load is just
                // flagged complete; otherwise startStep 16 runs and the flag stays unchanged, so
                // message 4 keeps polling until the flag is set elsewhere, for example by message
                // 9.
                if (LauncherPreferences.hasCurrentTheme(this.launcher) || !Launcher.isFirstScreenReady(this.launcher)) {
                    this.launcher.firstLoadComplete = true;
                } else {
                    Launcher.startStep(this.launcher, 16);
                }
                this.launcher.model.startLoader(this.launcher, this.launcher.handler, true);
                // Starts the once-a-second check handled under message 4.
                this.launcher.handler.sendEmptyMessageDelayed(4, 1000L);
                Launcher.onBootComplete(this.launcher);
                return;
            case 4:
                // Requeues itself every 1000 ms while the launcher is finishing or the first load
                // is not complete; there is no limit on the number of retries.
                if (this.launcher.finishing || !this.launcher.firstLoadComplete) {
                    this.launcher.handler.sendEmptyMessageDelayed(4, 1000L);
                    return;
                }
                // The workspace is reloaded when the first screen is not ready or the model is
                // still loading.
                if (!Launcher.isFirstScreenReady(this.launcher) || this.launcher.model.isLoading()) {
                    this.launcher.reloadWorkspace();
                }
                // When the first screen is ready only the initial load callback runs; the intent
                // handling, tour and screen steps below run only when it is not ready.
                if (Launcher.isFirstScreenReady(this.launcher)) {
                    Launcher.onInitialLoadDone(this.launcher);
                    return;
                }
                Launcher.onInitialLoadDone(this.launcher);
                Launcher.handleIntent(this.launcher, this.launcher.getIntent());
                Launcher.handleNewIntent(this.launcher, this.launcher.getIntent());
                if (Launcher.shouldShowTour(this.launcher)) {
                    Launcher.showTour(this.launcher);
                }
                // showScreen runs only when the current view mode is non-zero.
                if (ViewMode.isNonZeroMode(ViewMode.getCurrentMode())) {
                    this.launcher.showScreen(null, true);
                    return;
                }
                return;
            case 7:
                // obj must be the package name string; any other type throws ClassCastException.
                this.launcher.widgetManager.onPackageChanged((String) message.obj);
                return;
            case 9:
                // Same loader start as message 2, but the first load flag is set up front and the
                // folder, theme and boot steps are skipped, so the next message 4 passes its wait
                // at once.
                this.launcher.firstLoadComplete = true;
                this.launcher.model.startLoader(this.launcher, this.launcher.handler, true);
                this.launcher.handler.sendEmptyMessageDelayed(4, 1000L);
                return;
            case 10:
                // Linear scan of the widget views for a plugin widget whose package equals obj and
                // which has info; the first match gives its screen, and no match leaves -1.
                int size = this.launcher.widgetViews.size();
                int i = 0;
                int screen;
                // Look for the screen holding a plugin widget of the given package
                while (true) {
                    if (i >= size) {
                        screen = -1;
                        break;
                    }
                    WidgetView widgetView = this.launcher.widgetViews.get(i);
                    if (widgetView instanceof PluginWidgetView && ((PluginWidgetView) widgetView).getPluginPackage().equals(message.obj) && widgetView.getInfo() != null) {
                        screen = widgetView.getInfo().screen;
                        break;
                    }
                    i++;
                }
                // A found screen is scrolled to, otherwise the plugin widgets for that package are
                // updated instead; for example, a match on screen 2 scrolls to page 2 and skips
                // the update.
                if (screen >= 0) {
                    this.launcher.getWorkspace().scrollToPage(screen);
                    return;
                } else {
                    this.launcher.widgetManager.updatePluginWidgets((String) message.obj, true);
                    return;
                }
            case 12:
                // obj is the lookup result from ClockWeatherDownloadThread. Checks run in order:
                // null result, a download already running for that package, unwritable external
                // storage; the upgrade starts only when all of them pass.
                VersionInfo upgradeInfo = (VersionInfo) message.obj;
                if (upgradeInfo == null) {
                    DialogUtils.showToast(this.launcher, R.string.download_checking_error, Toast.LENGTH_LONG);
                    return;
                } else if (TaskIdRegistry.isDownloading(upgradeInfo.getPackageName())) {
                    DialogUtils.showToast(this.launcher, R.string.download_isDownloading);
                    return;
                } else if (!LauncherUtils.isExternalStorageWritable()) {
                    DialogUtils.showSimpleDialog(this.launcher, this.launcher.getString(R.string.download_error), this.launcher.getString(R.string.download_error_not_writeable));
                    return;
                } else {
                    Intent buildUpgradeIntent = PackageUpgradeChecker.buildUpgradeIntent(this.launcher, UpgradeActivity.class, upgradeInfo);
                    PackageUpgradeChecker.startUpgrade(this.launcher, upgradeInfo, buildUpgradeIntent);
                    return;
                }
            case 13:
                // Sent when the lookup thread threw.
                DialogUtils.showToast(this.launcher, R.string.download_checking_connection_failed);
                return;
            case 14:
                // The hint is requested only when a hint helper exists and no transition is
                // running; passing false lets requestShowHint proceed, since it rejects hint mode.
                if (Launcher.getHintHelper(this.launcher) != null && !this.launcher.isTransitioning()) {
                    Launcher.getHintHelper(this.launcher).requestShowHint(false);
                    return;
                }
                return;
            case 15:
                // Clears the busy flag and does nothing else.
                this.launcher.busy = false;
                return;
            case 16:
                // The app is marked as having set the wallpaper, and a theme is installed only if
                // setting the default wallpaper returned true.
                ExternalAppHelper.markCurrentAppSetWallpaper(this.launcher.getApplicationContext());
                if (WallpaperUtils.setDefaultWallpaper(this.launcher.appContext)) {
                    ThemeFactory.installTheme(this.launcher.appContext, "", true);
                }
                // Identity compare: only the Boolean.TRUE instance counts, so null or a Boolean
                // created with new skips this step.
                if (message.obj == Boolean.TRUE) {
                    ExternalAppHelper.markUserWallpaperSaved(this.launcher.getApplicationContext());
                    return;
                }
                return;
            case 17:
                // One timestamp feeds both the due check and the show call, so the two agree; the
                // festival is shown only when the launcher is visible and the check returns an
                // index of 0 or more.
                long currentTimeMillis = System.currentTimeMillis();
                FestivalManager festivalManager = FestivalManager.getInstance();
                int festivalIndex = festivalManager.showFestivalIfDue(currentTimeMillis, Launcher.getFestivalContainer(this.launcher));
                if (this.launcher.isVisibleToUser() && festivalIndex >= 0) {
                    festivalManager.showFestival(festivalIndex, currentTimeMillis, Launcher.getFestivalContainer(this.launcher));
                    return;
                }
                return;
            case 18:
                // Each view is null-checked on its own, so either step can run without the other.
                if (this.launcher.getWorkspace() != null) {
                    this.launcher.getWorkspace().clearFolderDropHover();
                }
                if (this.launcher.getPageIndicator() != null) {
                    this.launcher.getPageIndicator().refresh();
                    return;
                }
                return;
            case 19:
                ThemeUpdateChecker.getInstance().checkUpdate(this.launcher, this.launcher.handler);
                return;
            case 20:
                ThemeUpdateChecker.getInstance().addPendingShortcut(this.launcher);
                return;
            case 21:
                NewLauncherPrefHelper.applyToLaunchers(this.launcher);
                return;
            case 22:
                // Folders are closed only when the launcher reports no open folder; this runs
                // three seconds after message 23.
                if (Launcher.getOpenFolder(this.launcher) == null) {
                    this.launcher.folderController.closeFolders();
                    return;
                }
                return;
            case 23:
                // Message 22 is queued in 3000 ms only when a folder is openable; nothing pending
                // is removed first, so each 23 queues its own 22.
                if (this.launcher.folderController.isFolderOpenable()) {
                    this.launcher.handler.sendEmptyMessageDelayed(22, 3000L);
                    return;
                }
                return;
            case 2147483645:
                // Shows the download error dialog, whose button listener only dismisses it.
                DialogUtils.showPositiveDialog(this.launcher, this.launcher.getString(R.string.download_error), this.launcher.getString(R.string.download_error_message), this.launcher.getString(android.R.string.ok), new DownloadErrorDismissListener(this));
                return;
            default:
                return;
        }
    }
}
