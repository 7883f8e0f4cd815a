/*
 * Shows one ringtone category as two swipeable pages, latest and popular, under a pair of tab
 * titles and a sliding indicator. The category's name and URL come from the launching intent, and
 * both title layouts share one click listener. On each page change, onPageSelected moves the
 * indicator, clears the selection on the page left behind and stops playback. Player listeners for
 * both pages are added in onResume and removed in onPause. The public static accessors expose
 * private state to helper classes that are constructed with this activity.
 */
package com.qihoo360.ilauncher.ringtone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.launcher.activity.AbsThemeActivity;

import unnamed.CategoryAnimationListener;
import unnamed.CategoryMessageHandler;
import unnamed.CategoryPagerAdapter;
import unnamed.CategoryRefreshListener;
import unnamed.CategoryTabClickListener;
import unnamed.ColorResources;
import unnamed.LayoutIds2;
import unnamed.PageChangeListener;
import unnamed.RankRefreshSource;
import unnamed.ResourceIds;
import unnamed.RingtonePlayer;
import unnamed.RingtoneListPage;

public class RingtoneCategoryActivity extends AbsThemeActivity implements PageChangeListener{

    private ViewPager viewPager;
    private CategoryPagerAdapter adapter = null;
    /**
     * Index 0 is the latest page and index 1 the popular page, matching the tab colouring in
     * initTitleViews.
     */
    private RingtoneListPage[] listViews = new RingtoneListPage[2];

    private TextView latestTitle = null;
    private TextView popularTitle = null;
    private View indicator = null;
    /**
     * Position of the selected page; decides which tab title is highlighted.
     */
    private int currentPage = 0;
    private DisplayMetrics metrics;
    
    private String categoryUrl = null;
    private String categoryName = null;
    
    private Handler handler = new CategoryMessageHandler(this);
    
    private View.OnClickListener tabClickListener = new CategoryTabClickListener(this);
    
    private RankRefreshSource dataListener = new CategoryRefreshListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // Extras may be absent, in which case the title and URL are null.
        categoryName = intent.getStringExtra("CategoryName");
        this.setTitle(categoryName);
        categoryUrl = intent.getStringExtra("CategoryUrl");

        metrics = this.getResources().getDisplayMetrics();
        
        latestTitle = (TextView) findViewById(ResourceIds.ringtone_category_title_latest);
        LinearLayout latestLayout = (LinearLayout) findViewById(ResourceIds.ringtone_category_title_latest_layout);
        latestLayout.setOnClickListener(tabClickListener);

        popularTitle = (TextView) findViewById(ResourceIds.ringtone_category_title_popular);
        LinearLayout popularLayout = (LinearLayout) findViewById(ResourceIds.ringtone_category_title_popular_layout);
        popularLayout.setOnClickListener(tabClickListener);

        indicator = findViewById(ResourceIds.ringtone_category_indicator);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // The indicator spans half the screen, one tab; on a 1080-pixel-wide screen it is 540
        // pixels wide.
        layoutParams.width = metrics.widthPixels / 2;
        indicator.setLayoutParams(layoutParams);

        listViews[0] = new RingtoneListPage(this, this, 1);
        listViews[1] = new RingtoneListPage(this, this, 2);

        viewPager = (ViewPager) findViewById(ResourceIds.ringtone_category_viewpager);
        adapter = new CategoryPagerAdapter(this, null);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each page registers with the player while the screen is visible; onPause removes the
        // same listeners so the registrations stay paired.
        for(RingtoneListPage page : listViews) {
            page.addPlayerListener();
        }
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds2.ringtone_category_activity;
    }

    /**
     * Stops any playing ringtone and detaches both pages from the player, undoing onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        RingtonePlayer.getInstance(RingtoneCategoryActivity.this).stopPlayback();
        for(RingtoneListPage page : listViews) {
            page.removePlayerListener();
        }
    }


    /**
     * 当前页面的状态发生了变化的监听
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 当前页面滑动后的监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 当前页面被选中后的监听
     */
    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        currentPage = position;
        // Offsets are relative to where the layout places the indicator: returning to page 0
        // slides it from +540 back to 0 on a 1080 screen, and page 1 slides it from 0 to +540.
        if (position == 0) {
            animation = new TranslateAnimation(
                    metrics.widthPixels / 2, 0, 0, 0);
        } else {
            animation = new TranslateAnimation(0, metrics.widthPixels / 2, 0, 0);
        }
        // Fill-after keeps the indicator at its end offset once the 200 ms animation finishes;
        // without it the indicator would snap back to its laid-out position.
        animation.setFillAfter(true);
        animation.setDuration(200);
        indicator.startAnimation(animation);
        animation.setAnimationListener(new CategoryAnimationListener(this));
        
        // 停止播放
        if(position == 0) {
            if(RingtoneListPage.getAdapter(listViews[1]) != null) {
                RingtoneListPage.getAdapter(listViews[1]).toggleSelection(-1);
            }
        } else {
            if(RingtoneListPage.getAdapter(listViews[0]) != null) {
                RingtoneListPage.getAdapter(listViews[0]).toggleSelection(-1);
            }
        }
        RingtonePlayer.getInstance(this).stopPlayback();
    }

    /**
     * Gives the current page's title the selected colour and the other title the default tab
     * colour.
     */
    private void initTitleViews() {
        if (currentPage == 0) {
            latestTitle.setTextColor(getResources().getColor(
                    ColorResources.ringtone_online_context_list_item_hiden_btn_selected_text_color));
            popularTitle.setTextColor(getResources().getColor(
                    ColorResources.ringtone_tab_default_text_color));
        } else {
            popularTitle.setTextColor(getResources().getColor(
                    ColorResources.ringtone_online_context_list_item_hiden_btn_selected_text_color));
            latestTitle.setTextColor(getResources().getColor(
                    ColorResources.ringtone_tab_default_text_color));
        }
    }
    
    /**
     * Static bridges let helper classes holding this activity refresh the tab colours and read its
     * private fields.
     */
    public static void refreshTabColors(RingtoneCategoryActivity activity) {
        activity.initTitleViews();
    }
    
    public static RingtoneListPage[] getListViews(RingtoneCategoryActivity activity){
        return activity.listViews;
    }
    
    public static int getCurrentPage(RingtoneCategoryActivity activity){
        return activity.currentPage;
    }
    
    public static ViewPager getViewPager(RingtoneCategoryActivity activity){
        return activity.viewPager;
    }
    
    public static Handler getHandler(RingtoneCategoryActivity activity){
        return activity.handler;
    }

    public static String getCategoryUrl(RingtoneCategoryActivity activity) {
        return activity.categoryUrl;
    }

    public static String getCategoryName(RingtoneCategoryActivity activity) {
        return activity.categoryName;
    }
    
    public static RankRefreshSource getDataListener(RingtoneCategoryActivity activity) {
        return activity.dataListener;
    }
}
