package com.qihoo360.ilauncher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.LauncherSettingsImpl;

/**
 * The launcher-side service that LauncherServiceManager binds with the action
 * "com.qihoo360.ilauncher.service.ACTION_START": the theme store reads and sets the theme in use,
 * the signed-in account and its purchased themes through it.
 */
public class LauncherService extends Service {
    private LauncherSettingsImpl binder;

    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new LauncherSettingsImpl(this);
        }
        return binder;
    }
}
