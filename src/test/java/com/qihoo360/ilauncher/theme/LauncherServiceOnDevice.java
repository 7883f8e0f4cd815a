package com.qihoo360.ilauncher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * What the system does on a device when the theme store binds "ACTION_START": the service the
 * manifest declares for that action is created and its binder handed to the caller. The client
 * singletons start empty, as in a freshly started process.
 */
final class LauncherServiceOnDevice {
    private LauncherServiceOnDevice() {
    }

    @SuppressWarnings("unchecked")
    static void install(Application app) throws Exception {
        reset("unnamed.LauncherServiceManager", "INSTANCE");
        reset("unnamed.ThemeManager", "instance");
        Intent bind = new Intent("com.qihoo360.ilauncher.service.ACTION_START").setPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveService(bind, 0);
        ComponentName name = new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(resolved.serviceInfo.name);
        IBinder binder = Robolectric.buildService(type, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, binder);
    }

    private static void reset(String type, String field) throws Exception {
        Field f = Class.forName(type).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
