/*
 * Adds pull-to-refresh and load-more indicators to the grid scroll view, looking them up by id
 * among its children once inflation finishes. showRefreshing puts the refresh header into its
 * loading state and scrolls back to the top.
 */
package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AnimationIds;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;

public class OnlineGridWallScrollView extends GridWallScrollView {
    
    private TextView loadMoreText = null;
    private TextView freshText = null;
    private View loadMoreProgress = null;
    private View freshProgress = null;
    
    private ImageView refreshImage;
    
    public OnlineGridWallScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * The load-more spinner starts hidden with no animation; showRefreshing relies on these
     * lookups, so it must run after inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        loadMoreText = (TextView) findViewById(ResourceIds.loadmore);
        freshText = (TextView) findViewById(ResourceIds.freshwall);
        refreshImage = (ImageView) findViewById(ResourceIds.pull_to_refresh_image);
        
        loadMoreProgress = findViewById(ResourceIds.loadmore_progress);
        loadMoreProgress.setVisibility(View.INVISIBLE);
        loadMoreProgress.clearAnimation();
        freshProgress = findViewById(ResourceIds.fresh_progress);
    }

    /**
     * Swaps the pull image for the loading text and a progress view spinning with the rotate
     * animation, and scrolls back to the top.
     */
    public void showRefreshing() {
        freshText.setText(ResourceIds2.theme_loading);
        freshText.setVisibility(View.VISIBLE);
        refreshImage.setVisibility(View.GONE);
        freshProgress.setVisibility(View.VISIBLE);
        refreshImage.clearAnimation();
        refreshImage.setImageDrawable(null);
        scrollTo(0, 0);
        
        Animation rotate = AnimationUtils.loadAnimation(getContext(),
                AnimationIds.rotate);
        freshProgress.startAnimation(rotate);
    }
}
