package com.qihoo360.ilauncher.settings;

import android.view.ViewGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AnimationIds;
import unnamed.FinishClickListener;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;

/**
 * Base for plain settings screens, the Activity counterpart of MPreferenceActivity: the same custom
 * title bar (back image, title text, widget slot) and slide transitions on every start and finish.
 */
public class MActivity extends Activity {
    private TextView titleTextView;
    private FrameLayout titleWidgetContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * The custom title is inflated once the content is set; the title views are looked up then.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds2.activity_custom_title);
        ImageView titleImageView = (ImageView) findViewById(ResourceIds.custom_preference_activity_title_imageView1);
        titleImageView.setOnClickListener(new FinishClickListener(this));
        titleTextView = (TextView) findViewById(ResourceIds.custom_preference_activity_title_textView1);
        titleWidgetContainer = (FrameLayout) findViewById(ResourceIds.custom_preference_activity_title_widgetView1);
        setTitle(getTitle());
    }

    /**
     * Does nothing when v is null or the title has no widget slot.
     */
    protected final void setTitleWidget(View v) {
        if (v != null && titleWidgetContainer != null) {
            titleWidgetContainer.setVisibility(View.VISIBLE);
            titleWidgetContainer.addView(v);
            titleWidgetContainer.requestLayout();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initViews();
    }

    /**
     * Installs the custom title once the window has its content, and binds its back image and
     * title text.
     */
    protected void initViews() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds2.activity_custom_title);
        ImageView titleImageView = (ImageView) findViewById(ResourceIds.custom_preference_activity_title_imageView1);
        if (titleImageView != null) {
            titleImageView.setOnClickListener(new FinishClickListener(this));
        }
        titleTextView = (TextView) findViewById(ResourceIds.custom_preference_activity_title_textView1);
        setTitle(getTitle());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    @Override
    public void setTitle(int title) {
        setTitle(getText(title));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
    }
}
