/*
 * Hosts the theme rankings as four sub-tabs (hot, last, free and pay) under a custom title bar
 * with a back button. onCreate requests the custom title feature before the base class runs, then
 * fills in the title. The base class builds the tabs from getTabInfos and the indicator layout.
 * setupContentView then restyles the tab strip once the base views exist. getDefaultTabIndex
 * always returns 0 and saveCurrentTab stores nothing.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.theme.activity.theme.fragment.RankThemeFreeFragment;
import com.qihoo360.ilauncher.theme.activity.theme.fragment.RankThemeHotFragment;
import com.qihoo360.ilauncher.theme.activity.theme.fragment.RankThemeLastFragment;
import com.qihoo360.ilauncher.theme.activity.theme.fragment.RankThemePayFragment;
import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

import java.util.ArrayList;

import unnamed.BackClickListener;
import unnamed.BaseFragment;
import unnamed.ColorResources;
import unnamed.Dimens;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.TabEntry;

public class ThemeRankActivity extends AbsSubTabActivity {

    private View.OnClickListener backClickListener = new BackClickListener(this);

    private TextView titleView;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content view is set, so it comes before
        // super.onCreate. setFeatureInt in initTitleBar then supplies the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        initTitleBar();
    }

    private void initTitleBar() {
        // The title views are looked up only after the custom title layout is installed, because
        // they live in that layout.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds2.theme_activity_custom_title);
        backButton = (ImageView)findViewById(ResourceIds.custom_preference_activity_title_imageView1);
        backButton.setOnClickListener(backClickListener);
        titleView = (TextView)findViewById(ResourceIds.custom_preference_activity_title_textView1);
        titleView.setText(ResourceIds2.theme_online_rank);
    }

    @Override
    public ArrayList<TabEntry> getTabInfos() {
        // The order of this list is the tab order, so hot is index 0, which is the index
        // getDefaultTabIndex returns. Keys such as "hot_tab" identify each tab.
        ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();
        TabEntry hot = new TabEntry("hot_tab", ResourceIds2.theme_rank_hot_text, RankThemeHotFragment.class);
        tabs.add(hot);
        TabEntry last = new TabEntry("last_tab", ResourceIds2.theme_rank_last_text, RankThemeLastFragment.class);
        tabs.add(last);
        TabEntry free = new TabEntry("free_tab", ResourceIds2.theme_rank_free_text, RankThemeFreeFragment.class);
        tabs.add(free);
        TabEntry pay = new TabEntry("pay_tab", ResourceIds2.theme_rank_pay_text, RankThemePayFragment.class);
        tabs.add(pay);
        return tabs;
    }

    @Override
    protected int getTabIndicatorLayoutId() {
        return LayoutIds2.theme_sub_tab_rank_indicator;
    }

    @Override
    public void setupContentView() {
        // The base setup runs first because the lookups below need the tab views it creates.
        super.setupContentView();
        int tabIndicatorHeight = getResources().getDimensionPixelSize(Dimens.theme_sub_tab_rank_indicator_height);

        // 这里把tab的颜色和高度重新设置一下
        FrameLayout container = (FrameLayout) findViewById(ResourceIds.TabIndicatorContainer);
        // The height comes from a dimension resource already converted to pixels.
        container.getLayoutParams().height = tabIndicatorHeight;
        container.setBackgroundResource(ColorResources.white);
        View indicator = findViewById(ResourceIds.theme_sub_tab_indicator);
        indicator.setBackgroundResource(ColorResources.theme_green);

        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // The indicator may have no LayoutParams yet; in that case its width is left unchanged.
        if (params != null) {
            int width = getResources().getDimensionPixelSize(Dimens.theme_rank_sub_tab_indicator_width);
            params.width = width;
            indicator.setLayoutParams(params);
        }

        View bottomDivider = findViewById(ResourceIds.theme_sub_tab_bottom_divider);
        bottomDivider.setBackgroundResource(ColorResources.theme_sub_tab_rank_bottom_diveder_color);
        // The bottom divider is made visible here, so it always shows in this activity.
        bottomDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void saveCurrentTab(int index) {
    }

    @Override
    public int getDefaultTabIndex() {
        return 0;
    }

    @Override
    public void onTabFragmentSelected(BaseFragment t) {
    }

}
