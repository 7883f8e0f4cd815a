/*
 * Shows locally stored wallpapers in a scrolling grid backed by a content provider, with two
 * buttons that hand off to an external gallery or live-wallpaper picker. onCreate first syncs
 * bundled preset wallpapers into the provider when the preset version resource differs from the
 * saved one, then empties the shared "localwallpaper" list holder and registers a content observer
 * and a media-mount receiver. Loading runs in LoadLocalWallpapersTask, whose result comes back
 * through the static onLoadFinished accessor to refresh the grid from that holder. onResume
 * reloads only when the provider's row count differs from the cached list size.
 */
package com.qihoo360.ilauncher.flywallpaper.activity.fragment;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;
import com.qihoo360.ilauncher.flywallpaper.view.GridWallScrollView;
import com.qihoo360.ilauncher.flywallpaper.view.LocalGridWall;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayRes;
import unnamed.BaseFragment;
import unnamed.ImageReadyListener;
import unnamed.IntegerIds;
import unnamed.LayoutIds;
import unnamed.LoadLocalWallpapersTask;
import unnamed.LocalWallpaperObserver;
import unnamed.MediaMountReceiver;
import unnamed.ResourceIds;
import unnamed.ScrollBottomListener;
import unnamed.StatManager;
import unnamed.WallpaperItem;
import unnamed.WallpaperContract;
import unnamed.WallpaperFiles;
import unnamed.WallpaperListCache;
import unnamed.WallpaperListHolder;

public class LocalWallpaperFragment extends BaseFragment implements View.OnClickListener, ImageReadyListener, ScrollBottomListener {

    private FrameLayout mGalleryBtn;

    private FrameLayout mLiveWallpaperBtn;

    private LocalGridWall localGallery = null;

    private GridWallScrollView mScrollView;

    /**
     * Cleared in onCreate when a live wallpaper is active; otherwise read and changed only by
     * other classes through the static accessors.
     */
    private boolean mFirstLoad = true;

    /**
     * Column list for wallpaper queries, handed out through getProjection rather than used here.
     */
    private static final String[] PROJECTION = new String[] {
            "_id", "title", "path", "author",
            "modifydate", "lastusedate", "resid",
            "is_current", "thumbnail_path", "thumbnail_id"
    };

    /**
     * True from loadWallpapers until onLoadFinished.
     */
    private boolean mLoading = false;

    private WallpaperListHolder mWallpapers;

    /**
     * Starts true; refreshGrid reads it together with mPause to pick the reset mode and sets it
     * back to true after a paused refresh.
     */
    private boolean mPendingRefresh = true;

    private boolean mPause = false;

    /**
     * Scroll offset captured in onPause.
     */
    private int mScrollY = 0;

    private ContentObserver mObserver = new LocalWallpaperObserver(this, new Handler());

    private BroadcastReceiver mMountReceiver = new MediaMountReceiver(this);

    private Activity mActivity;

    /**
     * Starts as the SD card mount state; other classes change it through setApplyPresetWallpaper.
     */
    private boolean mApplyPresetWallpaper = false;

    // Accessors used by the mount receiver, the content observer and the load task.
    public static void onLoadFinished(LocalWallpaperFragment fragment, int loadResult) {
        fragment.onLoadFinished(loadResult);
    }

    public static boolean isApplyPresetWallpaper(LocalWallpaperFragment fragment) {
        return fragment.mApplyPresetWallpaper;
    }

    /**
     * Returns the value just stored, so a caller can use the call like an assignment expression;
     * setPendingRefresh and setFirstLoad follow the same pattern.
     */
    public static boolean setApplyPresetWallpaper(LocalWallpaperFragment fragment, boolean apply) {
        fragment.mApplyPresetWallpaper = apply;
        return apply;
    }

    public static void loadWallpapers(LocalWallpaperFragment fragment) {
        fragment.loadWallpapers();
    }

    public static boolean setPendingRefresh(LocalWallpaperFragment fragment, boolean pendingRefresh) {
        fragment.mPendingRefresh = pendingRefresh;
        return pendingRefresh;
    }

    public static boolean isFirstLoad(LocalWallpaperFragment fragment) {
        return fragment.mFirstLoad;
    }

    public static boolean setFirstLoad(LocalWallpaperFragment fragment, boolean firstLoad) {
        fragment.mFirstLoad = firstLoad;
        return firstLoad;
    }

    public static WallpaperListHolder getWallpapers(LocalWallpaperFragment fragment) {
        return fragment.mWallpapers;
    }

    public static String[] getProjection() {
        return PROJECTION;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Runs before the observer is registered at the end of onCreate, so the preset
        // insert/update batch does not notify this fragment's own observer.
        initPresetWallpapers();
        // The list holder is shared under the "localwallpaper" key, the same key passed to the
        // detail activity in onImageReady and removed in onDestroy.
        mWallpapers = WallpaperListCache.getOrCreate("localwallpaper");
        mWallpapers.clearItems();
        mApplyPresetWallpaper = WallpaperFiles.isSdCardMounted();
        WallpaperManager wpm = WallpaperManager.getInstance(mActivity);
        // A non-null WallpaperInfo means the current wallpaper is a live wallpaper, so no stored
        // row can be current; every row flagged is_current=1 is reset to 0.
        if (wpm.getWallpaperInfo() != null) {
            mFirstLoad = false;
            ContentValues values = new ContentValues();
            values.put("is_current", 0);
            mActivity.getContentResolver().update(WallpaperContract.CONTENT_URI, values, "is_current"
                    + "=1", null);
        }
        mActivity.getContentResolver().registerContentObserver(WallpaperContract.CONTENT_URI, true, mObserver);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

        // The media intents carry a file: data URI, and an IntentFilter with no data scheme would
        // not match them.
        filter.addDataScheme("file");
        mActivity.registerReceiver(mMountReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.local_wallpaper, container, false);
        mGalleryBtn = (FrameLayout) contentView.findViewById(ResourceIds.btn_gallery);
        mGalleryBtn.setOnClickListener(this);
        mGalleryBtn.setFocusableInTouchMode(true);
        mGalleryBtn.requestFocus();
        mLiveWallpaperBtn = (FrameLayout) contentView.findViewById(ResourceIds.btn_live_wallpaper);
        mLiveWallpaperBtn.setOnClickListener(this);

        mScrollView = (GridWallScrollView) contentView.findViewById(ResourceIds.local_gallery);
        mScrollView.setonGridWallScrollListener(this);
        localGallery = (LocalGridWall) contentView.findViewById(ResourceIds.local_gridwall);
        localGallery.setParent(mScrollView);
        localGallery.setOnWallItemClickListener(this);
        mScrollView.setGridWall(localGallery);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPause = false;
        // Compares the provider's row count with the cached list instead of always reloading. For
        // example, 12 rows and 12 items skips the load, while 13 rows against 12 items starts one.
        if (mWallpapers.getItems() != null) {
            Cursor cursor = null;
            try {
                cursor = mActivity.getContentResolver().query(WallpaperContract.CONTENT_URI,
                        new String[] {
                            "count(*)"
                        }, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int count = cursor.getInt(0);
                    if (count != mWallpapers.getItems().size()) {
                        loadWallpapers();
                    }
                }
            } catch (Exception e) {
                // Query failures are only logged; the finally block still closes the cursor.
                Log.e("Wallpaper", e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            // No item list yet, so load unconditionally.
            loadWallpapers();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mScrollY = mScrollView.getScrollY();
        if (localGallery != null) {
            // Releases off-screen grid content while hidden; mPause is then read by refreshGrid if
            // a load finishes during the pause.
            localGallery.recycleOffscreen();
        }
        mPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes everything onCreate set up: the shared list and both registrations.
        WallpaperListCache.removeList("localwallpaper");
        mActivity.getContentResolver().unregisterContentObserver(mObserver);
        mActivity.unregisterReceiver(mMountReceiver);
    }

    @Override
    public void onImageReady(WallpaperItem wallpaper) {
        final Intent intent = new Intent(mActivity, WallpaperViewDetailImageActivity.class);
        // The detail screen gets the item's index, which it resolves against the list stored under
        // the model key.
        intent.putExtra("index", wallpaper.getIndex());
        intent.putExtra("isLocal", true);
        intent.putExtra("modelkey", "localwallpaper");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // The same ACTION_SET_WALLPAPER intent serves both buttons; the loops below only pin it to
        // a component, and if nothing matches it stays implicit and the system chooses the
        // handler.
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        PackageManager manager = mActivity.getPackageManager();
        List<ResolveInfo> activites = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (viewId == ResourceIds.btn_gallery) {

            String actName = "com.android.gallery";
            StatManager.isLocalWallpaperEnabled();
            try {
                // Prefer the stock gallery, then com.android.gallery, then a known vendor gallery
                ResolveInfo nonePreinstallApp = null;
                ResolveInfo preinstallApp = null;
                ResolveInfo sysDefaultGallery = null;
                // Matching uses substring tests on package names. The first-branch packages end
                // the loop immediately, while the other two slots keep the last match seen. The
                // com.android.gallery3d check comes first, so that package never falls into the
                // com.android.gallery branch even though it contains that name.
                for (ResolveInfo info : activites) {
                    if (info.activityInfo.packageName.contains("com.cooliris.media")
                            || info.activityInfo.packageName.contains("com.android.gallery3d")
                            || info.activityInfo.packageName.contains("com.google.android.gallery3d")) {
                        sysDefaultGallery = info;
                        break;
                    } else if (info.activityInfo.packageName.contains(actName)) {
                        preinstallApp = info;
                    } else if (info.activityInfo.packageName.contains("com.htc.album")
                            || info.activityInfo.packageName.contains("com.motorola.gallery")
                            || info.activityInfo.packageName.contains("com.sonyericsson.gallery")
                            || info.activityInfo.packageName.contains("com.sonyericsson.camera")
                            || info.activityInfo.packageName.contains("com.tencent.gallery3d")
                            || info.activityInfo.packageName.contains("com.miui.gallery")
                            || info.activityInfo.packageName.contains("com.sec.android.gallery3d")) {
                        nonePreinstallApp = info;
                    }
                }

                if (sysDefaultGallery != null) {
                    intent.setComponent(new ComponentName(sysDefaultGallery.activityInfo.packageName,
                            sysDefaultGallery.activityInfo.name));
                } else if (preinstallApp != null) {
                    intent.setComponent(new ComponentName(preinstallApp.activityInfo.packageName,
                            preinstallApp.activityInfo.name));
                } else if (nonePreinstallApp != null) {
                    intent.setComponent(new ComponentName(nonePreinstallApp.activityInfo.packageName,
                            nonePreinstallApp.activityInfo.name));
                }

            } catch (Exception e) {
            }
        } else if (viewId == ResourceIds.btn_live_wallpaper) {
            StatManager.isLivingWallpaperEnabled();
            ResolveInfo preinstallLiveWallpaperApp = null;
            ResolveInfo nonePreinstallLiveWallpaperApp = null;

            // The livepicker package ends the search at once; the HTC picker, matched by activity
            // name or package, is kept only as a fallback.
            for (ResolveInfo info : activites) {
                if (info.activityInfo.packageName.contains("com.android.wallpaper.livepicker")) {
                    preinstallLiveWallpaperApp = info;
                    break;
                } else if (info.activityInfo.name.contains("com.htc.home.personalize.picker.WallpaperLivePicker")
                        || info.activityInfo.packageName.contains("com.htc.AddProgramWidget")) {
                    nonePreinstallLiveWallpaperApp = info;
                }
            }

            if (preinstallLiveWallpaperApp != null) {
                intent.setComponent(new ComponentName(preinstallLiveWallpaperApp.activityInfo.packageName,
                        preinstallLiveWallpaperApp.activityInfo.name));
            } else if (nonePreinstallLiveWallpaperApp != null) {
                intent.setComponent(new ComponentName(nonePreinstallLiveWallpaperApp.activityInfo.packageName,
                        nonePreinstallLiveWallpaperApp.activityInfo.name));
            }
        }
        // Request code 1 is not checked in onActivityResult, which reacts to any result.
        startActivityForResult(intent, 0x1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WallpaperManager wpm = WallpaperManager.getInstance(mActivity);

        // A live wallpaper may have been chosen in the picker, so the is_current flags are cleared
        // the same way as in onCreate.
        if (wpm.getWallpaperInfo() != null) {
            ContentValues values = new ContentValues();
            values.put("is_current", 0);
            mActivity.getContentResolver().update(WallpaperContract.CONTENT_URI, values, "is_current"
                    + "=1", null);
        }
    }

    private void loadWallpapers() {
        final LoadLocalWallpapersTask task = new LoadLocalWallpapersTask(this, mActivity);
        // The task takes no arguments; its completion comes back through the static
        // onLoadFinished.
        task.execute(new String[0]);
        mLoading = true;
    }

    @Override
    public void onReachBottom() {
    }

    private void refreshGrid() {
        // When the fragment is paused and no refresh is pending, reset(false) is used and
        // mPendingRefresh is set again. Every other case uses reset(true). Since mPendingRefresh
        // starts true, the first refresh always takes the reset(true) path.
        if (mPause && !mPendingRefresh) {
            localGallery.reset(false);
            mPendingRefresh = true;
        } else {
            localGallery.reset(true);
        }
        // The grid is refilled from the shared holder, which the load task writes.
        localGallery.refreshItems(mWallpapers.getItems());

    }

    /**
     * 预设壁纸版本变化时同步数据库记录：新增、更新标题或删除已移除的预设壁纸
     */
    private void initPresetWallpapers() {
        int presetVersion = -1;
        int localVersion = -1;
        try {
            // A missing version resource leaves presetVersion at -1, which skips the whole sync
            // below.
            presetVersion = getResources().getInteger(IntegerIds.preset_wallpaper_version);
        } catch (Resources.NotFoundException e) {
            Log.e("Wallpaper", e.toString());
        }
        localVersion = WallpaperFiles.getIntPref(mActivity, "preset_wallpaper_version",
                -1);
        // Syncs only when the bundled version is known and differs from the saved preference, for
        // example bundled 3 against saved 2 or an unset -1.
        if (presetVersion != -1 && presetVersion != localVersion) {

            ContentResolver resolver = mActivity.getContentResolver();
            Uri uri = WallpaperContract.CONTENT_URI;
            int maxResId = -1;
            // Rows with is_download=1 are the preset rows written by buildValues. Sorting resid
            // descending makes the first row the highest preset index already stored.
            Cursor cur = resolver.query(uri, new String[] {
                "resid"
            }, "is_download=1", null, "resid DESC");
            if (cur != null) {
                if (cur.moveToFirst()) {
                    maxResId = cur.getInt(0);
                }
                cur.close();
            }
            TypedArray wallpaperIds = getResources().obtainTypedArray(ArrayRes.preset_wallpapers);
            TypedArray thumbIds = getResources().obtainTypedArray(ArrayRes.preset_wallpaper_thumbs);
            String[] titles = getResources().getStringArray(ArrayRes.wallpapers_preset_title);
            String[] thumbNames = getResources().getStringArray(ArrayRes.preset_wallpaper_thumbs_name);
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
            ContentValues values = new ContentValues();

            // Each array index i becomes both resid and thumbnail_id. With no preset rows
            // (maxResId -1) every index is inserted. Otherwise, given maxResId 4 and six entries,
            // indices 0 to 4 get title updates and index 5 is inserted.
            for (int i = 0; i < wallpaperIds.length(); i++) {
                if (maxResId == -1) { // no preset wallpaper records yet
                    values.clear();
                    values = buildValues(values, i, titles, thumbNames);
                    values.put("resid", i);
                    values.put("thumbnail_id", i);
                    Builder builder = ContentProviderOperation.newInsert(uri).withValues(values);
                    ops.add(builder.build());
                } else { // update wallpaper
                    // An index whose resource entry peeks as null deletes the row with that resid.
                    if (wallpaperIds.peekValue(i) == null) { // removed from the preset list
                        ops.add(ContentProviderOperation.newDelete(uri).withSelection(
                                "resid" + "=" + i, null).build());
                    } else { // new wallpaper
                        if (i > maxResId) {
                            values.clear();
                            values = buildValues(values, i, titles, thumbNames);
                            values.put("resid", i);
                            values.put("thumbnail_id", i);
                            ops.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
                        } else { // update title
                            values.clear();
                            // Passing null thumbnail names makes an update rewrite only the title,
                            // modify date and is_download, leaving the stored thumbnail_path
                            // untouched.
                            values = buildValues(values, i, titles, null);
                            Builder builder = ContentProviderOperation.newUpdate(uri).withValues(values);
                            builder.withSelection("resid" + "=" + i, null);
                            ops.add(builder.build());
                        }
                    }
                }
            }
            // The version preference is saved only after the batch succeeds, so a failed batch is
            // retried on the next onCreate. An empty wallpaper array yields no operations and
            // saves nothing.
            if (ops.size() > 0) {
                try {
                    resolver.applyBatch("com.qihoo360.ilauncher.theme.flywallpaper", ops);
                    WallpaperFiles.putIntPref(mActivity, "preset_wallpaper_version",
                            presetVersion);
                } catch (Exception e) {
                    Log.e("Wallpaper", e.toString());
                }
            }
            wallpaperIds.recycle();
            thumbIds.recycle();
        }
    }

    /**
     * Reuses the given ContentValues, or creates one when it is null, and returns it.
     */
    private ContentValues buildValues(ContentValues values, int i, String[] titles, String[] thumbNames) {
        if (values == null) {
            values = new ContentValues();
        }

        // A title is set only when the titles array reaches index i, so a shorter titles array
        // leaves later rows without a title value.
        if (titles != null && i < titles.length) {
            values.put("title", titles[i]);
        }
        if (thumbNames != null) {
            if (i < thumbNames.length) {
                values.put("thumbnail_path", WallpaperFiles.getLocalThumbnailDir() + thumbNames[i]);
            } else {
                // Falls back to a generated name when the names array is shorter. For example,
                // index 7 with five names gives the thumbnail directory plus "preset8".
                values.put("thumbnail_path", WallpaperFiles.getLocalThumbnailDir() + "preset" + (i + 1));
            }
        }
        values.put("modifydate", System.currentTimeMillis());
        // Marks the row as a preset, which is what the maxResId query in initPresetWallpapers
        // selects on.
        values.put("is_download", 1);
        return values;
    }

    private void onLoadFinished(int loadResult) {
        mLoading = false;
        // Only result 1 refreshes the grid and enables load-more on the scroll view; any other
        // result disables load-more and leaves the grid as it was.
        if (loadResult == 1) {
            refreshGrid();
            mScrollView.setCanloadmore(true);
        } else {
            mScrollView.setCanloadmore(false);
        }
    }

}
