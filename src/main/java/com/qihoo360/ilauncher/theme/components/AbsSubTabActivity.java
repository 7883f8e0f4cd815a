/*
 * Base screen that pairs a TabHost strip with a swipeable ThemeViewPager, so that picking a tab or
 * swiping a page keeps both on the same index. Subclasses supply the tab list, the default index
 * and the persistence of the chosen tab. onCreate inflates the layout, measures the tab host to
 * the full screen, builds TabsAdapter from getTabInfos and posts selection of the default tab.
 * TabsAdapter is the pager adapter and also the listener on both widgets. Each tab change slides
 * an indicator view whose centre is kept in indicatorPosition as a fraction of the tab strip
 * width, and fragments created by the pager are tracked by index so activity results and reloads
 * reach the page on screen.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TextView;

import com.qihoo360.launcher.baseactivity.FragmentActivityBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTabRunnable;
import unnamed.ActivityTabSelectRunnable;
import unnamed.BaseFragment;
import unnamed.LayoutIds2;
import unnamed.Refreshable;
import unnamed.ResourceIds;
import unnamed.TabEntry;
import unnamed.TabReloadTask;
import unnamed.TabSelectTask;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.TabWidget;
import java.util.HashMap;
import java.util.Map;
import unnamed.ActivityTabContentFactory;
import unnamed.LauncherServiceManager;
import unnamed.OnlineTipListener;
import unnamed.PageChangeListener;
import unnamed.TabInfo;

/**
 * 带标签页面
 */
public abstract class AbsSubTabActivity extends FragmentActivityBase implements Refreshable {
    public TabHost tabHost;
    protected ThemeViewPager viewPager;
    public TabsAdapter tabsAdapter;
    private TabIndicatorLayout tabLayout;
    private View tabIndicator;
    /**
     * Centre of the indicator as a fraction of the tab strip width, for example 0.625 for the
     * third of four tabs; it is the start point of the next animated move.
     */
    private float indicatorPosition;

    /**
     * Inflated once per tab as its indicator; addTabs expects it to contain the tab_btn TextView
     * and the tab_btn_tip view.
     */
    protected int getTabIndicatorLayoutId() {
        return LayoutIds2.theme_sub_tab_indicator;
    }

    /**
     * Called once from initTabs; a null list gives an activity with no tabs.
     */
    public abstract ArrayList<TabEntry> getTabInfos();

    /**
     * Index selected after the tabs are built; it is posted to the tab host rather than applied at
     * once.
     */
    public abstract int getDefaultTabIndex();

    /**
     * Called from TabsAdapter.onPageSelected with the fragment at that page, which is null if the
     * pager has not created it yet.
     */
    public abstract void onTabFragmentSelected(BaseFragment fragment);

    /**
     * Called from onStop with the tab host's current tab index.
     */
    public abstract void saveCurrentTab(int tabHost);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        initViews();
        // Posted to the tab strip so it runs on a later pass of the UI thread, after onCreate
        // returns.
        tabLayout.post(new ActivityTabRunnable(this));
    }

    /**
     * Locks the screen to portrait before inflating; an override must still provide the tabhost,
     * pager, tabs_layout and theme_sub_tab_indicator views that initViews casts and uses.
     */
    public void setupContentView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LayoutIds2.theme_sub_tab_activity);
    }

    /**
     * Does not call super, so nothing is written to outState here; the chosen tab is kept through
     * saveCurrentTab in onStop instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initViews() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before any tab is added, since it finds the TabWidget and content frame
        // inside the tab host.
        tabHost.setup();
        viewPager = (ThemeViewPager) findViewById(ResourceIds.pager);
        tabLayout = (TabIndicatorLayout) findViewById(ResourceIds.tabs_layout);
        tabIndicator = findViewById(ResourceIds.theme_sub_tab_indicator);
        // Gives the tab host a measured size equal to the screen before tabs are added, ahead of
        // the first real layout pass.
        measureToScreen(tabHost);
        initTabs();
    }

    private void measureToScreen(View v) {
        // tabHost's size is equal to window
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY);
        v.measure(width, height);
    }

    private void initTabs() {
        // The adapter must exist before addTabs because every tab is registered through it; its
        // constructor also attaches it to the pager and the tab host.
        tabsAdapter = new TabsAdapter(this, tabHost, viewPager);
        List<TabEntry> tabInfos = getTabInfos();
        addTabs(tabInfos);
        int tabCount = tabsAdapter.getCount();
        // The strip is given the count only after all tabs are in.
        tabLayout.setTabCount(tabCount);
        int defaultTabIndex = getDefaultTabIndex();
        // Selection of the default tab is deferred to a runnable posted on the tab host rather
        // than done inside onCreate.
        tabHost.post(new ActivityTabSelectRunnable(this, defaultTabIndex));
    }

    /**
     * Builds one indicator view per entry and registers a tab with its fragment class. Only
     * checked entries get an arguments bundle, holding tabInfo=true and type=the entry index;
     * unchecked ones pass null, which also turns off the tip handling in TabsAdapter.
     */
    protected void addTabs(List<TabEntry> tabInfos) {
        if (null != tabInfos) {
            for (TabEntry tabinfo : tabInfos) {
                Bundle tabArgs = null;
                View tabView = LayoutInflater.from(this).inflate(getTabIndicatorLayoutId(), null);
                TextView tabButton = (TextView) tabView.findViewById(ResourceIds.tab_btn);
                View tipBtn = tabView.findViewById(ResourceIds.tab_btn_tip);
                tabButton.setText(tabinfo.getTitleRes());
                if (tabinfo.isChecked()) {
                    tabArgs = new Bundle();
                    tabArgs.putBoolean("tabInfo", true);
                    tabArgs.putInt("type", tabinfo.getIndex());
                }
                tabsAdapter.addTab(tabHost.newTabSpec(tabinfo.getTag()).setIndicator(tabView), tabinfo.getFragmentClass(),
                        tabArgs, tipBtn);
            }
        }
    }

    @Override
    public void refresh() {
        // Refreshable callback: posts TabSelectTask with no delay rather than moving the indicator
        // here.
        scheduleIndicatorUpdate(0);
    }

    /**
     * Slides the indicator over 200 ms from its stored centre to the centre of tab index, then
     * records that centre as the start of the next move.
     */
    private void animateIndicatorTo(int index) {
        int width = tabLayout.getMeasuredWidth();
        float newPosition = getTabCenter(index);
        animateView(tabIndicator, width, indicatorPosition, newPosition, 0f, 200);
        indicatorPosition = newPosition;
    }

    /**
     * Places the indicator on a tab with no visible motion: from and to are equal and the duration
     * is zero, while fill-after keeps it there.
     */
    private void snapIndicatorTo(int index) {
        int width = tabLayout.getMeasuredWidth();
        float newPosition = getTabCenter(index);
        animateView(tabIndicator, width, newPosition, newPosition, 0f, 0);
        indicatorPosition = newPosition;
    }

    private float getTabCenter(int index) {
        // Each tab owns an equal slot; with 4 tabs a slot is 0.25 wide, so index 2 gives 0.25 * 2
        // + 0.125 = 0.625.
        float tabSpace = 1.0f / tabsAdapter.getCount();
        return tabSpace * index + tabSpace / 2;
    }

    // Positions are fractions of the parent width; the indicator is centred on them.
    public void animateView(View indicatorView, int parentWidth, float fromX, float toX, float offsetX, int duration) {
        // Half the indicator's own width turned into a fraction of parentWidth, so subtracting it
        // turns a centre into a left edge; 60 px in 480 px gives 0.0625, so centre 0.625 starts at
        // 0.5625. An unmeasured indicator leaves half at 0.
        float half = indicatorView.getMeasuredWidth() / 2f;
        if (half > 0) {
            half = half / parentWidth;
        }
        TranslateAnimation trans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, fromX - half + offsetX,
                TranslateAnimation.RELATIVE_TO_PARENT, toX - half + offsetX, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        trans.setDuration(duration);
        // Keeps the view at toX after the animation ends; without it the indicator would jump back
        // to its layout position.
        trans.setFillAfter(true);
        indicatorView.startAnimation(trans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the fragment of the current tab, looked up by index in the
        // adapter's map; nothing happens if that page was never created. The base implementation
        // is not called.
        if (tabsAdapter != null) {
            BaseFragment fragment = tabsAdapter.getFragments().get(tabHost.getCurrentTab());
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload is posted to the pager so it runs after onResume has finished.
        viewPager.post(new TabReloadTask(this));
    }

    private void scheduleIndicatorUpdate(long delay) {
        // Runs TabSelectTask on the tab strip after delay milliseconds; refresh passes 0.
        tabLayout.postDelayed(new TabSelectTask(this), delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tabsAdapter != null) {
            // Only drops the adapter's references; the fragment manager is not touched.
            tabsAdapter.clearFragments();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores the visible tab index each time the activity leaves the screen.
        saveCurrentTab(tabHost.getCurrentTab());
    }

    /**
     * Static bridges to the private indicator methods, so TabsAdapter and other classes can move
     * the indicator.
     */
    public static void animateTabIndicator(AbsSubTabActivity activity, int newIndex) {
        activity.animateIndicatorTo(newIndex);
    }

    public static void snapTabIndicator(AbsSubTabActivity activity, int newIndex) {
        activity.snapIndicatorTo(newIndex);
    }

    /**
     * Pager adapter that also listens to both widgets, keeping tab host and pager on the same
     * index in both directions. tabInfos holds the tab records in add order, and fragments maps a
     * page index to the fragment this adapter built for it.
     */
    public static class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, PageChangeListener {
        private final AbsSubTabActivity activity;
        private final TabHost tabHost;
        private final ThemeViewPager viewPager;
        private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
        private Map<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
        /**
         * Fragment last picked by selectFragment; hideCurrentFragment acts on it before it is
         * replaced.
         */
        private BaseFragment currentFragment;

        public TabsAdapter(AbsSubTabActivity activity, TabHost tabHost, ThemeViewPager viewPager) {
            super(activity.getSupportFragmentManager());
            this.activity = activity;
            this.tabHost = tabHost;
            this.viewPager = viewPager;
            // Registering here means tab clicks and page swipes both reach this object from the
            // moment it is built.
            this.tabHost.setOnTabChangedListener(this);
            this.viewPager.setAdapter(this);
            this.viewPager.setOnPageChangeListener(this);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args, View view) {
            // TabHost needs content for each tab; the factory supplies it while the pager shows
            // the actual page.
            tabSpec.setContent(new ActivityTabContentFactory(activity));
            String tag = tabSpec.getTag();
            TabInfo info = new TabInfo(tag, clss, args);
            info.view = view;
            // Appended before tabHost.addTab because adding the first tab makes TabHost select it
            // and call onTabChanged, which reads tabInfos at that index.
            tabInfos.add(info);
            if (TabInfo.getArgs(info) != null) {
                boolean isTabInfo = TabInfo.getArgs(info).getBoolean("tabInfo");
                int type = TabInfo.getArgs(info).getInt("type");
                // Only a checked entry whose type is 1 asks the service, asynchronously, for the
                // new-content flag; OnlineTipListener receives the tip view to update.
                if (isTabInfo && type == 1) {
                    LauncherServiceManager.getInstance(activity).hasEntryAsync("key_online_theme_new_tip",
                            new OnlineTipListener(this, view));
                }
            }
            tabHost.addTab(tabSpec);
            // Tells the pager that getCount has grown so it can create the new page.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }

        private void putFragment(int index, BaseFragment fragment) {
            // Replaces any fragment already stored under index.
            if (fragments.containsKey(index)) {
                fragments.remove(index);
            }
            fragments.put(index, fragment);
        }

        public Map<Integer, BaseFragment> getFragments() {
            return this.fragments;
        }

        /**
         * Null when the pager has not yet created the page at index.
         */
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
            // The fragment is recorded even when it is null or not an AbsTabFragment; only an
            // AbsTabFragment page is reloaded.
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
            // Lets the outgoing page refresh its visible range; it works on the old
            // currentFragment, so it must run before selectFragment.
            if (currentFragment != null
                    && currentFragment instanceof com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsTabFragment) {
                ((com.qihoo360.ilauncher.theme.activity.theme.fragment.AbsTabFragment) currentFragment)
                        .refreshVisibleRange();
            }
        }

        @Override
        public BaseFragment getItem(int position) {
            // Called by FragmentPagerAdapter when it needs a page; the fragment is built from the
            // tab's class name and arguments and stored by position so getFragment can find it.
            TabInfo info = tabInfos.get(position);
            BaseFragment fragment = BaseFragment.instantiate(activity, TabInfo.getClazz(info).getName(),
                    TabInfo.getArgs(info));
            putFragment(position, fragment);
            return fragment;
        }

        /**
         * Does not call super, so FragmentPagerAdapter never detaches pages; once created they
         * stay attached and in the map.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void onTabChanged(String tabId) {
            // Reads the index from the tab host rather than from tabId. A tab with arguments hides
            // its tip view once visited, and the type 1 tab also sets its flag asynchronously.
            int position = tabHost.getCurrentTab();
            TabInfo info = tabInfos.get(position);
            if (TabInfo.getArgs(info) != null) {
                boolean isTabInfo = TabInfo.getArgs(info).getBoolean("tabInfo");
                int type = TabInfo.getArgs(info).getInt("type");
                info.view.setVisibility(View.GONE);
                if (isTabInfo && type == 1) {
                    LauncherServiceManager.getInstance(activity).setEntryEnabledAsync("key_online_theme_new_tip", true,
                            null);
                }
            }
            // Then the pager, the indicator and the fragments follow the new tab, in that order.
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
            // Focus inside the TabWidget is blocked while the tab is set, so a swipe does not move
            // focus onto a tab indicator; the old setting is restored afterwards. When the index
            // differs, setCurrentTab calls onTabChanged for the indicator and fragment updates.
            TabWidget widget = tabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
            // The fragment passed on may be null if the page has not been created.
            activity.onTabFragmentSelected(getFragment(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        public void clearFragments() {
            // Only empties the map; pages built later are added again by getItem.
            fragments.clear();
        }
    }
}
