/*
 * Gives an activity a custom window title bar made of a clickable image, a text view that mirrors
 * the activity title, and a container for extra widgets. onCreate requests the custom-title
 * feature before the superclass runs, fills the content from the subclass's layout id, and then
 * binds the title views. Both setTitle overrides copy the title into the custom text view, and
 * onResume reapplies the current title each time the activity comes back.
 */
package com.qihoo360.launcher.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.launcher.baseactivity.ActivityBase;

import unnamed.LayoutIds;
import unnamed.ThemeCloseListener;
import unnamed.ViewIds;

public abstract class AbsThemeActivity extends ActivityBase {

    private ImageView titleImageView;
    private TextView titleTextView;
    private ViewGroup widgetContainer;
    private View.OnClickListener titleClickListener = new ThemeCloseListener(this);
    
    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before setContentView, so this has to stay ahead of
        // the next two calls.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(bundle);
        setContentView(getLayoutResId());
        initTitleViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getTitle());
    }

    private void initTitleViews() {
        // The custom title layout is installed here, after the content view, so the three title
        // views looked up below can be found.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds.theme_activity_custom_title);
        titleImageView = (ImageView)findViewById(ViewIds.custom_preference_activity_title_imageView1);
        titleImageView.setOnClickListener(titleClickListener);
        titleTextView = (TextView)findViewById(ViewIds.custom_preference_activity_title_textView1);
        widgetContainer = (ViewGroup) findViewById(ViewIds.custom_preference_activity_title_widgetView1);
    }

    protected abstract int getLayoutResId();

    /**
     * Does nothing if the view is null or the title layout has no widget container; otherwise it
     * makes the container visible, appends the view and asks for a new layout.
     */
    protected final void addWidgetView(View widgetView) {
        if (widgetView != null && widgetContainer != null) {
            widgetContainer.setVisibility(View.VISIBLE);
            widgetContainer.addView(widgetView);
            widgetContainer.requestLayout();
        }
    }

    /**
     * Depends on titleTextView, which is bound only in onCreate, so this must not run before then.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleTextView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        titleTextView.setText(titleId);
    }
    
}
