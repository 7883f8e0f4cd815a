/*
 * Reacts to the system wallpaper-changed broadcast. If the preference flag shows the change did
 * not come from this app, it clears is_current on every local wallpaper row through the provider.
 * Otherwise it only resets that flag, so the next outside change is caught.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import unnamed.PreferenceUtil;
import unnamed.WallpaperContract;

public class WallpaperChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) {
            /* 系统壁纸已改变 */
            if (!PreferenceUtil.getBoolean(context, "is_current_app_set_wallpaper", false)) {
                /* 非本应用设置的壁纸,当前壁纸将不再存在 */
                ContentValues values = new ContentValues();
                values.put("is_current", Integer.valueOf(0));
                // The provider notifies observers only if at least one row still had is_current=1.
                context.getContentResolver().update(WallpaperContract.CONTENT_URI, values,
                        "is_current=1", null);
            } else {
                /* 重置本应用设置壁纸的标志 */
                PreferenceUtil.putBoolean(context, "is_current_app_set_wallpaper", false);
            }
        }
    }

}
