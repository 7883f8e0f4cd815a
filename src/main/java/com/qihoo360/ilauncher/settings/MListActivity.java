package com.qihoo360.ilauncher.settings;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AnimationIds;
import unnamed.ListFinishClickListener;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;

/**
 * Base for list settings screens, modelled on MPreferenceActivity: a custom title bar (back
 * image, title text) and slide transitions on every start and finish.
 */
public class MListActivity extends ListActivity {
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content is added; requesting a window feature after that throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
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
            titleImageView.setOnClickListener(new ListFinishClickListener(this));
        }
        titleTextView = (TextView) findViewById(ResourceIds.custom_preference_activity_title_textView1);
        setTitle(getTitle());
    }

    public boolean hasCustomTitle() {
        return false;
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
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
    }
}
