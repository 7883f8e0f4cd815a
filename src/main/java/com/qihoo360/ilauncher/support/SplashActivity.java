/*
 * Shows a splash layout until the launcher reports that its workspace has loaded, then closes
 * itself. onCreate registers a LauncherFinishLoadingReceiver with this activity as listener, so
 * the broadcast arrives at onFinishLoading, which calls finish; onDestroy unregisters the
 * receiver.
 */
package com.qihoo360.ilauncher.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qihoo360.ilauncher.R;

import unnamed.FinishLoadingListener;

public class SplashActivity extends Activity implements FinishLoadingListener {

    private LauncherFinishLoadingReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        receiver = new LauncherFinishLoadingReceiver(this);
        registerReceiver(receiver, receiver.filter);
    }

    @Override
    public void onDestroy() {
        unregisterLoadingReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back closes the splash and consumes the key; other keys keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void unregisterLoadingReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Cleared so a second call does nothing instead of unregistering twice.
            receiver = null;
        }
    }

    @Override
    public void onFinishLoading() {
        finish();
    }

}
