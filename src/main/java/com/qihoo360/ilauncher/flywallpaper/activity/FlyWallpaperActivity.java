/*
 * Hosts the wallpaper picker as four sub-tabs on top of AbsSubTabActivity, which takes its tab
 * list, default index and selection handling from the overrides here. On creation it first adds
 * any saved user wallpaper to the wallpaper content provider. It then records the system's desired
 * wallpaper size once in preferences. Finally it takes the wallpaper offset from the launching
 * intent or, failing that, broadcasts a query whose reply action the registered
 * WallpaperOffsetReceiver listens for. The offset is kept in the public static wallpaperOffset.
 */
package com.qihoo360.ilauncher.flywallpaper.activity;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.LocalWallpaperFragment;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.RankHotsFragment;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.RankNewestFragment;
import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;
import com.qihoo360.ilauncher.theme.components.AbsSubTabActivity;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseFragment;
import unnamed.CategoryRetryCallback;
import unnamed.DeviceUtil;
import unnamed.DeviceUtils;
import unnamed.Dimens;
import unnamed.ColorResources;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StatManager;
import unnamed.TabEntry;
import unnamed.WallpaperContract;
import unnamed.WallpaperFiles;
import unnamed.WallpaperOffsetReceiver;
import unnamed.WindowHelper;

public class FlyWallpaperActivity extends AbsSubTabActivity {
    /**
     * Assigned in onCreate from the "extra_result" intent extra; it is null when the launching
     * intent carries no such extra.
     */
    public static int[] wallpaperOffset = null;
    /**
     * Registered in onCreate for the offset result action and unregistered in onDestroy.
     */
    private final BroadcastReceiver offsetReceiver = new WallpaperOffsetReceiver(FlyWallpaperActivity.this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is added to the window, which is
        // why it comes ahead of the superclass onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // put context
        DeviceUtil.getInstance().setContext(getApplicationContext());
        if (DeviceUtils.isSpecialRom()) {
            WindowHelper.applyTransparentStatusBar(getWindow());
        }
        // insert the saved user wallpaper into the wallpaper database
        insertUserWallpaper();
        // register wallpaper offset return action
        IntentFilter filter = new IntentFilter();
        // The receiver is registered before the query broadcast at the end of onCreate is sent, so
        // a reply cannot arrive before anything listens for it.
        filter.addAction("com.qihoo360.ilauncher.action.QUERY_WALLPAPER_OFFSET_RESULT");
        registerReceiver(offsetReceiver, filter);
        // store wallpaper Dimens
        final WallpaperManager wpm = (WallpaperManager) getSystemService(Context.WALLPAPER_SERVICE);
        // -1 marks the preference as never written, so the desired size is captured only on the
        // first launch; later launches keep that first value even if the system value changes.
        if (WallpaperFiles.getIntPref(this, "desired_minimum_width", -1) == -1) {
            WallpaperFiles.putIntPref(this, "desired_minimum_width", wpm.getDesiredMinimumWidth());
            WallpaperFiles.putIntPref(this, "desired_minimum_height", wpm.getDesiredMinimumHeight());
        }
        // request query wallpaper offset
        wallpaperOffset = getIntent().getIntArrayExtra("extra_result");
        // With no offset in the intent, a broadcast asks for it, carrying the desired width and
        // height as a two-element array and asking for the full-screen offset.
        if (wallpaperOffset == null) {
            final Intent reqOffsetIntent = new Intent("com.qihoo360.ilauncher.action.QUERY_WALLPAPER_OFFSET");
            reqOffsetIntent.putExtra("extra_wallpaper_dimens", new int[]{ wpm.getDesiredMinimumWidth(), wpm.getDesiredMinimumHeight() });
            reqOffsetIntent.putExtra("extra_request_fullscreen", true);
            sendBroadcast(reqOffsetIntent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister intent action
        if(offsetReceiver != null) {
            unregisterReceiver(offsetReceiver);
        }
    }

    @Override
    public void setupContentView() {
        super.setupContentView();
        // These lookups rely on views created by super.setupContentView(), so the super call has
        // to stay first; the tab strip's height and bottom padding then come from dimension
        // resources.
        int indicatorHeight = getResources().getDimensionPixelSize(Dimens.theme_sub_tab_indicator_height);
        int paddingBottom = getResources().getDimensionPixelSize(Dimens.theme_sub_tab_indicator_padding_bottom);
        FrameLayout tabContainer = (FrameLayout) findViewById(ResourceIds.TabIndicatorContainer);
        tabContainer.getLayoutParams().height = indicatorHeight;
        tabContainer.setBackgroundResource(ColorResources.theme_green);
        View indicator = findViewById(ResourceIds.theme_sub_tab_indicator);
        indicator.setBackgroundResource(ColorResources.white);
        // The indicator is 70 dp wide, converted through dipToPixels; at density 2.0 that gives
        // 140 px.
        indicator.getLayoutParams().width = (int) dipToPixels(70);
        View tabLayout = findViewById(ResourceIds.tabs_layout);
        tabLayout.setPadding(tabLayout.getPaddingLeft(), tabLayout.getPaddingTop(),
                tabLayout.getPaddingRight(), paddingBottom);
    }

    @Override
    public ArrayList<TabEntry> getTabInfos() {
        // The order here fixes the tab indices used by getDefaultTabIndex: 0 newest, 1 hot, 2
        // online categories, 3 local. Each entry pairs a tag, a title string resource and a
        // fragment class.
        final ArrayList<TabEntry> list = new ArrayList<TabEntry>();
        list.add(new TabEntry("wallpaper_newest", ResourceIds2.theme_rank_last_text, RankNewestFragment.class));
        list.add(new TabEntry("wallpaper_hots", ResourceIds2.theme_rank_hot_text, RankHotsFragment.class));
        list.add(new TabEntry("online_tab", ResourceIds2.online_wallpaper,
                WallpaperOnlineCategoryFragment.class));
        list.add(new TabEntry("local_tab", ResourceIds2.local_wallpaper,
                LocalWallpaperFragment.class));
        return list;
    }

    @Override
    public int getDefaultTabIndex() {
        // A network type named "WIFI" in any case opens tab 0, the newest wallpapers; any other
        // type opens tab 3, the local wallpapers. A null name also gives 3, because
        // equalsIgnoreCase(null) is false.
        if ("WIFI".equalsIgnoreCase(DeviceUtil.getNetworkTypeName(this))) {
            return 0;
        } else {
            return 3;
        }
    }

    /**
     * Overridden as a no-op, so this class stores no record of the last chosen tab.
     */
    @Override
    public void saveCurrentTab(final int index) {
        // do nothing.
    }

    @Override
    public void onTabFragmentSelected(BaseFragment fragment) {
        // Fragments implementing CategoryRetryCallback get onRetry() on every selection, not only
        // the first one.
        if (fragment instanceof CategoryRetryCallback) {
            ((CategoryRetryCallback) fragment).onRetry();
        }
        // Passes the selected fragment's simple class name and ignores the boolean result. Any
        // Throwable is swallowed so that this call cannot interrupt tab switching.
        try {
            StatManager.isWallpaperTabEntryEnabled(fragment.getClass().getSimpleName());
        } catch (Throwable e) {
        }
    }

    /**
     * Runs only while the "save_user_wallpaper_succeed" flag is set. Each early return (empty
     * path, missing file, active live wallpaper, empty thumbnail path) leaves the flag in place,
     * so the attempt repeats on the next onCreate. The flag is removed only after the insert.
     */
    private void insertUserWallpaper() {
        // Check save user wallpaper is succeed
        if(WallpaperFiles.getBooleanPref(this, "save_user_wallpaper_succeed", false)) {
            String wallpaperPath = WallpaperFiles.getDefaultWallpaperPath();
            if(TextUtils.isEmpty(wallpaperPath)) return;
            File wallpaperFile = new File(wallpaperPath);
            if(wallpaperFile.exists()) {
                // Skip when a live wallpaper is set
                final WallpaperManager wpm = WallpaperManager.getInstance(this);
                // getWallpaperInfo() is non-null only while a live wallpaper is active.
                if (wpm.getWallpaperInfo() != null) return;

                String thumbnailPath = WallpaperFiles.getDefaultThumbnailPath();
                if(TextUtils.isEmpty(thumbnailPath)) return;
                File thumbnailFile = new File(thumbnailPath);
                // The JPEG thumbnail is written before the row that references thumbnailPath is
                // inserted.
                WallpaperFiles.convertFileToJpeg(this, wallpaperFile, thumbnailFile);
                // insert database
                final long now = System.currentTimeMillis();
                int isCurrent = 0;
                // Mark as current when no current wallpaper exists yet
                final ContentResolver resolver = FlyWallpaperActivity.this.getContentResolver();
                Cursor cursor = resolver.query(WallpaperContract.CONTENT_URI,
                        new String[] { "_id" }, "is_current=1", null, null);
                // The new row is marked current only when no row has is_current=1; a null cursor
                // counts the same as an empty result.
                if (cursor == null || cursor.getCount() <= 0) {
                    isCurrent = 1;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // insert user wallpaper info to database...
                final ContentValues values = new ContentValues();
                values.put("title", getString(ResourceIds2.user_wallpaper));
                values.put("path", wallpaperPath);
                values.put("thumbnail_path", thumbnailPath);
                values.put("is_download", 0);
                // Both dates get the same insert time.
                values.put("modifydate", now);
                values.put("lastusedate", now);
                values.put("is_current", isCurrent);
                resolver.insert(WallpaperContract.CONTENT_URI, values);
                // remove existed pref
                WallpaperFiles.removePref(FlyWallpaperActivity.this, "save_user_wallpaper_succeed");
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release of the back key this returns false without calling the superclass, so the
        // superclass key-up handling for back never runs from here.
        if(keyCode == KeyEvent.KEYCODE_BACK) return false;
        return super.onKeyUp(keyCode, event);
    }

    private float dipToPixels(final float dipValue) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Multiplies the value by the display density; for example, 70 dp at density 1.5 gives
        // 105.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }
}
