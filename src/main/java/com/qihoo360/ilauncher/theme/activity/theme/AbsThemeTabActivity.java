/*
 * Gives theme tab activities a custom title bar. onCreate requests the custom title, sets the
 * subclass layout from getLayoutId, then binds the title icon, text and widget container. The
 * setTitle overrides mirror every title into the custom text view, and onResume reapplies the
 * current title.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.launcher.baseactivity.TabActivityBase;

import unnamed.ThemeTabBackClickListener;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;

/**
 *主题模块TabActivity的基本类，作用主要是进行titlebar的初始化
 */
public abstract class AbsThemeTabActivity extends TabActivityBase {
    private ImageView titleIcon;
    private View.OnClickListener titleClickListener = new ThemeTabBackClickListener(this);
    private TextView titleText;
    private FrameLayout titleWidgetContainer;


    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 绑定标题布局
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The custom-title request must come before setContentView, and the title layout can only
        // be set after it, so initTitleBar runs last.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initTitleBar();
    }

    private void initTitleBar() {
        // titlebar
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, LayoutIds2.activity_custom_title);
        titleIcon = (ImageView) findViewById(ResourceIds.custom_preference_activity_title_imageView1);
        titleIcon.setOnClickListener(titleClickListener);
        titleText = (TextView) findViewById(ResourceIds.custom_preference_activity_title_textView1);
        titleWidgetContainer = (FrameLayout) findViewById(ResourceIds.custom_preference_activity_title_widgetView1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getTitle());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleText is assigned in initTitleBar, so a setTitle call before onCreate has finished
        // would hit a null view.
        titleText.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

}
