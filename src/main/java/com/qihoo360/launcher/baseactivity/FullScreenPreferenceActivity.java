/*
 * A PreferenceActivity that runs the standard setup in onCreate and then clears the padding around
 * the built-in preference list frame, but only when the window is not full screen and the platform
 * is Ice Cream Sandwich or later.
 */
package com.qihoo360.launcher.baseactivity;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.BuildInfo;
import unnamed.DisplayUtils;

public class FullScreenPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resizeLayout();
    }
    
    /**
     * Removes the padding around the preference list.
     */
    private void resizeLayout(){
        // Both conditions must hold: a full-screen window or an older platform keeps the default
        // layout untouched.
        if(!DisplayUtils.isFullScreen(this) && BuildInfo.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            final FrameLayout contentFl = (FrameLayout)findViewById(android.R.id.content);
            if(contentFl != null){
                try {
                    // Walks a fixed chain of first children, from the content frame to a
                    // LinearLayout, to another LinearLayout, to the list frame. A cast failure or
                    // a null anywhere along the chain is caught and logged, and the default
                    // padding stays.
                    LinearLayout llContent = (LinearLayout) contentFl.getChildAt(0);
                    LinearLayout llFrame = (LinearLayout) llContent.getChildAt(0);
                    View listFrameView= llFrame.getChildAt(0);
                    listFrameView.setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    Log.e("Launcher.FullScreenPreferenceActivity", "FullScreenPreferenceActivity resizeLayout error ", e);
                }
            }
        }
    }
}
