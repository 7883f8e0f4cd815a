/*
 * Panel that shows either a spinning loading indicator or a reload prompt with reload and settings
 * buttons, and hides itself once loading ends. bindViews must run after the child views exist and
 * before the show methods or isReloadingVisible, since those act on the views it finds. Both
 * buttons share one click handler, which reaches the caller's ConfirmListener through the static
 * getter.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import unnamed.AnimationIds;
import unnamed.ConfirmListener;
import unnamed.OnlineLoadingClickListener;
import unnamed.ResourceIds;

public class OnlineLoadingView extends FrameLayout {
    private View loadingView;
    private View reloadingView;
    private View settingButton;
    private View reloadingButton;
    private View loadingImage;
    private ConfirmListener buttonClickListener;

    /**
     * One listener for both buttons; it is given this view so it can reach buttonClickListener.
     */
    private OnClickListener clickListener = new OnlineLoadingClickListener(this);

    public OnlineLoadingView(Context context) {
        this(context, null);
    }

    public OnlineLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindViews() {
        loadingView = findViewById(ResourceIds.online_loading);
        reloadingView = findViewById(ResourceIds.online_reloading);
        settingButton = findViewById(ResourceIds.online_setting_button);
        reloadingButton = findViewById(ResourceIds.online_reloading_button);
        loadingImage = findViewById(ResourceIds.online_loadingimage);
        reloadingButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
    }

    /**
     * Shows the panel and the loading part, restarts the rotate animation on the spinner and hides
     * the reload prompt; the null checks let it run even when a child is missing.
     */
    public void showLoading() {
        setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadingImage != null) {
            Animation rotate = AnimationUtils.loadAnimation(getContext(), AnimationIds.rotate);
            loadingImage.startAnimation(rotate);
        }
        if (reloadingView != null) {
            reloadingView.setVisibility(View.GONE);
        }
    }

    public boolean isReloadingVisible() {
        // Needs bindViews first, because reloadingView is read here without a null check.
        return (reloadingView.getVisibility() == View.VISIBLE);
    }

    /**
     * Opposite of showLoading: stops the spin and shows the reload prompt in place of the loading
     * part.
     */
    public void showReloading() {
        setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        if (reloadingView != null) {
            reloadingView.setVisibility(View.VISIBLE);
        }
    }

    public void setButtonClickListener(ConfirmListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Hides the whole panel and stops the spin but leaves the children's visibility as it was, so
     * the next show call decides which part appears.
     */
    public void hideLoading() {
        setVisibility(View.GONE);
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
    }

    /**
     * Returns null if setButtonClickListener was never called.
     */
    public static ConfirmListener getButtonClickListener(OnlineLoadingView loader) {
        return loader.buttonClickListener;
    }

}
