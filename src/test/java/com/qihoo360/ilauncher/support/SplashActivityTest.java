package com.qihoo360.ilauncher.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashActivityTest {

    @Test
    public void splashClosesWhenTheWorkspaceHasLoaded() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.sendBroadcast(new Intent("com.qihoo360.launcher.action.SOMETHING_ELSE"));
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        activity.sendBroadcast(new Intent("com.qihoo360.launcher.action.FINISH_LOADING_WORKSPACE"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
