/*
 * Shows the locally stored wallpapers in a list and starts the screens that preview, download or
 * apply them. Setup runs in onCreate: it takes the parent activity from getParent(), builds the
 * views and the adapter over the loaded list, and registers a receiver for download-done and
 * wallpaper-changed broadcasts. Clicks are dispatched on the type of the view's tag. Each started
 * screen uses its own request code: 1 for preview, 10 for the system chooser and 11 for online
 * themes. onActivityResult reloads the list, updates the adapter summary or finishes the host,
 * depending on that code. The static accessors give callers that hold an instance access to its
 * private fields and to openOnlineThemes.
 */
package com.qihoo360.ilauncher.theme.fragment;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.OnlineThemes;
import com.qihoo360.ilauncher.theme.WallpaperPreviewActivity;
import com.qihoo360.launcher.baseactivity.ActivityBase;

import java.util.List;

import unnamed.ConfigurationUtils;
import unnamed.DeviceUtils;
import unnamed.DialogUtils;
import unnamed.LocalWallpaper;
import unnamed.ThemeApplier;
import unnamed.ThemeConstants;
import unnamed.WallpaperAdapter;
import unnamed.WallpaperHandler;
import unnamed.WallpaperHelper;
import unnamed.WallpaperReceiver;

public class LocalWallpaperOverviewFragment extends ActivityBase implements View.OnClickListener {
    private ThemeApplier resourceManager;
    private List wallpaperList;

    private WallpaperAdapter adapter;

    /**
     * Set to false just before the system chooser is launched, and changed otherwise only through
     * setChooserPending. A true value on request 10 counts as a successful apply even if the live
     * wallpaper did not change.
     */
    private boolean chooserPending;

    private BroadcastReceiver wallpaperReceiver;
    private IntentFilter receiverFilter;
    private Activity activity;

    private LayoutInflater inflater;

    private WallpaperHelper wallpaperHelper;

    private ListView listView;

    /**
     * True when at least one loaded wallpaper reports hasAttached(); recomputed on every load and
     * passed to the preview screen.
     */
    private boolean hasAttachedWallpaper;

    /**
     * Created with the instance, so it exists before onCreate; on request 11 it receives message
     * 1.
     */
    private final Handler handler = new WallpaperHandler(this);

    /**
     * Package of the live wallpaper captured just before the chooser opens, or null if none was
     * live; isWallpaperChanged compares against it.
     */
    private String currentWallpaperPackage;

    public LocalWallpaperOverviewFragment() {
        super();
        hasAttachedWallpaper = false;
    }

    public static Activity getHostActivity(LocalWallpaperOverviewFragment fragment) {
        return fragment.activity;
    }

    public static boolean setChooserPending(LocalWallpaperOverviewFragment fragment, boolean chooserPending2) {
        fragment.chooserPending = chooserPending2;
        return chooserPending2;
    }

    public static WallpaperAdapter getAdapter(LocalWallpaperOverviewFragment fragment) {
        return fragment.adapter;
    }

    public static List getWallpapers(LocalWallpaperOverviewFragment fragment) {
        return fragment.wallpaperList;
    }

    public static LayoutInflater getInflater(LocalWallpaperOverviewFragment fragment) {
        return fragment.inflater;
    }

    public static WallpaperHelper getWallpaperHelper(LocalWallpaperOverviewFragment fragment) {
        return fragment.wallpaperHelper;
    }

    public static Handler getHandler(LocalWallpaperOverviewFragment fragment) {
        return fragment.handler;
    }

    public static ThemeApplier getResourceManager(LocalWallpaperOverviewFragment fragment) {
        return fragment.resourceManager;
    }

    public static void launchOnlineThemes(LocalWallpaperOverviewFragment fragment) {
        fragment.openOnlineThemes();
    }

    // notify that wallpaper has been downloaded and saved, or changed
    private void registerWallpaperReceiver() {
        // The receiver and filter are built once and reused on later registrations.
        if (wallpaperReceiver == null) {
            wallpaperReceiver = new WallpaperReceiver(this);
        }
        if (receiverFilter == null) {
            receiverFilter = new IntentFilter("wallpaper_download_done");
            receiverFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        }

        try {
            activity.registerReceiver(wallpaperReceiver, receiverFilter);
        } catch (Exception e) {

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.theme_wallpaper_list);

        // Every later Activity call (receivers, starting screens, finish, toasts) goes through the
        // parent, so this must run before initViews and registration.
        activity = getParent();

        wallpaperHelper = new WallpaperHelper(activity);
        initViews();

        registerWallpaperReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters through the same parent activity it was registered on.
        if (wallpaperReceiver != null) {
            activity.unregisterReceiver(wallpaperReceiver);
        }

        releaseWallpapers();
    }

    /**
     * Null-safe: releases each non-null entry, then empties the list and sets it to null, so a
     * second call does nothing.
     */
    private void releaseWallpapers() {
        if (wallpaperList != null) {
            for (int i = 0; i < wallpaperList.size(); i++) {
                LocalWallpaper wallpaper = (LocalWallpaper) wallpaperList.get(i);
                if (wallpaper != null) {
                    wallpaper.release();
                }
            }

            wallpaperList.clear();
            wallpaperList = null;
        }
    }

    /**
     * Requires initViews to have run, because adapter is dereferenced.
     */
    public void refreshWallpapers() {
        loadWallpapers();
        adapter.notifyDataSetChanged();

    }

    private void initViews() {
        resourceManager = new ThemeApplier(activity.getApplicationContext());

        // The list is loaded, and the inflater created, before the adapter is built and attached.
        loadWallpapers();

        inflater = LayoutInflater.from(activity);

        adapter = new WallpaperAdapter(this, null);

        listView = (ListView) findViewById(R.id.wallpaper_listview);
        listView.setAdapter(adapter);
    }

    private void openOnlineThemes() {
        Intent filterIntent = new Intent(activity, OnlineThemes.class);
        filterIntent.putExtra("EXTRA_DEFAULT_URL_KEY", ThemeConstants.DEFAULT_URL);
        activity.startActivityForResult(filterIntent, 11);
    }

    /**
     * Existing entries are released before the new list replaces them. The flag is reset first, so
     * a list with no attached wallpaper leaves it false.
     */
    private void loadWallpapers() {
        hasAttachedWallpaper = false;

        releaseWallpapers();

        wallpaperList = LocalWallpaper.loadAll(activity);
        for (Object o : wallpaperList) {
            LocalWallpaper wallpaper = (LocalWallpaper) o;
            // Stops at the first attached wallpaper, since one is enough to set the flag.
            if (wallpaper.hasAttached()) {
                hasAttachedWallpaper = true;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        // A WallpaperHelper tag opens the system wallpaper chooser; a LocalWallpaper tag opens the
        // preview, or reloads the list if the wallpaper is gone; a String tag is used directly as
        // a preview id.
        if (v.getTag() instanceof WallpaperHelper) {
            Intent i = new Intent(Intent.ACTION_SET_WALLPAPER);
            try {
                Intent chooser = Intent.createChooser(i, getText(R.string.chooser_wallpaper));
                chooserPending = false;
                // Records the current live wallpaper package so that isWallpaperChanged can tell
                // later whether the chooser changed it.
                WallpaperInfo info = DeviceUtils.getWallpaperManager(activity).getWallpaperInfo();
                currentWallpaperPackage = info != null ? info.getPackageName() : null;

                activity.startActivityForResult(chooser, 10);
            } catch (RuntimeException e) {
                DialogUtils.showToast(activity, R.string.activity_not_found, 0);
                Log.e("Launcher.Theme.LocalWallpaperOverviewActivity", "Intent can not be started: " + i, e);
            }

        } else if (v.getTag() instanceof LocalWallpaper) {
            LocalWallpaper wallpaper = (LocalWallpaper) v.getTag();
            if (wallpaper.isAvailable()) {
                openWallpaperPreview(wallpaper.getWallpaperId());
            } else {
                refreshAfterDeletion();
                DialogUtils.showToast(activity, R.string.theme_resources_not_found_text);
            }
        }else if (v.getTag() instanceof String) {
            openWallpaperPreview((String)v.getTag());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Preview result: a deletion reloads the list (both deletion branches end in
        // refreshWallpapers), while an applied wallpaper finishes the host and reports result 6. A
        // null intent does nothing.
        if (requestCode == 1) {
            if (data != null) {
                boolean wallpaperDeleted = data.getBooleanExtra("wallpaper_deleted", false);
                if (wallpaperDeleted) {
                    boolean attachedWallpaperDeleted = data.getBooleanExtra("attached_wallpaper_deleted", false);
                    if (attachedWallpaperDeleted) {
                        refreshAfterDeletion();
                    } else {
                        refreshWallpapers();
                    }
                } else {
                    boolean wallpaperApplied = data.getBooleanExtra("wallpaper_applied", false);
                    if (wallpaperApplied) {
                        activity.finish();
                        ConfigurationUtils.notifyResult(activity, Integer.valueOf(6));
                    }
                }
            }
        } else if (requestCode == 11) {
            // Shows the count returned by getThemeCount(2, ...) as the adapter summary after the
            // online screen returns, whatever its result code.
            WallpaperAdapter.setSummary(adapter, String.valueOf(resourceManager.getThemeCount(2, activity)));
            handler.sendEmptyMessage(1);
        } else if (requestCode == 10 && (chooserPending || isWallpaperChanged())) {
            // the chooser result code is not checked; success is judged by the flag or a changed live wallpaper
            DialogUtils.showToast(activity, R.string.theme_set_wallpaper_success);

            wallpaperHelper.onWallpaperApplied();

            activity.finish();
            ConfigurationUtils.notifyResult(activity, Integer.valueOf(6));
        }
    }

    /**
     * Example: before the chooser no live wallpaper was set (package null) and now one is → true.
     * Package "a" before and "a" after → false. A static wallpaper now (info null) → false, even
     * if a live one was set before.
     */
    private boolean isWallpaperChanged() {
        WallpaperInfo info = DeviceUtils.getWallpaperManager(activity).getWallpaperInfo();

        // info is null when the current wallpaper is not a live wallpaper
        boolean isWallpaperChanged = false;

        if (info == null) {
            isWallpaperChanged = false;
        } else if (currentWallpaperPackage == null) {
            isWallpaperChanged = true;
        } else {
            if (currentWallpaperPackage.equals(info.getPackageName())) {
                isWallpaperChanged = false;
            } else {
                isWallpaperChanged = true;
            }
        }

        return isWallpaperChanged;
    }

    /**
     * Opens the preview on request code 1, passing the id and whether any local wallpaper is
     * attached.
     */
    private void openWallpaperPreview(String currentId) {
        resetPreviewState();
        Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
        intent.putExtra("WallpaperCurrentId", currentId);
        intent.putExtra("has_wallpaper_in_using", hasAttachedWallpaper);

        activity.startActivityForResult(intent, 1);
    }

    private void resetPreviewState() {
    }

    private void refreshAfterDeletion() {
        refreshWallpapers();
    }
}
