/*
 * Background thread that installs the attached theme from the asset attached_theme/<id>.zip and,
 * when asked, loads it and saves its id as the user's current theme. Its finally block always
 * runs: it marks the manager's theme as applied, re-runs setTheme(null) so the saved id is reread
 * when applying, and sends messageWhat to the handler after dropping any pending copy, so waiters
 * are notified on failure too.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;

class ThemeApplyThread extends Thread {
    final LauncherThemeManager manager;
    final boolean applyWhenDone;
    final Handler handler;
    final int messageWhat;

    ThemeApplyThread(LauncherThemeManager themeManager,
                     boolean applyNow,
                     Handler handler, int messageId) {
        this.manager = themeManager;
        this.applyWhenDone = applyNow;
        this.handler = handler;
        this.messageWhat = messageId;
    }

    @Override
    public void run() {
        try {
            AssetManager am = this.manager.launcher.getAssets();
            String assetName = "attached_theme/" + this.manager.attachedThemeId + ".zip";
            InputStream in = am.open(assetName);
            ThemeFactory.installFromStream(this.manager.context,
                    in, this.manager.attachedThemeId);

            // 需要时直接应用主题
            if (this.applyWhenDone) {
                ThemeUtils2.loadTheme(this.manager.application,
                        this.manager.attachedThemeId,
                        this.handler, false);
                // 修改用户当前正在使用的主题设置
                LauncherPreferences.setCurrentThemeId(this.manager.context,
                        manager.attachedThemeId);
            }
        } catch (Exception e) {
            Log.e("Launcher.LauncherTheme", "Failed to apply the pendding default theme pkg.", e);
        } finally {
            // Set even after an exception, so hasAttachedTheme turns false and the startup dialog
            // can show.
            manager.themeApplied = true;
            // 重新加载当前主题
            if (applyWhenDone) {
                manager.setTheme(null);
            }

            // 通知处理器主题处理已结束
            if (handler != null) {
                handler.removeMessages(messageWhat);
                handler.sendEmptyMessage(messageWhat);
            }
        }
    }
}
