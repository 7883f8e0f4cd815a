package com.qihoo360.ilauncher.features.festivalbox;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A festival greeting shown over the whole home screen once per festival.
 */
public abstract class FestivalView extends FrameLayout {
    public FestivalView(Context context) {
        super(context);
    }

    /** The greeting leaves the screen for good. */
    public void destroy() {
        clearAnimation();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Starts the activity picked from the greeting's action chooser, with the chooser's action. */
    public static void startComponent(FestivalView view, ComponentName component, String action) {
        view.getContext().startActivity(new Intent(action).setComponent(component));
    }
}
