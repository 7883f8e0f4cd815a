/*
 * A PreferenceActivity base for settings screens. It adds a custom title bar (back image, title
 * text, and a slot for an extra widget), list padding, a reusable mute/vibrate toast, and slide
 * transitions. onCreate fills the title-bar fields, and the setTitle and setTitleWidget methods
 * rely on them. Each setContentView variant reapplies the list styling after the content is
 * replaced. onPause cancels any visible toast, and navigation calls pair each start or finish with
 * a matching slide animation.
 */
package com.qihoo360.ilauncher.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.launcher.baseactivity.PreferenceActivityBase;

import unnamed.AnimationIds;
import unnamed.Dimens;
import unnamed.DrawableIds2;
import unnamed.LayoutIds2;
import unnamed.PreferenceFinishClickListener;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;

public class MPreferenceActivity extends PreferenceActivityBase {
    /**
     * Attached to the title image in onCreate, so tapping the image runs this listener.
     */
    private View.OnClickListener titleClickListener = new PreferenceFinishClickListener(this);

    /**
     * 初始化通用组件
     * 
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because a window feature has to be requested before the
        // preference list content is installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        ListView view = getListView();
        view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // custom title bar
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds2.activity_custom_title);
        // These lookups only work after setFeatureInt has inflated the custom title layout into
        // the window.
        titleImageView = (ImageView) findViewById(ResourceIds.custom_preference_activity_title_imageView1);
        titleImageView.setOnClickListener(titleClickListener);
        titleTextView = (TextView) findViewById(ResourceIds.custom_preference_activity_title_textView1);
        titleWidgetContainer = (FrameLayout) findViewById(ResourceIds.custom_preference_activity_title_widgetView1);
    }

    /**
     * All three setContentView overloads call applyListPadding after super, so the list styling
     * survives whichever way the content is replaced.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyListPadding();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyListPadding();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyListPadding();
    }

    private void applyListPadding() {
        // Removing the list background lets the window background show through. Horizontal padding
        // is then applied on every build except one, which is matched on both the display string
        // and the manufacturer.
        getListView().setBackgroundDrawable(null);
        // 特定摩托罗拉rom不设置padding
        if (!("CN_2.3.5_Top_T5_end".equalsIgnoreCase(Build.DISPLAY) && "motorola".equals(Build.MANUFACTURER))) {
            getListView().setPadding((int) getResources().getDimension(Dimens.list_view_padding_left), 0,
                    (int) getResources().getDimension(Dimens.list_view_padding_right), 0);
        }
    }

    /**
     * Returns false unconditionally, whatever title layout was installed in onCreate.
     */
    public boolean hasCustomTitle() {
        return false;
    }

    private TextView titleTextView;
    private ImageView titleImageView;
    private FrameLayout titleWidgetContainer;

    /**
     * Adding is ignored when either the view or the container is null, so calling this before
     * onCreate has found the container does nothing. The container is made visible only when a
     * view is actually added.
     */
    protected final void setTitleWidget(View v) {
        if (v != null && titleWidgetContainer != null) {
            titleWidgetContainer.setVisibility(View.VISIBLE);
            titleWidgetContainer.addView(v);
            titleWidgetContainer.requestLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toast is cancelled and dropped, so the next showSoundToast after resuming builds a
        // fresh Toast.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private Toast toast;
    private View toastView;

    /**
     * A new content view is inflated on every call, but a single Toast is reused. Gravity, y
     * offset and duration are set only when that Toast is first created. A true argument shows the
     * mute text and icon; false shows the vibrate ones.
     */
    public void showSoundToast(boolean default_mute_or_default_vibrate) {
        toastView = View.inflate(this, LayoutIds2.sound_preference_mute, null);
        TextView textView = (TextView) toastView.findViewById(ResourceIds.sound_preference_text);
        ImageView imageView = (ImageView) toastView.findViewById(ResourceIds.sound_preference_image);
        if (default_mute_or_default_vibrate) {
            textView.setText(ResourceIds2.sound_settings_mute);
            imageView.setImageResource(DrawableIds2.sound_settings_volume_mute);
        } else {
            textView.setText(ResourceIds2.sound_settings_vibrate);
            imageView.setImageResource(DrawableIds2.sound_settings_volume_vibrate);
        }
        if (toast == null) {
            toast = new Toast(this);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, getResources()
                    .getDimensionPixelSize(Dimens.toast_y_offset));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(toastView);
        toast.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes the activity title into the custom title text each time the screen resumes.
        setTitle(getTitle());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Mirrors the title into the custom title bar. titleTextView is assigned in onCreate, so
        // it is only set once onCreate has run.
        titleTextView.setText(title);
    }

    @Override
    public void setTitle(int title) {
        // Resolves the string resource and goes through the CharSequence overload, so both forms
        // update the custom title bar.
        setTitle(getText(title));
    }

    // 添加切换动画
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The new screen slides in from the right while this one slides out to the left. finish
        // plays the reverse pair.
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
