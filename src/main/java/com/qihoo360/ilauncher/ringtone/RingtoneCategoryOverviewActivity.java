/*
 * Shows the grid of ringtone categories. Creation asks the store manager for data through a
 * handler and starts a rotating loading indicator. The static bridges expose private steps to
 * other classes built around this activity: hiding the loading view, sizing a button image and
 * passing in category JSON. showCategories turns that JSON into the grid's adapter.
 */
package com.qihoo360.ilauncher.ringtone;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.launcher.activity.AbsThemeActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnimationIds;
import unnamed.DrawableIds2;
import unnamed.LayoutIds2;
import unnamed.OverviewAdapter;
import unnamed.OverviewMessageHandler;
import unnamed.ResourceIds;
import unnamed.RingJsonParser;
import unnamed.Ring;
import unnamed.RingtoneStoreManager;

public class RingtoneCategoryOverviewActivity extends AbsThemeActivity {

    private OverviewAdapter gridAdapter = null;
    private RingtoneStoreManager ringtoneManager = null;
    private AlphaAnimation fadeIn = null;
    
    private Handler handler = new OverviewMessageHandler(this);
    
    @Override
    protected int getLayoutResId() {
        return LayoutIds2.ringtone_category_overview_activity;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ringtoneManager = RingtoneStoreManager.getInstance();
        // getInstance may return null here, in which case no request is made and the spinner
        // started below keeps running.
        if(ringtoneManager != null) {
            ringtoneManager.requestTotalCount(getApplicationContext(), handler);
        }
        // Fades from 10% to full opacity over 200 ms.
        fadeIn = new AlphaAnimation(0.1f, 1.0f);
        fadeIn.setDuration(200);
        initTitleViews();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter only exists after showCategories has parsed successfully, so it may be null
        // here.
        if (gridAdapter != null) {
            gridAdapter.release();
        }
    }

    public static void hideLoading(RingtoneCategoryOverviewActivity activity) {
        activity.hideLoadingView();
    }
    
    public static void setButtonImage(RingtoneCategoryOverviewActivity activity, ImageView imageView) {
        activity.setButtonBackground(imageView);
    }
    
    public static void showCategoryJson(RingtoneCategoryOverviewActivity activity, String json) {
        activity.showCategories(json);
    }

    public static Handler getHandler(RingtoneCategoryOverviewActivity activity) {
        return activity.handler;
    }
    /**
     * Parses the category list from the JSON root, builds the adapter and reveals the grid; on
     * malformed JSON the exception is swallowed and the grid is left as it was.
     */
    private void showCategories(String json) {
        try {
            JSONObject root = new JSONObject(json);
            ArrayList<Ring> rings = RingJsonParser.parseRingCategories(root);
            gridAdapter = new OverviewAdapter(this, this.getApplicationContext(), rings);
            GridView gridView = (GridView) findViewById(ResourceIds.ringtone_category_gridview);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(gridAdapter);
        } catch (JSONException jsone) {
        }
    }
    
    /**
     * Despite its name, shows the loading layout and starts the rotate animation on the spinner
     * image; both views are null-checked.
     */
    private void initTitleViews() {
        LinearLayout loadingLayout = (LinearLayout) findViewById(ResourceIds.ringtone_category_loading_layout);
        if(loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        Animation rotate = AnimationUtils.loadAnimation(this, AnimationIds.rotate);
        ImageView loadingImage = (ImageView) findViewById(ResourceIds.loadingimage);
        if (loadingImage != null) {
            loadingImage.startAnimation(rotate);
        }
    }
    
    /**
     * Reverses initTitleViews by hiding the loading layout and stopping the spinner.
     */
    private void hideLoadingView(){
        LinearLayout loadingLayout = (LinearLayout) findViewById(ResourceIds.ringtone_category_loading_layout);
        if(loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        ImageView loadingImage = (ImageView) findViewById(ResourceIds.loadingimage);
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
    }
    
    private void setButtonBackground(ImageView imageView) {
        Drawable dataDrawable = this.getResources().getDrawable(DrawableIds2.ringtone_overview_btn);
        // Bounds follow the view's current size, which is 0 by 0 before the view has been laid
        // out.
        dataDrawable.setBounds(0, 0, imageView.getWidth(), imageView.getHeight());
        imageView.setImageDrawable(dataDrawable);
    }
}
