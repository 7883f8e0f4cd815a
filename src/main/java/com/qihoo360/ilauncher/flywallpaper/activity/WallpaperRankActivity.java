/*
 * Hosts a two-tab ranking screen, newest and hot, on top of AbsSubTabActivity, which builds the
 * tabs from getTabInfos and calls the overridden hooks. onCreate requests a custom window title,
 * lets the base class build the content, then fills the title bar with a back button and a label.
 * setupContentView restyles the tab indicator strip. When the activity is destroyed, the cached
 * lists stored under the same tags as the tabs are dropped.
 */
package com.qihoo360.ilauncher.flywallpaper.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.RankHotsFragment;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.RankNewestFragment;
import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.ColorResources;
import unnamed.Dimens;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.LayoutIds2;
import unnamed.TabEntry;
import unnamed.WallpaperListCache;
import unnamed.WallpaperRankBackListener;

@SuppressWarnings({"deprecation", "unused"})
public class WallpaperRankActivity extends AbsSubTabActivity {
	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because a custom title set through setFeatureInt takes effect
		// only once the content view exists.
		initTitleBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These keys match the tab tags in getTabInfos, so the cached lists of both tabs are
		// released along with the screen.
		WallpaperListCache.removeList("hots");
		WallpaperListCache.removeList("newest");
	}

    private void initTitleBar() {
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds2.theme_activity_custom_title);
        // The back button and title text live in the custom title layout, so they can be found
        // only after setFeatureInt has installed it.
        backButton = (ImageView) findViewById(ResourceIds.custom_preference_activity_title_imageView1);
        backButton.setOnClickListener(backClickListener);

        titleText = (TextView) findViewById(ResourceIds.custom_preference_activity_title_textView1);
        titleText.setText(ResourceIds2.theme_online_rank);
    }

	private View.OnClickListener backClickListener = new WallpaperRankBackListener(this);

	@Override
	public ArrayList<TabEntry> getTabInfos() {
		ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();
		// List order sets the tab index: newest is 0, the index getDefaultTabIndex selects, and
		// hots is 1.
		tabs.add(new TabEntry("newest", ResourceIds2.theme_rank_last_text, RankNewestFragment.class));
		tabs.add(new TabEntry("hots", ResourceIds2.theme_rank_hot_text, RankHotsFragment.class));

		return tabs;
	}

	@Override
	public void setupContentView() {
		super.setupContentView();

		// Runs after the base layout exists and then overrides its indicator height, width and
		// colours for this screen.
		int barHeight = getResources().getDimensionPixelSize(Dimens.theme_sub_tab_rank_indicator_height);
		//Set tab indicator FrameLayout height
		FrameLayout container = (FrameLayout) this.findViewById(ResourceIds.TabIndicatorContainer);
		container.getLayoutParams().height = barHeight;
		container.setBackgroundResource(ColorResources.white);

		View indicatorView = this.findViewById(ResourceIds.theme_sub_tab_indicator);
		indicatorView.setBackgroundResource(ColorResources.theme_green);
		ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
		// The width is applied only when the indicator already has layout params; otherwise it
		// keeps the size from its layout.
		if (params != null) {
			params.width = getResources().getDimensionPixelSize(Dimens.theme_rank_sub_tab_indicator_width);
			indicatorView.setLayoutParams(params);
		}

		View bottomDivider = this.findViewById(ResourceIds.theme_sub_tab_bottom_divider);
		bottomDivider.setBackgroundResource(ColorResources.theme_sub_tab_rank_bottom_diveder_color);
		bottomDivider.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getTabIndicatorLayoutId() {
		return LayoutIds2.theme_sub_tab_rank_indicator;
	}

	@Override
	public void saveCurrentTab(int index) {
		// Empty operation
	}

	@Override
	public void onTabFragmentSelected(BaseFragment fragment) {
		// Empty operation
	}

	@Override
	public int getDefaultTabIndex() {
		return 0;
	}
}
