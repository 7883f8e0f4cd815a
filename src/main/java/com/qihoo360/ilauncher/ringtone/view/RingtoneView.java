package com.qihoo360.ilauncher.ringtone.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import unnamed.RingtonePlayer;

/**
 * Base view for ringtone pages; subclasses build their content in {@link #initialize()}.
 */
public abstract class RingtoneView extends RelativeLayout {

    protected Activity activity;
    protected int selectedPosition = -1;

    public RingtoneView(Context context) {
        super(context);
    }

    public RingtoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * activity is set before initialize(), so subclasses can use it there; onAttached() always
     * runs after initialize().
     */
    public void attach(Activity activity) {
        this.activity = activity;
        initialize();
        onAttached();
    }
    
    /**
     * Uses activity as the context, so attach() must have been called first.
     */
    public void release() {
        RingtonePlayer.getInstance(activity).stopPlayback();
    }

    // Called from attach() once the activity is set
    protected abstract void initialize();

    // Hook called after initialize(); does nothing by default
    public void onAttached() {
    };

    protected void startIntent(Intent intent) {
        activity.startActivity(intent);
    }
}
