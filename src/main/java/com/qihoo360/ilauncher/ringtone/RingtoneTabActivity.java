/*
 * Hosts the local and online ringtone tabs in a two-page pager with a sliding indicator under the
 * tab titles. Only the visible tab view is attached: onResume attaches the current one,
 * onPageSelected releases the old page and attaches the new one, and onPause releases both. As a
 * child activity it opens on the online tab if the parent's intent asks for it or the network type
 * is WIFI. In that case it places the indicator directly and skips that one animation. Each page
 * change is also reported to the statistics manager as local or online.
 */
package com.qihoo360.ilauncher.ringtone;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.ilauncher.ringtone.components.LocalRingtoneView;
import com.qihoo360.ilauncher.ringtone.components.OnlineRingtoneView;
import com.qihoo360.ilauncher.ringtone.view.RingtoneView;
import com.qihoo360.launcher.baseactivity.ActivityBase;

import unnamed.Dimens;
import unnamed.DeviceUtil;
import unnamed.DrawableIds2;
import unnamed.LayoutIds2;
import unnamed.PageChangeListener;
import unnamed.ResourceIds;
import unnamed.RingtoneStoreManager;
import unnamed.RingtonePagerAdapter;
import unnamed.RingtonePlayer;
import unnamed.StatManager;
import unnamed.TabAnimationListener;

public class RingtoneTabActivity extends ActivityBase implements PageChangeListener {
    private ViewPager viewPager;
    private DisplayMetrics metrics;
    private View indicator;
    private RingtonePagerAdapter pagerAdapter = new RingtonePagerAdapter(this);
    private int tabWidth;
    /**
     * Index 0 is the local view and index 1 the online view, in pager order.
     */
    private RingtoneView[] tabViews;
    
    /**
     * Kept in step with the pager by onPageSelected; updateTabColors reads it.
     */
    private int currentPage;

    /**
     * Translation offsets for the indicator animation, relative to its laid-out left margin.
     */
    private float indicatorStartX = 0;
    private float indicatorEndX = 0;
    
    /**
     * Cleared only for the initial jump to the online tab so the already-placed indicator does not
     * animate; onPageSelected sets it back to true after every call.
     */
    private boolean animateIndicator = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.ringtone_tab_context);

        initTabViews();

        viewPager = (ViewPager) findViewById(ResourceIds.ringtone_viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        indicator = findViewById(ResourceIds.ringtone_indicator);
        int indicatorWidth = (int) getResources().getDimension(Dimens.tab_indicator_width);
        // Centres the indicator in the left half: on a 1080-pixel screen with a 120-pixel
        // indicator, left = (540 - 120) / 2 = 210.
        int left = (dm.widthPixels / 2 - indicatorWidth) / 2;
        // tabWidth is never assigned in this class, so it stays 0 and the slide distance is half
        // the screen width, 540 pixels on a 1080 screen.
        indicatorEndX = (dm.widthPixels - tabWidth) / 2;
        indicatorStartX = 0f;
        metrics = dm;
        updateTabColors();
        
        if (isChild()) {
            if (getParent().getIntent().getBooleanExtra("goOnline", false) 
                    || "WIFI".equalsIgnoreCase(DeviceUtil.getNetworkTypeName(this))) {
                animateIndicator = false;
                // setCurrentItem reports the change through onPageSelected, which updates
                // currentPage and attaches the online view before the colours are refreshed.
                viewPager.setCurrentItem(1, true);
                updateTabColors();
                // The indicator starts under the right tab (210 becomes 750 in the example above),
                // so the offsets shift: going to page 0 slides from 0 to -540, and returning to
                // page 1 slides from -540 to 0.
                left = dm.widthPixels / 2 + left;
                indicatorStartX = 0 - indicatorEndX;
                indicatorEndX = 0;
                
                StatManager.isRingtoneTabEntryEnabled("online");
            } else {
                StatManager.isRingtoneTabEntryEnabled("local");
            }
        }
        
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        lp.leftMargin = left;
        indicator.setLayoutParams(lp);
    }
    
    private void initTabViews() {
        tabViews = new RingtoneView[2];
        tabViews[0] = new LocalRingtoneView(this);
        tabViews[0].attach(this);
        tabViews[1] = new OnlineRingtoneView(this);
        tabViews[1].attach(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if(tabViews != null) {
            for(RingtoneView tabView : tabViews) {
                tabView.release();
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        RingtonePlayer.getInstance(this).refreshDefaultRingtones();
        if(tabViews != null) {
            // Only the view on the visible page is re-attached on resume.
            int currentItem = viewPager.getCurrentItem();
            for(int i = 0; i < tabViews.length; i++) {
                if(currentItem == i) {
                    tabViews[i].onAttached();
                }
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the store manager instance when this activity is destroyed.
        RingtoneStoreManager.getInstance().destroy();
    }

    /**
     * Switches page from the tapped title; the colours refresh after onPageSelected has updated
     * currentPage, and tapping the current tab changes only the colours.
     */
    public void tabClicked(View v) {
        int id = v.getId();
        if (id == ResourceIds.local_ringtone) {
            viewPager.setCurrentItem(0, true);
        } else if (id == ResourceIds.online_ringtone) {
            viewPager.setCurrentItem(1, true);
        }
        updateTabColors();
    }

    private void updateTabColors() {
        Resources resources = getResources();
        if (currentPage == 0) {
            ((TextView) findViewById(ResourceIds.local_ringtone)).setTextColor(Color.WHITE);
            ((TextView) findViewById(ResourceIds.online_ringtone)).setTextColor(
                    resources.getColorStateList(DrawableIds2.theme_sub_tab_indicator_text_color_normal));
        } else {
            ((TextView) findViewById(ResourceIds.online_ringtone)).setTextColor(Color.WHITE);
            ((TextView) findViewById(ResourceIds.local_ringtone)).setTextColor(
                    resources.getColorStateList(DrawableIds2.theme_sub_tab_indicator_text_color_normal));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Even positions count as local, odd as online.
        if(position % 2 == 0) {
            StatManager.isRingtoneTabEntryEnabled("local");
        } else {
            StatManager.isRingtoneTabEntryEnabled("online");
        }
        Animation animation = null;
        if (animateIndicator) {
            switch (position) {
                case 0:
                    animation = new TranslateAnimation(
                        indicatorEndX, indicatorStartX, 0, 0);
                    break;
                case 1:
                    animation = new TranslateAnimation(
                        indicatorStartX, indicatorEndX, 0, 0);
                    break;
            }
        }
        animateIndicator = true;
        // Release runs on the old currentPage before it is overwritten below, so these steps must
        // stay in this order.
        if(position < tabViews.length) {
            tabViews[currentPage].release();
            tabViews[position].onAttached();
        }
        currentPage = position;
        if (animation != null) {
            // Fill-after holds the indicator at its end offset after the 200 ms slide.
            animation.setFillAfter(true);
            animation.setDuration(200);
            indicator.startAnimation(animation);
            animation.setAnimationListener(new TabAnimationListener(this));
        }
    }

    /**
     * Static entry points let the pager adapter and animation listener reach private members.
     */
    public static RingtoneView[] getTabViews(RingtoneTabActivity activity) {
        return activity.tabViews;
    }

    public static void refreshTabColors(RingtoneTabActivity activity) {
        activity.updateTabColors();
    }
}
