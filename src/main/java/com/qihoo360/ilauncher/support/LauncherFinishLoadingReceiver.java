/*
 * Bridges a broadcast to a FinishLoadingListener: the constructor keeps the listener and builds a
 * filter for the launcher's finish-loading-workspace action, which the registering code passes to
 * registerReceiver, and every received broadcast calls onFinishLoading.
 */
package com.qihoo360.ilauncher.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.FinishLoadingListener;

public class LauncherFinishLoadingReceiver extends BroadcastReceiver {
    FinishLoadingListener listener;
    IntentFilter filter;

    public LauncherFinishLoadingReceiver(FinishLoadingListener listener) {
        this.listener = listener;
        filter = new IntentFilter("com.qihoo360.launcher.action.FINISH_LOADING_WORKSPACE");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onFinishLoading();
        }
    }
}
