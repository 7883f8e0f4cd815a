/*
 * Routes launcher-wide system broadcasts to the Launcher: a forwarding BroadcastReceiver created
 * with this object passes each intent to handleBroadcast, which dispatches by action. Registration
 * and unregistration are static and log any Throwable instead of propagating it, so, for example,
 * unregistering a receiver that was never registered, which makes Android throw
 * IllegalArgumentException, only writes a log entry.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.screens.Workspace;

/**
 * 启动器界面事件监听器
 */
public class LauncherUiEventReceiver {
    private final Launcher launcher;
    private final BroadcastReceiver receiver;

    /**
     * 使用指定的Launcher对象，初始化当前的事件监听器
     * 
     * @param launcher 界面Launcher对象
     */
    public LauncherUiEventReceiver(Launcher launcher) {
        this.launcher = launcher;
        receiver = new UiEventForwarder(this);
    }

    /**
     * 注册一个LauncherUiEventReceiver对象
     * 
     * @param context Context对象
     * @param uiEventReceiver LauncherUiEventReceiver对象
     */
    public static final void registerReceiver(Context context, LauncherUiEventReceiver uiEventReceiver) {
        if (uiEventReceiver.receiver != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
                filter.addAction("com.qihoo360.ilauncher.action.QUERY_WALLPAPER_OFFSET");
                // Registers for closing system dialogs, screen on and off, wallpaper change and
                // the launcher's wallpaper-offset query.
                context.registerReceiver(uiEventReceiver.receiver, filter);
            } catch (Throwable e) {
                Log.e("Launcher.LauncherUiEventReceiver", "exception", e);
            }
        }
    }
    
    public static final void unregisterReceiver(Context context, LauncherUiEventReceiver uiEventReceiver) {
        if (uiEventReceiver.receiver != null) {
            try {
                context.unregisterReceiver(uiEventReceiver.receiver);
            } catch (Throwable e) {
                Log.e("Launcher.LauncherUiEventReceiver", "exception", e);
            }
        }
    }

    final void handleBroadcast(Context context, Intent intent) {
        // A null action matches none of the branches, so nothing happens.
        String action = intent.getAction();
        try {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                launcher.closeSystemDialogs();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                launcher.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Each screen-off step has its own catch, so a failure in onScreenOff still lets
                // installed apps reload; errors in either step are dropped without logging.
                try {
                    launcher.onScreenOff();
                } catch (Throwable e) {
                }
                try {
                    ((LauncherApplication) launcher.getApplicationContext()).loadInstalledApps();
                } catch (Throwable e) {
                }
            } else if (Intent.ACTION_WALLPAPER_CHANGED.equals(action)) {
                // 壁纸已更改
                if (launcher.wallpaperController != null) {
                    // The controller check and the changed flag are skipped when no controller
                    // exists, but the workspace below is redrawn either way.
                    launcher.wallpaperController.checkWallpaperChanged();
                    launcher.wallpaperChanged = true;
                }
                Workspace workspace = launcher.getWorkspace();
                if (workspace != null) {
                    workspace.invalidate();
                }
            } else if ("com.qihoo360.ilauncher.action.QUERY_WALLPAPER_OFFSET".equals(action)) {
                // 查询壁纸偏移
                WallpaperOffsetQuery.handleWallpaperOffsetQuery(context, intent, launcher);
            }
        } catch (Throwable t) {
            // The outer catch logs any failure together with the action so one bad broadcast never
            // escapes the receiver.
            String message = "Failed to handle the action: " + action;
            Log.e("Launcher.LauncherUiEventReceiver", message, t);
        }
    }
}
