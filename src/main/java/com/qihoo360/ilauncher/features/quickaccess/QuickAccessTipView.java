/*
 * Shows a translucent full-screen tip that removes itself. show() displays it and schedules run()
 * after 2000 ms. The first run starts a 500 ms fade and schedules itself again, and the second run
 * dismisses the window. A tap cancels any pending run and dismisses the window at once.
 */
package com.qihoo360.ilauncher.features.quickaccess;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.view.RelativeLayout;

public class QuickAccessTipView extends RelativeLayout implements View.OnClickListener, Runnable {
    private boolean fading = false;
    private PopupWindow popupWindow;

    public QuickAccessTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        removeCallbacks(this);
        popupWindow.dismiss();
    }

    public static void show(Context context, View parent) {
        QuickAccessTipView contentView = (QuickAccessTipView) LayoutInflater.from(context).inflate(
                R.layout.quick_access_tip, null);
        PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x20000000));
        contentView.setPopupWindow(window);
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
        contentView.postDelayed(contentView, 2000);
    }

    @Override
    public void run() {
        if (fading) {
            popupWindow.dismiss();
        } else if (popupWindow.isShowing()){
            postDelayed(this, 500);
            startAnimation(createFadeOut());
            fading = true;
        }
    }

    private static Animation createFadeOut() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        // Fill-after keeps the view invisible until the second run dismisses the window 500 ms
        // later.
        animation.setFillAfter(true);
        animation.setDuration(500);
        return animation;
    }
}
