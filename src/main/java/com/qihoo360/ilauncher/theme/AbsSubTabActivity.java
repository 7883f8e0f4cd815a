/*
 * Base screen for two tabs: a local tab at index 0 and an online tab at index 1. Subclasses supply
 * each tab's content activity and title. A sliding indicator view animates under the selected tab;
 * IndicatorRunnable is posted on the tab strip on resume and on size change, and runnables and
 * listeners reach moveIndicatorTo through the static moveIndicator. The current tab index is saved
 * to preferences on stop, under a key built from the concrete class name, and read back when the
 * tabs are created.
 */
package com.qihoo360.ilauncher.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.fragment.LocalWallpaperOverviewFragment;
import com.qihoo360.launcher.baseactivity.TabActivityBase;

import unnamed.ConfigurationUtils;
import unnamed.IndicatorRunnable;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;
import unnamed.SelectTabRunnable;
import unnamed.SizeChangedListener;
import unnamed.TabChangedListener;

public abstract class AbsSubTabActivity extends TabActivityBase implements SizeChangedListener {

    public TabHost tabHost;

    private TabIndicatorLayout tabsLayout;

    private View indicator;

    /**
     * The indicator's last target position as a fraction of width. It becomes the start point of
     * the next animation.
     */
    private float indicatorPosition;

    /**
     * One key per subclass; for example, LocalThemes uses "theme_sub_tab_LocalThemes".
     */
    private String prefKey;

    // Accessor used by the tab runnables and listeners.
    public static void moveIndicator(AbsSubTabActivity activity, int i) {
        activity.moveIndicatorTo(i);
    }

    protected abstract boolean shouldOpenOnlineTab();

    protected abstract Class getOnlineTabClass();

    protected abstract Class getLocalTabClass();

    protected abstract int getOnlineTabTitle();

    protected abstract int getLocalTabTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigurationUtils.applyConfiguration(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_sub_tab_activity);
        // Must be set before initTabHost, because addTabs reads the saved tab through this key.
        prefKey = "theme_sub_tab_" + getClass().getSimpleName();
        initTabHost();
    }
    
    private void initTabHost(){
        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabsLayout = (TabIndicatorLayout)findViewById(R.id.tabs_layout);
        tabsLayout.setOnSizeChangedListener(this);
        indicator = findViewById(R.id.theme_sub_tab_indicator);
        
        // The local tab is added first and the online tab second, which fixes the indices 0 and 1
        // that the selection logic and computeIndicatorX rely on.
        addTabs();
    }
    
    private void addTabs() {
        Intent localIntent = new Intent();
        localIntent.setClass(this, getLocalTabClass());
        TextView localIndicator = (TextView)LayoutInflater.from(this).inflate(
                R.layout.theme_sub_tab_indicator, null);
        localIndicator.setText(getLocalTabTitle());
        tabHost.addTab(tabHost.newTabSpec("local_tab")
                .setIndicator(localIndicator).setContent(localIntent));

        Intent onlineIntent = new Intent();
        onlineIntent.setClass(this, getOnlineTabClass());
        TextView onlineIndicator = (TextView)LayoutInflater.from(this).inflate(
                R.layout.theme_sub_tab_indicator, null);
        onlineIndicator.setText(getOnlineTabTitle());
        tabHost.addTab(tabHost.newTabSpec("online_tab")
                .setIndicator(onlineIndicator).setContent(onlineIntent));

        // A forced online request picks 1. With network, the saved tab is used, or 1 when nothing
        // was saved (-1). Without network, the choice is always 0. For example, saved 0 with
        // network gives 0.
        int i = loadSavedTab();
        if (shouldOpenOnlineTab()) {
            i = 1;
        } else if (isOnlineTabAvailable()) {
            if (i == -1) {
                i = 1;
            }
        } else {
            i = 0;
        }
        // The selection is posted, so it runs on the UI thread after onCreate returns.
        tabHost.post(new SelectTabRunnable(this, i));
        tabHost.setOnTabChangedListener(new TabChangedListener(this));
    }

    private boolean isOnlineTabAvailable() {
        return NetworkUtils.isNetworkEnabled(this) && NetworkUtils.isNetworkConnected(this);
    }

    @Override
    public void onSizeChanged() {
        scheduleIndicatorUpdate(0);
    }

    private void moveIndicatorTo(int i) {
        // The tab strip's width in pixels, passed to translateView as the divisor that turns pixel
        // sizes into fractions.
        int tw = tabsLayout.getRight() - tabsLayout.getLeft();
        float f2 = computeIndicatorX(i);
        translateView(indicator, tw, indicatorPosition, f2, 0.0F, 200);
        indicatorPosition = f2;
    }

    /**
     * Centre of tab i when there are two equal tabs: i=0 gives 0.25 and i=1 gives 0.75.
     */
    private float computeIndicatorX(int i) {
        float f1 = 1.0F / 2;
        float f2 = (f1 / 2.0F);
        return f2 + f1 * i;
    }

    public void translateView(View v, int ratio, float fromX, float toX, float hOffset, int duration) {
        // Half the indicator's pixel width is converted to a fraction of the strip width so the
        // indicator can be centred. For example, 100 px over 800 px gives 0.0625, so moving to tab
        // 1 ends at 0.75 - 0.0625 = 0.6875. A zero width means the view has no size yet, and the
        // division is skipped.
        float width = (v.getRight() - v.getLeft()) / 2.0F;
        if (width > 0.0F) {
            width /= ratio;
        }
        fromX = fromX - width + hOffset;
        toX = toX - width + hOffset;
        // X uses RELATIVE_TO_PARENT (2) and Y uses RELATIVE_TO_SELF (1) with 0, so the indicator
        // moves only horizontally.
        TranslateAnimation animation = new TranslateAnimation(2, fromX, 2, toX, 1, 0, 1, 0);
        animation.setDuration(duration);
        // The view itself never moves, so fillAfter is what keeps the indicator at its end
        // position.
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bKeyDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // Back is reported as handled after finishing.
                bKeyDown = true;
                break;
            default:
                bKeyDown = super.onKeyUp(keyCode, event);
        }
        return bKeyDown;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving at this host are passed on to the local tab's activity, but only when
        // it is a LocalWallpaperOverviewFragment.
        Activity h = getLocalActivityManager().getActivity("local_tab");
        if (h != null && h instanceof LocalWallpaperOverviewFragment) {
            ((LocalWallpaperOverviewFragment)h).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleIndicatorUpdate(0);
    }

    private void scheduleIndicatorUpdate(long delayMillis) {
        tabsLayout.postDelayed(new IndicatorRunnable(this), delayMillis);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Saving on stop lets the next creation of the same subclass reopen this tab.
        saveTab(tabHost.getCurrentTab());
    }

    private void saveTab(int i) {
        PreferenceUtils.putInt("theme_pref", this, prefKey, i);
    }

    private int loadSavedTab() {
        // -1 means no tab has been saved for this subclass.
        return PreferenceUtils.getInt("theme_pref", this, prefKey, -1);
    }

}
