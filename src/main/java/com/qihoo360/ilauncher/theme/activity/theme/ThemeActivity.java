/*
 * Theme screen used as the content of the store's theme tab, with two sub-tabs from getTabInfos:
 * local themes and the online shop. The default sub-tab follows the network type, with Wi-Fi
 * choosing the shop, and a result carrying GO_SHOPPING also switches to the shop. If the parent
 * was started with the theme preview action, onCreate shows an error dialog on that parent.
 * setupContentView restyles the sub-tab bar that the superclass builds.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.LocalThemeFragment;
import com.qihoo360.ilauncher.theme.activity.theme.fragment.OnlineThemeFragment;
import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.ColorResources;
import unnamed.Dimens;
import unnamed.DeviceUtil;
import unnamed.DialogUtils;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StatManager;
import unnamed.TabEntry;

public class ThemeActivity extends AbsSubTabActivity {
    /**
     * Whether current network state is in WIFI.
     */
    public boolean isWifiNetwork() {
        // A null type name counts as not Wi-Fi. The comparison ignores case, so "wifi" and "WIFI"
        // both match.
        String name = DeviceUtil.getNetworkTypeName(this);
        if (name == null) {
            return false;
        } else {
            return name.equalsIgnoreCase("WIFI");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        // 旧目录来源页面时候的提示框
        if (getParent() != null && getParent().getIntent() != null
                && getParent().getIntent().getAction() != null) {
            // The parent, its intent and its action are all null-checked first, since the activity
            // can run without a parent or under an intent with no action. The dialog is shown on
            // the parent.
            if (getParent().getIntent().getAction()
                    .equals("com.qihoo360.launcher.theme.preview")) {
                DialogUtils.showPositiveDialog(getParent(),
                        getResources().getText(ResourceIds2.theme_old_theme_error_title),
                        getResources().getText(ResourceIds2.theme_old_theme_error_message),
                        getResources().getText(ResourceIds2.confirm), null);
            }
        }
    }


    @Override
    @SuppressWarnings("rawtypes")
          public ArrayList<TabEntry> getTabInfos() {
        // 标签
        ArrayList<TabEntry> tabInfos = new ArrayList<TabEntry>();
        // 本地
        TabEntry local = new TabEntry("local_tab", ResourceIds2.local_theme_text, LocalThemeFragment.class);
        tabInfos.add(local);
        // 商城
        TabEntry store = new TabEntry("online_tab", ResourceIds2.online_theme_text,
                OnlineThemeFragment.class);
        // The shop entry is marked checked and given index 1, the same index used by
        // getDefaultTabIndex and onActivityResult.
        store.setChecked(true);
        store.setIndex(1);
        tabInfos.add(store);
        return tabInfos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK and GO_SHOPPING true switches to the shop tab; any
        // other result leaves the tab as it is.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("GO_SHOPPING", false)) {
                tabHost.setCurrentTab(1);
            }
        }
    }

    @Override
    public int getDefaultTabIndex() {
        // For example, on Wi-Fi this returns 1 (shop); on any other network, or when no type name
        // is available, it returns 0 (local).
        return isWifiNetwork() ? 1 : 0;
    }

    /**
     * Left empty, so this activity stores nothing when the tab changes.
     */
    @Override
    public void saveCurrentTab(int index) {
        // do nothing
    }

    /**
     * 主题
     */
    @Override
    public void setupContentView() {
        // Runs after the superclass builds the tab views, because it looks them up by id. It
        // resizes and recolors the indicator bar, whitens the separator, sets the bottom padding
        // and shows the divider.
        super.setupContentView();
        int indicatorHeight = getResources().getDimensionPixelSize(Dimens.theme_sub_tab_indicator_height);
        int paddingBottom = getResources().getDimensionPixelSize(
        	Dimens.theme_sub_tab_indicator_padding_bottom);
        FrameLayout indicatorContainer = (FrameLayout) findViewById(ResourceIds.TabIndicatorContainer);
        indicatorContainer.getLayoutParams().height = indicatorHeight;
        indicatorContainer.setBackgroundResource(ColorResources.theme_green);
        View separator = findViewById(ResourceIds.theme_sub_tab_indicator);
        separator.setBackgroundResource(ColorResources.white);
        View tabsLayout = findViewById(ResourceIds.tabs_layout);
        tabsLayout.setPadding(tabsLayout.getPaddingLeft(), tabsLayout.getPaddingTop(),
                tabsLayout.getPaddingRight(), paddingBottom);
        View divider = findViewById(ResourceIds.theme_sub_tab_bottom_divider);
        divider.setBackgroundResource(ColorResources.theme_sub_tab_bottom_diveder_color);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabFragmentSelected(BaseFragment fragment) {
        if (fragment != null) {
            // Reports the fragment's simple class name, such as OnlineThemeFragment, to
            // StatManager. A null fragment is skipped.
            StatManager.isSkinTabEntryEnabled(fragment.getClass().getSimpleName());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean back = false;
        // Back returns false without reaching super, so this activity takes no action on it. Other
        // keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 主题模块中的返回键点击无效
            back = false;
        } else {
            back = super.onKeyUp(keyCode, event);
        }
        return back;
    }
}
