/*
 * Tracks the active theme and attached-theme state for the launcher: on first start it may install
 * the latest theme, setTheme rebuilds the current theme from preferences and reloads the
 * workspace, and checkThemeChanged reopens the launcher when the saved theme id differs. The
 * attached-theme flags are shared with the package helpers: ThemeApplyThread sets themeApplied and
 * may call setTheme, and the dialog listeners clear attachDialogShowing. pendingAlert links
 * loading to the later dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动器主题管理器
 */
public class LauncherThemeManager {

    public Theme currentTheme;
    private String themePackage;
    private boolean themeCheckPending = false;
    /**
     * Set when the first-start theme is not ready; showFreeThemeDialog consumes it once.
     */
    boolean pendingAlert = false;
    @Deprecated
    public String themeId = null;
    String attachedThemeId = null;
    boolean themeApplied = false;
    private boolean startupDialogShown = false;
    boolean attachDialogShowing = false;

    final Context context;
    final Launcher launcher;
    final LauncherApplication application;

    public LauncherThemeManager(Launcher launcher, LauncherApplication app) {
        this.context = app;
        this.launcher = launcher;
        this.application = app;
    }

    /**
     * 如果当前有主题时，加载之
     * @param intent Intent对象
     * @return 如果成功加载则为ThemePack对象，否则返回null
     */
    public final Theme loadThemeForIntent(Intent intent) {
        Theme themePack = null;
        themeId = null;

        // do-while(false) acts as a breakable block: every failed check breaks out with a null
        // result.
        do {
            if (!launcher.isFirstStart()) {
                break;
            }

            // An intent whose "flag" extra is 4 skips theme loading.
            if ((intent.getIntExtra("flag", 0) == 4)) {
                break;
            }

            // themeId keeps this value even if a later check makes the method return null.
            themeId = ThemeFactory.getLatestTheme(context);
            if (TextUtils.isEmpty(themeId)) {
                break;
            }

            themePack = ThemeFactory.createSource(context, themeId, false);
            if (themePack == null) {
                // 主题无效或不存在，直接返回
                break;
            }
            if (!themePack.isAvailable()) {
                // 主题不可用，直接返回
                themePack = null;
                break;
            }

            boolean readyToLoad = true;
            if (themePack.isReady()) {
                // 主题已就绪，安装主题
                readyToLoad = ThemeFactory.installFromApk(context, themeId);
                if (readyToLoad) {
                    LauncherPreferences.setCurrentThemeId(context, themeId);
                    ThemeFactory.installTheme(context, themeId, false);
                }
            } else {
                // 主题未就绪，稍后提示用户
                readyToLoad = false;
                pendingAlert = true;
            }

            // Reached for every found and available theme, ready or not, so the start is reported
            // even when null is returned.
            ThemeFactory.notifyThemeStarted(context);

            if (!readyToLoad) {
                themePack = null;
            }
        } while (false);
        return themePack;
    }

    final void launchThemeSetup(Activity activity) {
        LauncherIntents.openThemeStore(activity);
    }

    final void showFreeThemeDialog(Activity activity) {
        if (shouldShowStartupDialog()) {
            // Removing first keeps only one message 22 pending; each call pushes it 3000 ms later.
            launcher.handler.removeMessages(22);
            launcher.handler.sendEmptyMessageDelayed(22, 3000L);
        } else if (this.pendingAlert) {
            // Cleared before showing so the alert appears at most once per pending state; both
            // buttons share one listener that branches on the button.
            this.pendingAlert = false;

            ThemeDialogClickListener clickListener = new ThemeDialogClickListener(this, activity);
            String title = this.context
                    .getString(com.qihoo360.ilauncher.R.string.dialog_promanage_title);
            String message = this.context
                    .getString(com.qihoo360.ilauncher.R.string.theme_not_free_goto_local_theme_ui);
            String yes = this.context.getString(android.R.string.yes);
            String no = this.context.getString(android.R.string.no);

            DialogUtils.showConfirmDialog(activity, title, message, yes, clickListener, no, clickListener);
        }
    }

    public final void setTheme(Theme newTheme) {
        // Without a saved theme id any passed theme is dropped; with one, a null argument is
        // rebuilt from the saved id.
        if (LauncherPreferences.hasCurrentTheme(context)) {
            themePackage = LauncherPreferences.getCurrentThemeId(context);
            if (newTheme == null) {
                newTheme = ThemeFactory.createSource(context, themePackage, true);
            }
        } else {
            themePackage = null;
            newTheme = null;
        }

        themeCheckPending = false;

        boolean available = false;
        if (newTheme != null) {
            List<String> localArrayList = application.getImageCache().getCachedNames();
            if (localArrayList == null) {
                // A null cache name list is replaced by an empty one so checkUpdate always
                // receives a list.
                localArrayList = new ArrayList<String>();
            }
            // The theme is kept only when checkUpdate(0, names) returns true; otherwise
            // currentTheme becomes null.
            if (newTheme.checkUpdate(0, localArrayList)) {
                available = true;
            }
        }
        if (available) {
            currentTheme = newTheme;
        } else {
            currentTheme = null;
        }

        // The holder always receives the result, including null, and the dirty flag mirrors
        // whether a theme is active: it is set before the reload, whose icons read it.
        launcher.currentTheme = currentTheme;
        LauncherPreferences.setDirty(currentTheme != null);
        launcher.reloadWorkspace();
    }

    public final boolean checkThemeChanged() {
        boolean changed = true;
        // While themeCheckPending is set, the method reports a change without reading preferences.
        if (!themeCheckPending) {
            String theme = LauncherPreferences.getCurrentThemeId(context);
            // 主题不一致
            if (TextUtils.isEmpty(themePackage)) {
                changed = !TextUtils.isEmpty(theme);
            } else {
                changed = !themePackage.equals(theme);
            }

            if (changed) {
                ExternalAppHelper.markMainScreenRefresh(context);
                // Passes 4, the same number that loadThemeForIntent tests in the "flag" extra.
                LauncherIntents.openLauncher(context, Integer.valueOf(4));
            }
        }
        return changed;
    }

    public String getCurrentThemeId() {
        // Returns the current theme's name, or null when no theme is active.
        return this.currentTheme == null ? null : this.currentTheme.getName();
    }

    String getAttachedThemeId() {
        return attachedThemeId;
    }

    boolean isThemeApplied() {
        return themeApplied;
    }

    public void onActivityReady() {
    }

    /**
     * 如果有捆绑主题时，应用之
     * @param mainHandler 主界面指令对象
     * @param messageWhat 指令编号
     * @param applyTheme 标志位
     */
    public void applyAttachedTheme(Handler mainHandler, int messageWhat,
            boolean applyTheme) {
        // Without an attached id nothing starts; the thread sets themeApplied when it ends, even
        // on failure.
        if (attachedThemeId != null) {
            new ThemeApplyThread(this, applyTheme, mainHandler, messageWhat).start();
        }
    }

    public boolean hasAttachedTheme() {
        // True only while an attached theme exists and its install thread has not yet finished.
        return attachedThemeId != null && !themeApplied;
    }

    /**
     * Synchronized so the test and the set of startupDialogShown happen together: it returns true
     * at most once per manager, only after the attached theme is applied, not on first start or
     * while the guide shows.
     */
    public synchronized boolean shouldShowStartupDialog() {
        boolean shouldShow = false;
        if (!launcher.isFirstStart() && !launcher.isGuideShowing()) {
            if (attachedThemeId != null && themeApplied && !startupDialogShown) {
                shouldShow = true;
                startupDialogShown = true;
            }
        }
        return shouldShow;
    }

    public boolean isAttachDialogShowing() {
        return attachDialogShowing;
    }

    void showAttachDialog() {
        // The dialog is skipped when the attached id equals the current theme name; a null
        // attached id still shows it.
        if (attachedThemeId == null || !attachedThemeId.equals(getCurrentThemeId())) {
            ThemeDetailClickListener dialogOnClickListener = new ThemeDetailClickListener(this);
            ThemeDialogCancelListener cancelListener = new ThemeDialogCancelListener(this);
            String title = context.getString(com.qihoo360.ilauncher.R.string.attached_theme_title);
            String message = context.getString(com.qihoo360.ilauncher.R.string.attached_theme_msg);
            String negative = context.getString(com.qihoo360.ilauncher.R.string.attached_theme_btn_cancel);
            String positive = context.getString(com.qihoo360.ilauncher.R.string.attached_theme_btn_theme);
            DialogUtils.showDialog(launcher, title, message, negative,
                    dialogOnClickListener, positive, dialogOnClickListener,
                    null, null, cancelListener);
            // Stays true until one of the two listeners resets it on click or cancel.
            attachDialogShowing = true;
        }
    }
}
