/*
 * Wallpaper screen with two tabs: the local tab shows LocalWallpaperOverviewFragment and the
 * online tab shows WallpaperOnlineCategory. ThemeHelper is notified once creation has finished.
 */
package com.qihoo360.ilauncher.theme;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.fragment.LocalWallpaperOverviewFragment;

import unnamed.ThemeHelper;

public class LocalThemes extends AbsSubTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the tabs are already set up when ThemeHelper is notified.
        notifyCreated();
    }
    
    private void notifyCreated(){
        ThemeHelper.onLocalThemesCreated();
    }

    @Override
    protected Class getOnlineTabClass() {
        return WallpaperOnlineCategory.class;
    }

    @Override
    protected Class getLocalTabClass() {
        return LocalWallpaperOverviewFragment.class;
    }

    @Override
    protected int getOnlineTabTitle() {
        return R.string.online_wallpaper_text;
    }

    @Override
    protected int getLocalTabTitle() {
        return R.string.local_wallpaper_text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing of its own; the base class forwards the result to the local tab's activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean shouldOpenOnlineTab() {
        // A true WALLPAPER_ONLINE extra forces the online tab and overrides any saved choice; a
        // missing extra counts as false.
        return getIntent().getBooleanExtra("WALLPAPER_ONLINE", false);
    }

}
