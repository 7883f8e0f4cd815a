/*
 * Hosts the theme store as four bottom tabs: theme, wallpaper, ringtone and effect, each running
 * its own activity as tab content. onCreate fixes portrait mode, installs the exception handler
 * and calls setupTabs. setupTabs fills the per-index indicator arrays that updateTabView later
 * reads to restyle a tab. An integer ROUTE extra on the launching intent, or on any later intent,
 * picks the tab through syncTabWithRoute, and fromNewIntent marks a switch caused by onNewIntent.
 * Static accessors that take the instance let outside classes read and change the private tab
 * state.
 */
package com.qihoo360.ilauncher.theme.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeActivity;
import com.qihoo360.launcher.baseactivity.TabActivityBase;

import unnamed.CacheCleaner;
import unnamed.ColorResources;
import unnamed.DrawableIds2;
import unnamed.LauncherIntents;
import unnamed.LayoutIds2;
import unnamed.ResourceIds2;
import unnamed.StatManager;
import unnamed.ThemeExceptionHandler;
import unnamed.ThemeStoreTabListener;

/**
 * 主题商店
 */
public class ThemeStoreMain extends TabActivityBase {
    /** 当前标签栏 */
    private TabHost tabHost = null;
    /**
     * Set true by onNewIntent before the route is applied. It is cleared when the routed tab was
     * already current.
     */
    private boolean fromNewIntent = false;
    /**
     * Stays -1 until setupTabs sets it to 0; after that it is written only through the static
     * setCurrentTab.
     */
    private int currentTab = -1;
    /**
     * 标签条
     */
    private final LinearLayout[] tabIndicators = new LinearLayout[4];
    /**
     * Drawable ids per tab index, filled by createTabIndicator. All three arrays hold exactly four
     * entries, matching the four tabs added in setupTabs.
     */
    private final int[] unselectedIcons = new int[4];
    private final int[] selectedIcons = new int[4];
    private final ThemeExceptionHandler exceptionHandler = new ThemeExceptionHandler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with cancelClean in onCreate, as uninstall pairs with the handler's install there.
        CacheCleaner.startClean();
        exceptionHandler.uninstall();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean back = false;
        // Back returns to the launcher, closes the store and reports the key as handled. Other
        // keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LauncherIntents.openLauncher(getApplicationContext(), null);
            finish();
            back = true;
        } else {
            back = super.onKeyUp(keyCode, event);
        }
        return back;
    }

    /**
     * 更新标签的界面内容
     *
     * @param index 标签索引
     * @param isSelected 是否选中
     */
    private void updateTabView(int index, boolean isSelected) {
        // Expects an index from 0 to 3 for which createTabIndicator has already run; otherwise the
        // slot is null. In the indicator, child 0 is the icon and child 1 the label.
        LinearLayout entry = tabIndicators[index];

        ImageView imageView = (ImageView) entry.getChildAt(0);
        imageView.setImageResource(isSelected ? selectedIcons[index] : unselectedIcons[index]);

        TextView textView = (TextView) entry.getChildAt(1);
        textView.setTextColor(isSelected ? getResources().getColor(ColorResources.white)
                : getResources().getColor(ColorResources.theme_tab_widget_title));

        // A selected tab gets white text and the highlight background. An unselected tab gets the
        // title color and a transparent background.
        entry.setBackgroundResource(isSelected ? DrawableIds2.theme_tab_menu_selected : DrawableIds2.transparent_drawable);
    }

    /**
     * 初始化标签
     */
    private void setupTabs() {
        // The order of addTab calls fixes the indices used everywhere else: 0 theme, 1 wallpaper,
        // 2 ringtone, 3 effect. Each tab's tag is its localized label.
        tabHost = getTabHost();
        Resources res = getResources();
        String theme = res.getString(ResourceIds2.theme_menu_theme);
        String wallpaper = res.getString(ResourceIds2.theme_menu_wallpaper);
        String ringtone = res.getString(ResourceIds2.theme_menu_ringtone);
        String effect = res.getString(ResourceIds2.theme_menu_effect);

        // 主题
        Intent themeIntent = new Intent();
        themeIntent.setClass(this, ThemeActivity.class);
        View themeTab = createTabIndicator(0, DrawableIds2.theme_menu_theme,
                DrawableIds2.theme_menu_theme_selected, theme);
        TabSpec themeTabSpec = tabHost.newTabSpec(theme).setIndicator(themeTab)
                .setContent(themeIntent);
        tabHost.addTab(themeTabSpec);

        // 壁纸
        Intent wallpaperIntent = new Intent();
        // This content activity and the next two are named by string, so a wrong name only fails
        // when that tab's content is started.
        wallpaperIntent.setClassName(this, "com.qihoo360.ilauncher.flywallpaper.activity.FlyWallpaperActivity");
        View wallpaperTab = createTabIndicator(1, DrawableIds2.theme_menu_wallpaper,
                DrawableIds2.theme_menu_wallpaper_selected, wallpaper);
        TabSpec wallpaperTabSpec = tabHost.newTabSpec(wallpaper).setIndicator(wallpaperTab)
                .setContent(wallpaperIntent);
        tabHost.addTab(wallpaperTabSpec);

        // 铃声
        Intent ringtoneIntent = new Intent();
        ringtoneIntent.setClassName(this, "com.qihoo360.ilauncher.ringtone.RingtoneTabActivity");
        View ringtoneTab = createTabIndicator(2, DrawableIds2.theme_menu_ringtone,
                DrawableIds2.theme_menu_ringtone_selected, ringtone);
        TabSpec ringtoneTabSpec = tabHost.newTabSpec(ringtone).setIndicator(ringtoneTab)
                .setContent(ringtoneIntent);
        tabHost.addTab(ringtoneTabSpec);

        // 特效
        Intent effectIntent = new Intent();
        effectIntent.setClassName(this, "com.qihoo360.ilauncher.support.settings.EffectOverViewActivity");
        effectIntent.setAction("android.intent.action.MAIN");
        View effectTab = createTabIndicator(3, DrawableIds2.theme_menu_effect,
                DrawableIds2.theme_menu_effect_selected, effect);
        TabSpec effectTabSpec = tabHost.newTabSpec(effect).setIndicator(effectTab)
                .setContent(effectIntent);
        tabHost.addTab(effectTabSpec);

        // Tab 0 is highlighted directly because the change listener is not attached yet, so
        // nothing else restyles the first tab.
        currentTab = 0;
        updateTabView(currentTab, true);
        tabHost.setOnTabChangedListener(new ThemeStoreTabListener(this));

        // Runs after the listener is attached, so a ROUTE switch goes through it.
        syncTabWithRoute();
    }

    private void onTabSelected(int index) {
        // Maps a tab index to a statistics key and passes it to StatManager, ignoring the returned
        // value. An index outside 0 to 3 sends the empty string.
        String key = "";
        if (index == 0) {
            key = "skin";
        } else if (index == 1) {
            key = "wallpaper";
        } else if (index == 2) {
            key = "ringtone";
        } else if (index == 3) {
            key = "effect";
        }
        StatManager.isThemeTabEntryEnabled(key);
    }

    /**
     * 创建标签条
     *
     * @param position 标签索引
     * @param icon 图标
     * @param selectedIcon 选择图标
     * @param label 标签名称
     * @return 标签条
     */
    private View createTabIndicator(int position, int icon, int selectedIcon, String label) {

        LayoutInflater inflater = getLayoutInflater();
        // The inflated wrapper is returned as the tab indicator. Its first child, the bar holding
        // the icon and label, is what gets stored and later restyled by updateTabView.
        LinearLayout outter = (LinearLayout) inflater.inflate(
                LayoutIds2.theme_tab_activity_bottom_bar, null);
        LinearLayout bottomBar = (LinearLayout) outter.getChildAt(0);

        tabIndicators[position] = bottomBar;

        unselectedIcons[position] = icon;
        selectedIcons[position] = selectedIcon;

        ImageView imageView = (ImageView) bottomBar.getChildAt(0);
        imageView.setImageResource(icon);

        TextView textView = (TextView) bottomBar.getChildAt(1);
        textView.setText(label);

        return outter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CacheCleaner.cancelClean();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Android requires the no-title request to come before setContentView. setupTabs then
        // needs the TabHost from this layout, so it runs last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds2.theme_tab_layout);

        exceptionHandler.install(this);
        
        StatManager.initialize(getApplicationContext());
        // Any Throwable from this check is swallowed, so tab setup still runs.
        try {
            StatManager.isThemeEntryEnabled();
        } catch (Throwable e) {}
        setupTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void clearNewIntentFlag() {
        fromNewIntent = false;
    }

    /**
     * 根据 ROUTE 参数切换到对应的标签
     */
    private void syncTabWithRoute() {
        Intent intent = getIntent();
        // Route ids map to tab indices: 1 to 0 (theme), 2 to 1 (wallpaper), 3 to 2 (ringtone), 5
        // to 3 (effect). For example, ROUTE=5 opens the effect tab. A missing extra or any other
        // value leaves idx at -1 and the tab unchanged.
        int route = intent.getIntExtra("ROUTE", -1);
        int idx = -1;
        switch (route) {
            case 2:
                idx = 1;
                break;
            case 1:
                idx = 0;
                break;
            case 3:
                idx = 2;
                break;
            case 5:
                idx = 3;
                break;
            default:
                break;
        }
        // TabHost does not switch when the routed tab is already current, so the new-intent flag
        // is cleared here. When the tab does change, the flag stays true for isFromNewIntent
        // readers.
        if (tabHost.getCurrentTab() == idx && fromNewIntent) {
            clearNewIntentFlag();
        }
        if (idx >= 0) {
            tabHost.setCurrentTab(idx);
            onTabSelected(idx);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The flag is set and the new intent stored before syncing, because syncTabWithRoute reads
        // ROUTE through getIntent().
        fromNewIntent = true;
        super.onNewIntent(intent);
        setIntent(intent);
        syncTabWithRoute();
    }

    /**
     * Static accessors that take the instance expose the private tab state and helpers to classes
     * outside the activity. setCurrentTab returns the index it stores.
     */
    public static int setCurrentTab(ThemeStoreMain self, int tab) {
        self.currentTab = tab;
        return tab;
    }

    public static TabHost peekTabHost(ThemeStoreMain self) {
        return self.tabHost;
    }

    public static void setTabSelected(ThemeStoreMain self, int tab, boolean selected) {
        self.updateTabView(tab, selected);
    }

    public static int getCurrentTab(ThemeStoreMain self) {
        return self.currentTab;
    }

    public static void selectTab(ThemeStoreMain self, int tab) {
        self.onTabSelected(tab);
    }

    public static boolean isFromNewIntent(ThemeStoreMain self) {
        return self.fromNewIntent;
    }

    public static void resetNewIntentFlag(ThemeStoreMain self) {
        self.clearNewIntentFlag();
    }

}
