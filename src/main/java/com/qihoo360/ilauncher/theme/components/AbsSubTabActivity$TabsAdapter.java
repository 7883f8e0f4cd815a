package com.qihoo360.ilauncher.theme.components;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityTabContentFactory;
import unnamed.BaseFragment;
import unnamed.LauncherServiceManager;
import unnamed.OnlineTipListener;
import unnamed.PageChangeListener;
import unnamed.TabInfo;

/**
 * Keeps the TabHost and the pager in step: a tab change moves the pager, and a page swipe moves
 * the tab.
 */
public class AbsSubTabActivity$TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, PageChangeListener {
    private final AbsSubTabActivity activity;
    private final TabHost tabHost;
    private final ThemeViewPager viewPager;
    private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
    private Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
    private BaseFragment currentFragment;

    public AbsSubTabActivity$TabsAdapter(AbsSubTabActivity activity, TabHost tabHost, ThemeViewPager viewPager) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
        // Building the adapter rewires the host and the pager to this instance.
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args, View view) {
        // TabHost rejects a spec that has no content. The real page content lives in the pager.
        tabSpec.setContent(new ActivityTabContentFactory(activity));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        info.view = view;
        tabInfos.add(info);
        if (TabInfo.getArgs(info) != null) {
            boolean isTabInfo = TabInfo.getArgs(info).getBoolean("tabInfo");
            int type = TabInfo.getArgs(info).getInt("type");
            if (isTabInfo && type == 1) {
                LauncherServiceManager.getInstance(activity).hasEntryAsync("key_online_theme_new_tip",
                        new OnlineTipListener(this, view));
            }
        }
        // This must come after tabInfos.add. Adding the first tab makes TabHost select it and call
        // onTabChanged, which reads tabInfos at the current index.
        tabHost.addTab(tabSpec);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabInfos.size();
    }

    /**
     * Replaces any fragment previously recorded for this position.
     */
    private void putFragment(int index, BaseFragment fragment) {
        if (fragments.containsKey(index)) {
            fragments.remove(index);
        }
        fragments.put(index, fragment);
    }

    public Map<Integer, BaseFragment> getFragments() {
        return this.fragments;
    }

    public BaseFragment getFragment(int index) {
        if (fragments.containsKey(index)) {
            return fragments.get(index);
        }
        return null;
    }

    /**
     * 选择一个Fragment页
     */
    public void selectFragment(int tabIndex) {
        // This is null if the page for tabIndex has not been created yet.
        currentFragment = getFragment(tabIndex);
        if (currentFragment != null
                && currentFragment instanceof com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsTabFragment) {
            ((com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsTabFragment) currentFragment).reload();
        }
    }

    /**
     * 隐藏当前页
     */
    private void hideCurrentFragment() {
        // Acts on the previously selected fragment, so it must run before selectFragment
        // overwrites currentFragment.
        if (currentFragment != null
                && currentFragment instanceof com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsTabFragment) {
            ((com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsTabFragment) currentFragment)
                    .refreshVisibleRange();
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        TabInfo info = tabInfos.get(position);
        // FragmentPagerAdapter only asks for a position whose fragment is not already in the
        // manager. The map keeps the latest instance.
        BaseFragment fragment = BaseFragment.instantiate(activity, TabInfo.getClazz(info).getName(),
                TabInfo.getArgs(info));
        putFragment(position, fragment);
        return fragment;
    }

    /**
     * Pages are never detached, so every page created stays attached while the activity lives.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void onTabChanged(String tabId) {
        int position = tabHost.getCurrentTab();
        TabInfo info = tabInfos.get(position);
        if (TabInfo.getArgs(info) != null) {
            boolean isTabInfo = TabInfo.getArgs(info).getBoolean("tabInfo");
            int type = TabInfo.getArgs(info).getInt("type");
            // The tip view is hidden whenever a tab with arguments is selected. For the online
            // tip, the entry is also recorded.
            info.view.setVisibility(View.GONE);
            if (isTabInfo && type == 1) {
                LauncherServiceManager.getInstance(activity).setEntryEnabledAsync("key_online_theme_new_tip", true,
                        null);
            }
        }
        viewPager.setCurrentItem(position);
        AbsSubTabActivity.animateTabIndicator(activity, position);
        hideCurrentFragment();
        selectFragment(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TabWidget widget = tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // Focus into the tab widget is blocked while switching tabs, so the change cannot pull
        // focus off the pager. The old setting is restored afterwards.
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // This fires onTabChanged, which sets the pager to the page it is already on, so the two
        // listeners do not loop.
        tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
        activity.onTabFragmentSelected(getFragment(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void clearFragments() {
        fragments.clear();
    }
}
