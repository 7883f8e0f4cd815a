/*
 * Shows a full-screen, swipeable gallery of wallpapers taken from a shared list cache, and lets
 * the user preview, apply or delete the selected one. onCreate reads the list key, start index and
 * local flag from the intent, binds the views, and makes the activity the GalleryView's adapter.
 * The gallery then calls bindView for each page and setCurrentPosition when the selection changes.
 * setCurrentPosition updates the buttons and loads the full image from the cache, from a file
 * through an AsyncTask, or through a download thread. Applying a wallpaper ends in
 * onApplyStart/onFinish, which write the choice to the wallpaper content provider. The static
 * accessors at the end expose private state to the helper classes built in the field initializers.
 */
package com.qihoo360.ilauncher.flywallpaper.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.ilauncher.flywallpaper.view.GalleryImageView;
import com.qihoo360.ilauncher.flywallpaper.view.GalleryView;

import java.io.File;
import java.util.ArrayList;

import unnamed.StatManager;
import unnamed.AlertBuilder;
import unnamed.WindowHelper;
import unnamed.DeviceUtils;
import unnamed.DialogUtils;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.ResourceIds2;
import unnamed.WallpaperPreviewLoader;
import unnamed.WallpaperPageController;
import unnamed.PageControllerListener;
import unnamed.SoftBitmapCache;
import unnamed.ImageUtils;
import unnamed.ImageLoader;
import unnamed.WallpaperChangeObserver;
import unnamed.ApplyWallpaperCallback;
import unnamed.WallpaperThumbnailLoadCallback;
import unnamed.SizedImageLoadCallback;
import unnamed.ThumbnailApplyCallback;
import unnamed.WallpaperSetReceiver;
import unnamed.WallpaperMessageHandler;
import unnamed.WallpaperGestureListener;
import unnamed.WallpaperNetworkChangeReceiver;
import unnamed.WallpaperSdCardMissingDismissListener;
import unnamed.DeleteWallpaperListener;
import unnamed.ApplyWallpaperCallbackAlt;
import unnamed.ThumbnailCopyTask;
import unnamed.WallpaperDownloadThread;
import unnamed.LocalWallpaperItem;
import unnamed.WallpaperItem;
import unnamed.WallpaperListHolder;
import unnamed.WallpaperListCache;
import unnamed.HttpUtil;
import unnamed.DeviceUtil;
import unnamed.WallpaperBitmapUtils;
import unnamed.LoadCallback;
import unnamed.OriginalWallpaperCacheCleaner;
import unnamed.WallpaperContract;
import unnamed.WallpaperFiles;
import unnamed.WallpaperApplier;
import unnamed.WallpaperListener;
import unnamed.GalleryAdapter;

/**
 * Serves as its own click, touch, page-control, apply-result and gallery-adapter listener, so each
 * helper created in a field initializer is given this activity and calls back into it.
 */
public class WallpaperViewDetailImageActivity extends Activity implements View.OnClickListener, View.OnTouchListener, PageControllerListener, WallpaperListener, GalleryAdapter {
    /**
     * Monitor handed out by getDownloadLock for the helper classes to synchronize on; nothing in
     * this class locks it itself.
     */
    private final Object lock = new Object();
    
    private GalleryImageView imageView;
    /** 图片左右索引的图片 */
    private GalleryImageView imageLeft, imageRight;
    /** 壁纸的列表 */
    public ArrayList<WallpaperItem> wallpapers;
    /** 壁纸图片列表 */
    private GalleryView gallery;
    private TextView titleView;
    
    private Button previewButton;
    /** 应用当前壁纸的按钮 */
    private Button setButton;
    private ProgressDialog setWallpaperDialog;
    private ImageView deleteButton;
    private GestureDetector gestureDetector;
    /**
     * Starts true, so dispatchTouchEvent swallows every touch until onStart clears it; being
     * public, other code can set it again.
     */
    public  boolean touchLocked = true;
    
    /**
     * wallpaper_id of the provider row flagged is_current, or null when no row is. For network
     * lists it is compared with item titles to show the "already set" state.
     */
    String currentWallpaperId;
    /**
     * _id of the is_current row, or 0 when there is none. For local lists it is compared with
     * LocalWallpaperItem ids.
     */
    private long currentWallpaperDbId = 0;
    /**
     * Registered in onCreate on the wallpaper URI and its descendants, and unregistered in
     * onDestroy.
     */
    private ContentObserver observer = new WallpaperChangeObserver(this, new Handler());
    /**
     * The one full-image load in flight. Each new load cancels it first, and onStop cancels it
     * too.
     */
    private AsyncTask<Object, Void, Bitmap> loadTask;
    /**
     * Running apply task. cancelLocalSetTask cancels it before a new one starts, and onFinish
     * clears it.
     */
    private AsyncTask<Bitmap, Void, WallpaperItem> localSetTask;
    
    /**
     * Handler taken from the list holder, set only for network lists. bindView sends it message 0
     * when an item has no thumbnail URL.
     */
    private Handler handler;
    private WallpaperPreviewLoader previewPanel;
    /**
     * Keyed by full URL or thumbnail URL for network items, and by Integer preset index or path
     * string for local items.
     */
    private SoftBitmapCache bitmapCache = new SoftBitmapCache();
    private LoadCallback imageCallback = new ThumbnailApplyCallback(this);
    /**
     * Download thread started by loadWallpaper. A newer thread replaces it only after the old one
     * is stopped.
     */
    private WallpaperDownloadThread localLoadThread;
    
    private BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver(this);

    private String title;
    private WallpaperPageController overlayController; // 页
    private String networkType; // 网络类型
    /**
     * Never changed in this class; passed as the flags argument of ImageLoader.loadAsync.
     */
    private int loadFlags = 0;
    private boolean isLocal = false;
    /**
     * Set true when a non-WIFI apply begins, and reset when that apply cannot start for lack of
     * network; helpers read and write it through the accessors.
     */
    private boolean isDownloading = false;
    /**
     * Set in onStop and cleared in onStart, so helpers can tell whether the screen is still
     * visible.
     */
    private boolean isStopped = false;
    
    /**
     * Receives the what codes posted by postMessage, plus message 5 after the current-wallpaper
     * record changes.
     */
    private Handler updateHandler = new WallpaperMessageHandler(this);
    private GestureDetector.SimpleOnGestureListener gestureDetectorListener = new WallpaperGestureListener(this);
    
    /**
     * Starts true so that the first onStart without a card shows the toast: mounted false differs
     * from true, so the toast shows, and later starts without a card stay silent.
     */
    private boolean sdcardMounted = true;
    /**
     * Computed in onCreate only for network lists, and changed afterwards through
     * setNetworkConnected.
     */
    private boolean networkConnected = false;
    private BroadcastReceiver connectivityReceiver = new WallpaperNetworkChangeReceiver(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event handled, so no view receives it while touches are locked.
        if (touchLocked) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        StatManager.initialize(this);

        if (DeviceUtils.isSpecialRom()) {
            WindowHelper.applyTransparentStatusBar(getWindow());
        }
        
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent. onStart clamps only indexes past the end of the
        // list.
        int index = intent.getIntExtra("index", -1);
        isLocal = intent.getBooleanExtra("isLocal", false);
        title = intent.getStringExtra("title");
        String key = intent.getStringExtra("modelkey");
        WallpaperListHolder holder = WallpaperListCache.getOrCreate(key);
        // Finishing before any registration or view setup means nothing has to be released for
        // this path except in onDestroy.
        if (holder == null) {
            finish();
            return;
        }
        wallpapers = holder.getItems();
        // Network state, network type and the list handler are read only for network lists. Local
        // lists keep networkType null, so every "WIFI" comparison fails for them.
        if (!isLocal) {
            NetworkInfo networkInfo = HttpUtil.getActiveNetworkInfo(this);
            networkConnected = (networkInfo != null ? networkInfo.isConnected() : false);
            networkType = DeviceUtil.getNetworkTypeName(this);
            handler = holder.getHandler();
        }
        
        // Observer registration and the current-id lookup come before the views, so the first
        // button update already knows which wallpaper is applied.
        getContentResolver().registerContentObserver(WallpaperContract.CONTENT_URI, true, observer);
        loadCurrentWallpaperId();

        setContentView(LayoutIds2.wallpaper_view_image);
         // 显示的图片
        imageView = (GalleryImageView) findViewById(ResourceIds.image);
        // 上一页/下一页
        imageLeft = (GalleryImageView) findViewById(ResourceIds.image_left);
        imageRight = (GalleryImageView) findViewById(ResourceIds.image_right);
        // 图片滚动视图
        gallery = (GalleryView) findViewById(ResourceIds.scroller);
        // 返回按钮
        View back = findViewById(ResourceIds.back);
        back.setOnClickListener(this);
        // 壁纸标题
        titleView = (TextView) findViewById(ResourceIds.wallpaperTitle);
        //删除壁纸按钮
        deleteButton = (ImageView) findViewById(ResourceIds.wallpaper_delete);
        deleteButton.setOnClickListener(this);
        //预览按钮
        previewButton = (Button) findViewById(ResourceIds.button_preview);
        previewButton.setOnClickListener(this);
        // 设为壁纸按钮
        setButton = (Button) findViewById(ResourceIds.button_setwallpaper);
        setButton.setOnClickListener(this);
        
        // Network lists on WIFI hide delete, local lists show it, and network lists on other
        // networks keep whatever the layout sets.
        if (!isLocal && "WIFI".equals(networkType)) {
            deleteButton.setVisibility(View.GONE);
        } else if (isLocal){
            deleteButton.setVisibility(View.VISIBLE);
        }

        initPanels();
        View previewLayout = findViewById(ResourceIds.preview_model);
        previewLayout.setOnClickListener(this);
        previewPanel = new WallpaperPreviewLoader(this, previewLayout);
        // The gesture detector gets gallery touches through onTouch, and the adapter is set before
        // setSelection so the gallery can bind pages for the start index.
        gestureDetector = new GestureDetector(this, gestureDetectorListener); // 捕捉用户手势操作
        gallery.setOnTouchListener(this);
        gallery.setAdapter(this);
        gallery.setSelection(index);
    }
    
    /**
     * Gives the page controller the four edge panels and the loading indicator. Later calls show
     * and hide these panels and progress, and set the page count and current index.
     */
    private void initPanels() {
        overlayController = new WallpaperPageController(this);
        View leftview = findViewById(ResourceIds.leftview);
        View rightview = findViewById(ResourceIds.rightview);
        ViewGroup topview = (ViewGroup) findViewById(ResourceIds.topview);
        ViewGroup bottomview = (ViewGroup) findViewById(ResourceIds.bottomview);
        overlayController.bindPanels(leftview, rightview, topview, bottomview);
        View progress = findViewById(ResourceIds.loadingparent);
        View progressimg = findViewById(ResourceIds.loadingimg);
        TextView progressText = (TextView) findViewById(ResourceIds.loadingtextview);
        overlayController.bindProgress(progress, progressimg, progressText);
    }
    
    /**
     * 重新显示
     */
    @Override
    public void onStart() {
        super.onStart();

        // Unlocks touch input each time the screen becomes visible.
        touchLocked = false; // 打开锁
        isStopped = false;
        
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // Pairs with the unregister in onStop, so the receiver is live only between start and
        // stop.
        registerReceiver(wallpaperChangedReceiver, wallpaperFilter);
        registerConnectivityReceiver(); // network change
        
        boolean mounted =  Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()); // 查询SD卡挂载状态
        // Toasts only when the card goes from mounted to unmounted. With previous true and now
        // false the toast shows; on the next start, false against false shows nothing.
        if (!mounted && sdcardMounted != mounted) {
            Toast.makeText(this, ResourceIds2.error_no_sdcard, Toast.LENGTH_SHORT).show();
        }
        sdcardMounted = mounted;
        
        // Clamps the selection if the list shrank while stopped. For example, count 3 with
        // selection 5 gives index 2; an empty list closes the screen.
        int count = getCount(); // 页面数目
        int index = gallery.getSelection(); // 当前图片位置
        if (count == 0) {
            finish();
        } else {
            if (count <= gallery.getSelection()) {
                index = count - 1;
            }
            gallery.setSelection(index);
            overlayController.setPageCount(count, index);
        }
    }

    /**
     * 停止
     */
    @Override
    protected void onStop() {
        super.onStop();

        // Read by the helpers through isStopped so they can skip work after the screen leaves
        // view.
        isStopped = true;
        
        if (wallpaperChangedReceiver != null) { // 释放广播接收器wallpaperChangedReceiver
            unregisterReceiver(wallpaperChangedReceiver);
        }
        // Clears the thread's running flag, then interrupts it so that a blocked wait also ends.
        if (localLoadThread != null) { // 释放线程
          WallpaperDownloadThread.setRunning(localLoadThread, false);
          localLoadThread.interrupt();
        }
        if (loadTask != null) { // 取消异步加载图片
            loadTask.cancel(true);
        }
        unregisterConnectivityReceiver(); // 释放网络监听广播 connectivityReceiver
    }
    
    @Override
    public void onBackPressed() {
        if (previewPanel.isVisible()) { // 预览菜单可见的时候
            // Mode 0 undoes the mode 2 that the preview button sets on the center image.
            imageView.setMode(0);
            previewPanel.hide(); // 隐藏预览菜单
            overlayController.showPanels(); // 展示所有菜单
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * 注销监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering is wrapped so that a failure is logged and does not break destruction.
        try { // 释放观察者 observer
            getContentResolver().unregisterContentObserver(observer);
        } catch (Exception e) {
            Log.d("WallpaperViewDetailImageActivity", e.toString());
        }
        // Starts the cache cleaner each time this screen is destroyed.
        OriginalWallpaperCacheCleaner.startCleanup();
    }
    
    /**
     * Registered in onStart and unregistered in onStop; the receiver updates networkConnected
     * through the static setter.
     */
    private void registerConnectivityReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.setPriority(1000);
        registerReceiver(connectivityReceiver, intentFilter);
    }
    
    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }
    
    /**
     * Loads the full image for the page at index. A cached full URL just enables the buttons.
     * Otherwise it looks for the item's extra path or a file named by the MD5 of the full URL
     * under the local directory. With downloadNow and neither file present, it starts a download
     * thread. Otherwise it decodes whichever file exists, preferring the extra path. With
     * downloadNow false and no file, nothing loads. The file argument is only forwarded to the
     * thread.
     */
    private void loadWallpaper(int index, File file, boolean downloadNow) {
        WallpaperItem wallpaperItem = wallpapers.get(index);
        if (bitmapCache.isCached(wallpaperItem.getFullUrl())) {
            updateSetButton(true);
            setPreviewEnabled(true);
        } else {
            File localFile,
                    downloadFile;
            if (!TextUtils.isEmpty(wallpaperItem.getExtra())) { // 本地文件
                downloadFile = new File(wallpaperItem.getExtra());
            } else {
                downloadFile = null;
            }
            String name = WallpaperFiles.getLocalDir() + ImageUtils.md5(wallpaperItem.getFullUrl());
            localFile = new File(name);
            if (downloadNow && (downloadFile == null || !downloadFile.exists()) && (localFile == null || !localFile.exists())) {
                // Stops any earlier thread before a new one replaces the field, so only the newest
                // thread stays referenced as running.
                if (localLoadThread != null) {
                    localLoadThread.stop(false);
                }
                localLoadThread = new WallpaperDownloadThread(this, index, file == null ? null : file.getAbsolutePath());
                localLoadThread.start();
                // Posts what 0 with no path, arg or bitmap, so arg1 stays 0 and obj stays null.
                postMessage(0, null, -1, null);
            } else {
                if (localLoadThread != null) {
                    localLoadThread.stop(false);
                }
                // Cancels the previous decode so a late result for another page cannot overwrite
                // this one.
                if (loadTask != null && !loadTask.isCancelled()) {
                    loadTask.cancel(true);
                }

                if (downloadFile != null && downloadFile.exists()) {
                    loadTask = WallpaperBitmapUtils.loadFileAsync(this, wallpaperItem.getExtra(), index, imageCallback, false);
                } else if (localFile != null && localFile.exists()) {
                    loadTask = WallpaperBitmapUtils.loadFileAsync(this, localFile.getAbsolutePath(), index, imageCallback, false);
                }
            }
        }
    }
    
    /**
     * Only the preview button's enabled state changes; its text stays the same.
     */
    private void setPreviewEnabled(boolean enabled) {
        if (enabled) { // 可用
            this.previewButton.setEnabled(true);
        } else { // 不可用
            this.previewButton.setEnabled(false);
        }
    }
    
    private void updateSetButton(boolean enabled) {
        // Applies to the gallery's current selection, which must be a valid index into wallpapers.
        updateSetButtonState(enabled, gallery.getSelection());
    }
    
    /**
     * An item that is already applied always shows "already set" and is disabled, whatever enabled
     * says. Local items are matched by database id, network items by title against
     * currentWallpaperId. For any other item the text is reset and enabled is applied. A null or
     * empty list leaves the button unchanged.
     */
    private void updateSetButtonState(boolean enabled, int index) {
        if (wallpapers != null && wallpapers.size() != 0) {
            WallpaperItem item = wallpapers.get(index);
            // The cast holds because local lists contain LocalWallpaperItem entries.
            if (isLocal && ((LocalWallpaperItem) item).getId() == currentWallpaperDbId) { 
                this.setButton.setText(ResourceIds2.already_set_wallpaper);
                this.setButton.setEnabled(false);
                return;
            }

            if (!isLocal && !TextUtils.isEmpty(currentWallpaperId) && currentWallpaperId.equals(item.getTitle())) {
                this.setButton.setText(ResourceIds2.already_set_wallpaper);
                this.setButton.setEnabled(false);
                return;
            }
            
            if (!enabled) {
                this.setButton.setText(ResourceIds2.set_wallpaper);
                this.setButton.setEnabled(false);
            } else {
                this.setButton.setText(ResourceIds2.set_wallpaper);
                this.setButton.setEnabled(true);
            }
        }
        
    }
    
    /**
     * Delete is allowed only for a local item that is not the current wallpaper and has
     * presetIndex 0 or less. A null item leaves the button unchanged.
     */
    private void updateDeleteButton(LocalWallpaperItem localItem) {
        if (localItem != null) {
            if (currentWallpaperDbId != localItem.getId() && localItem.getPresetIndex() <= 0) {
                deleteButton.setEnabled(true);
            } else {
                deleteButton.setEnabled(false);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        final Dialog dialog;
        switch (id) {
            // Shown by onClick when a network apply finds the SD card unmounted.
            case 16773121: { // 无SD卡提示
                AlertBuilder builder = new AlertBuilder(this);
                builder.setTitle(ResourceIds2.dailog_no_sdcard_title);
                builder.setMessage(ResourceIds2.dailog_no_sdcard_message);
                builder.setPositiveButton(ResourceIds2.confirm, new WallpaperSdCardMissingDismissListener(this));
                dialog = builder.create();
                break;
            }
            case 16773136: { // 设置壁纸进度
                // The progress dialog is created once and reused. onApplyStart replaces it with one
                // from DialogUtils, and onFinish sets it back to null.
                if (setWallpaperDialog == null) {
                    setWallpaperDialog = new ProgressDialog(this);
                    setWallpaperDialog.setMessage(getString(ResourceIds2.set_wallpaper_dialog));
                    setWallpaperDialog.setIndeterminate(true);
                    setWallpaperDialog.setCancelable(false);
                }
                dialog = setWallpaperDialog;
                break;
            }
            // Shown by the delete button for non-preset local items; confirming hands the work to
            // DeleteWallpaperListener.
            case 16773120: { // 确认删除
                AlertBuilder builder = new AlertBuilder(this);
                builder.setTitle(ResourceIds2.wallpaper);
                builder.setMessage(ResourceIds2.wallpaper_delete_confirm_message);
                builder.setPositiveButton(ResourceIds2.confirm, new DeleteWallpaperListener(this));
                builder.setNegativeButton(ResourceIds2.cancel, null);
                dialog = builder.create();
                break;
            }
            default: {
                dialog = super.onCreateDialog(id);
            }
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.back) { // 返回壁纸配置界面
            finish();
            return;
        } else if (id == ResourceIds.wallpaper_delete) {
            // The delete button does nothing for network lists. Preset items only get a toast, and
            // other items ask for confirmation.
            if (isLocal) {
                LocalWallpaperItem item = (LocalWallpaperItem) wallpapers.get(gallery.getSelection());
                if (item.getPresetIndex() > 0) {
                    Toast.makeText(this, ResourceIds2.wallpaper_local_res_undeletable, Toast.LENGTH_SHORT).show();
                } else {
                    showDialog(16773120);
                }
            }
            return;
        } else if (id == ResourceIds.button_preview) { // 预览
            // The side images are reset to mode 0 only when the center image reports state 1.
            this.imageView.setMode(2);
            if (this.imageView.getState() == 1) {
                this.imageLeft.setMode(0);
                this.imageRight.setMode(0);
            }
            this.overlayController.hidePanels();
            this.previewPanel.showPreview();
            return;
        } else if (id == ResourceIds.preview_model) { // 取消预览
            // Tapping the preview layer leaves preview the same way onBackPressed does, and also
            // resets both side images.
            this.previewPanel.hide();
            this.imageLeft.setMode(0);
            this.imageRight.setMode(0);
            this.imageView.setMode(0);
            this.overlayController.showPanels();
            return;
        } else if (id == ResourceIds.button_setwallpaper) { // 设置壁纸
            WallpaperItem item = wallpapers.get(gallery.getSelection()); // 获取当前页面的壁纸item
            // Disables the button before any branch runs. The no-network branch, loadWallpaper's
            // enable paths and showSetWallpaperFailed turn it back on.
            updateSetButton(false);
            if (!isLocal) { // 网络图片
                if (!sdcardMounted){ // SD卡未挂载
                    showDialog(16773121);
                } else {
                    if (!WallpaperFiles.hasEnoughSpace(1)) {
                        Toast.makeText(this, ResourceIds2.error_sdcard_no_space, Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.isEmpty(title)) {
                            StatManager.isWallpaperCategoryUsedEnabled(title);
                        }
                        
                        // file comes from the extra data, and extraFile from the extra path.
                        // localFile and localThumbnail reuse the extra path's file name under the
                        // local and thumbnail directories. For example, "/a/b/x.jpg" gives name
                        // "x.jpg". With no separator, lastIndexOf returns -1, +1 gives 0, and the
                        // whole string becomes the name.
                        String data = item.getExtraData();
                        File file;
                        if (!TextUtils.isEmpty(data)) {
                            file = new File(data);
                        } else {
                            file = null;
                        }
                        String extra = item.getExtra();
                        File extraFile;
                        File localFile;
                        File localThumbnail;
                        if (!TextUtils.isEmpty(extra)) {
                            String name = extra.substring(extra.lastIndexOf(File.separator) + 1);
                            String path = WallpaperFiles.getLocalDir() + name;
                            localFile = new File(path);
                            path = WallpaperFiles.getLocalThumbnailDir() + name;
                            localThumbnail = new File(path);
                            extraFile = new File(extra);
                        } else {
                            extraFile = null;
                            localFile = null;
                            localThumbnail = null;
                        }
                        
                        // On WIFI, an item with an extra path copies its files and then applies.
                        // The image source falls back from extraFile to file, then to null when
                        // neither exists. One row pairs the source with localFile, the other pairs
                        // the item's thumbnail with localThumbnail.
                        if ("WIFI".equals(networkType)) { // WIFI网络
                            if (!TextUtils.isEmpty(item.getExtra())) {
                                if (extraFile == null || !extraFile.exists()) {
                                    if (file == null || !file.exists()) {
                                        extraFile = null;
                                    } else {
                                        extraFile = file;
                                    }
                                }
                                ThumbnailCopyTask copyTask = new ThumbnailCopyTask(this, new ApplyWallpaperCallbackAlt(this, item), this);
                                // 执行缩略图拷贝任务
                                copyTask.execute(new Object[][]{{extraFile, localFile, null}, {null, localThumbnail, item.getThumbnail()}});
                            } else {
                                showSetWallpaperFailed();
                            }
                        } else { // 其他网络
                            // Other networks try three sources in order: the extra-data file
                            // applies the displayed drawable directly, the extra file is copied
                            // and then applied, and otherwise the image is downloaded if
                            // connected.
                            isDownloading = true;
                            if (file != null && file.exists()) {
                                cancelLocalSetTask();
                                // Applies the drawable the center image shows now, so the full
                                // image must already be on screen.
                                localSetTask = WallpaperApplier.setDrawableAsync(this, this.imageView.getDrawable(), item, this);
                            } else if (extraFile != null && extraFile.exists()) {
                                ThumbnailCopyTask copyTask = new ThumbnailCopyTask(this, new ApplyWallpaperCallback(this, item), this);
                                copyTask.execute(new Object[][]{{new File(extra), localFile, null}, {null, localThumbnail, item.getThumbnail()}});
                            } else {
                                if (networkConnected) {
                                    // downloadNow true starts the thread when no local copy
                                    // exists, and file is passed on as its target path.
                                    loadWallpaper(gallery.getSelection(), file, true);
                                } else {
                                    // Undoes the downloading flag and re-enables the button, since
                                    // no task was started.
                                    isDownloading = false;
                                    updateSetButton(true);
                                    Toast.makeText(this, ResourceIds2.error_no_network, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            } else { // 本地图片
                // Preset items are reported to StatManager before applying; local items always use
                // the displayed drawable.
                if (((LocalWallpaperItem) item).getPresetIndex() > 0) {
                    StatManager.isWallpaperDefaultEnabled(item.getFilePath());
                }
                cancelLocalSetTask();
                localSetTask = WallpaperApplier.setDrawableAsync(this, this.imageView.getDrawable(), item, this);
            }
        }
    }
    
    /**
     * Reads the first row with is_current=1. Column 0 is wallpaper_id and column 1 is _id,
     * matching the projection order. With no row or a null cursor, both fields are reset.
     */
    private void loadCurrentWallpaperId() {
        Cursor cursor = getContentResolver().query(WallpaperContract.CONTENT_URI, 
                new String[]{"wallpaper_id", "_id"}, 
                "is_current=?", 
                new String[]{"1"}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                currentWallpaperId = cursor.getString(0);
                currentWallpaperDbId = cursor.getLong(1);
            } else {
                currentWallpaperId = null;
                currentWallpaperDbId = 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Returns the _id of the first row whose wallpaper_id matches, or -1 when no row does or the
     * cursor is null.
     */
    private long findWallpaperDbId(String wallpaperId) {
        Cursor cursor = getContentResolver().query(WallpaperContract.CONTENT_URI,
                new String[]{"wallpaper_id", "_id"},
                "wallpaper_id=?",
                new String[]{wallpaperId},
                null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }
    
    /**
     * Writes the applied network wallpaper as current. The item's title goes into wallpaper_id and
     * its file path into title, and both dates get the same timestamp. An existing row with that
     * wallpaper_id is updated; otherwise a new row is inserted. Message 5 then tells updateHandler
     * the record changed.
     */
    private void saveWallpaperRecord(String path, String thumbnailPath, WallpaperItem item) {
        long currentTime = System.currentTimeMillis();
        ContentValues cv = new ContentValues();
        cv.put("path", path);
        cv.put("thumbnail_path", thumbnailPath);
        cv.put("title", item.getFilePath());
        cv.put("author", item.getAuthor());
        cv.put("modifydate", currentTime);
        cv.put("lastusedate", currentTime);
        cv.put("is_current", 1);
        cv.put("wallpaper_id", item.getTitle());
        long id = findWallpaperDbId(item.getTitle());
        if (id != -1) {
            // id is a long, so the concatenated selection holds only digits.
            this.getContentResolver().update(WallpaperContract.CONTENT_URI, cv, "_id=" + id, null);
        } else {
            this.getContentResolver().insert(WallpaperContract.CONTENT_URI, cv);
        }
        this.updateHandler.sendEmptyMessage(5);
    }

    /**
     * 设置壁纸失败
     */
    private void showSetWallpaperFailed() {
        // Re-enables the set button so the user can try again.
        Toast.makeText(this, ResourceIds2.set_wallpaper_fail, Toast.LENGTH_SHORT).show();
        updateSetButton(true);
    }
    
    /**
     * Builds a message for updateHandler. path and bitmap both go into obj, so when both are given
     * the bitmap wins because it is set last. An arg of -1 leaves arg1 at 0; for example (0, null,
     * -1, null) sends only what 0.
     */
    private void postMessage(int what, String path, int arg, Bitmap bitmap) {
        Message message = new Message();
        message.what = what;
        if (path != null) {
            message.obj = path;
        }
        if (arg != -1) {
            message.arg1 = arg;
        }
        if (bitmap != null) {
            message.obj = bitmap;
        }
        this.updateHandler.sendMessage(message);
    }
    
    private void cancelLocalSetTask() {
        // The field is cleared only when a cancel happened; a task that was already cancelled
        // stays referenced.
        if (localSetTask != null && !localSetTask.isCancelled()) {
            localSetTask.cancel(true);
            localSetTask = null;
        }
    }

    /**
     * Replaces the dialog field with one shown through DialogUtils, which onFinish later
     * dismisses.
     */
    @Override
    public void onApplyStart() {
        setWallpaperDialog = DialogUtils.showProgressDialog(this, null, 
                getString(ResourceIds2.set_wallpaper_dialog), true, false);
    }

    @Override
    public void onFinish(WallpaperItem item) {
        if (item == null) { // 壁纸设置失败
            showSetWallpaperFailed();
        } else {
            if (isLocal) { // 本地壁纸
                LocalWallpaperItem localItem = (LocalWallpaperItem) item;
                ContentValues values = new ContentValues();
                values.put("lastusedate", System.currentTimeMillis());
                values.put("is_current", 1);
                this.getContentResolver().update(WallpaperContract.CONTENT_URI, values, "_id=" + localItem.getId(), null);
                localItem.setSelected(true); // 选择的状态
                currentWallpaperDbId = localItem.getId();
                updateHandler.sendEmptyMessage(5);
                updateDeleteButton(localItem);
            } else { // 网络壁纸
                String data = item.getExtraData();
                String name = data.substring(data.lastIndexOf(File.separator) + 1);
                String thumbnailPath = WallpaperFiles.getLocalThumbnailDir() + name;
                saveWallpaperRecord(data, thumbnailPath, item);
            }
        }
        // Both the success and failure paths clear the task and dismiss the dialog.
        localSetTask = null;
        DialogUtils.dismissProgressDialog(setWallpaperDialog, this);
        setWallpaperDialog = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gallery touches go only to the gesture detector, whose result tells the gallery whether
        // the touch was handled.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which makes onStart finish the screen.
        return wallpapers == null ? 0 : wallpapers.size();
    }

    @Override
    public void bindView(View normalView, int position) {
        ImageView imageView = (ImageView) normalView;
        if (position < 0 || position >= getCount()) {
            imageView.setImageBitmap(null);
            return;
        }
        int diff = position - gallery.getSelection();
        if (isLocal) {
            LocalWallpaperItem item = (LocalWallpaperItem) wallpapers.get(position);
            // The key must match the one loadLocalBitmap checks: an Integer preset index for
            // presets, the path string otherwise.
            Bitmap bitmap = bitmapCache.getBitmap(item.getPresetIndex() > 0 ? Integer.valueOf(item.getPresetIndex()) : item.getPath());
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = item.getThumbnail();
                if (bitmap == null || bitmap.isRecycled()) {
                    imageView.setImageBitmap(null);
                    WallpaperThumbnailLoadCallback callback = new WallpaperThumbnailLoadCallback(this, item, diff, imageView);
                    // A thumbnail resource id above 0 loads from resources; otherwise the item's
                    // name is decoded as a file.
                    if (item.getThumbResId() > 0) { // 有缩略图资源时从资源加载
                        WallpaperBitmapUtils.loadResourceAsync(this, item.getThumbResId(), position, callback, true);
                    } else {
                        WallpaperBitmapUtils.loadFileAsync(this, item.getName(), position, callback, true);
                    }
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            String thumbnail = wallpapers.get(position).getImageUrl(); // 获取缩略图地址
            // A missing thumbnail URL clears the page and sends message 0 to the list's handler.
            if (thumbnail == null || "".equals(thumbnail)) {
                imageView.setImageBitmap(null);
                handler.sendEmptyMessage(0);
            } else {
                String url = wallpapers.get(position).getFullUrl(); // 大图url
                // The full-size bitmap is preferred, then the cached thumbnail, and only then a
                // network load.
                Bitmap bitmap = bitmapCache.getBitmap(url); // 有本地缓存就采用
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = bitmapCache.getBitmap(thumbnail);
                    if (bitmap == null || bitmap.isRecycled()) {
                        imageView.setImageBitmap(null);
                        SizedImageLoadCallback callback = new SizedImageLoadCallback(this, position, diff, url, imageView);
                        ImageLoader.loadAsync("picwall", thumbnail, callback, loadFlags);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }
    
    @Override
    public void setCurrentPosition(int position) {
        overlayController.setCurrentIndex(position); // 显示点
        if (position < 0 || position >= getCount()) {
            return;
        }
        
        if (!isLocal) {
            this.overlayController.hideProgress();
            // Refreshes the mount flag on every page change without a toast; only onStart shows
            // the toast.
            sdcardMounted =  Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            // On WIFI the buttons stay disabled until loadWallpaper finds or fetches the full
            // image. Other networks enable the set button at once and never start a download from
            // here.
            if ("WIFI".equals(this.networkType)) { // wifi 网络
                this.updateSetButtonState(false, position); // 设为壁纸按钮禁用
                this.setPreviewEnabled(false); // 预览按钮不可用
                this.loadWallpaper(position, null, true);
            } else { // 不是wifi网络
                this.updateSetButtonState(true, position); // 设为壁纸按钮可用
                this.loadWallpaper(position, null, false);
            }
        } else { // 本地壁纸的操作
            this.updateSetButtonState(false, position); // 设为壁纸按钮禁用
            this.updateDeleteButton((LocalWallpaperItem) wallpapers.get(position)); // 更新删除按钮
            this.loadLocalBitmap(position); // 加载本地bitmap
        }
        this.titleView.setText(wallpapers.get(position).getFilePath()); // 更新壁纸名称
    }
    
    /**
     * Enables the buttons if the cache already holds this item under its preset-index or path key.
     * Otherwise it cancels the running load and decodes the preset resource or the file. Presets
     * use the device's ARGB support flag; files pass false.
     */
    private void loadLocalBitmap(int index) {
        LocalWallpaperItem item = (LocalWallpaperItem) wallpapers.get(index);
        if (bitmapCache.isCached(item.getPresetIndex() > 0 ? Integer.valueOf(item.getPresetIndex()) : item.getPath())) {
            setPreviewEnabled(true); // 预览可用
            updateSetButton(true); // 设壁纸可用
        } else {
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            
            if (item.getPresetIndex() > 0) {
                loadTask = WallpaperBitmapUtils.loadResourceAsync(this, item.getPresetIndex(), index, imageCallback, DeviceUtils.isArgbSupported());
            } else {
                loadTask = WallpaperBitmapUtils.loadFileAsync(this, item.getPath(), index, imageCallback, false);
            }
        }
    }
    
    @Override
    public void onPrevious() { // 点击左边菜单 本地向左滑动一个view
        // Moves one page back, and onNext one page forward. The new index goes to the gallery
        // without a bounds check here.
        gallery.setSelection(gallery.getSelection() - 1);
    }
    
    @Override
    public void onNext() { // 点击右边菜单，本地向右滑动一个view
        gallery.setSelection(gallery.getSelection() + 1);
    }


    // Accessors used by the handlers, callbacks and threads of this screen.
    public static void sendMessage(WallpaperViewDetailImageActivity activity, int what, String path, int arg, Bitmap bitmap) {
        // Static accessors take the activity as their first argument and give helper classes
        // access to private fields and methods.
        activity.postMessage(what, path, arg, bitmap);
    }

    public static boolean isSaveToFile(WallpaperViewDetailImageActivity activity) {
        // Reports the last known SD card mount state, updated in onStart and setCurrentPosition.
        return activity.sdcardMounted;
    }

    public static Object getDownloadLock(WallpaperViewDetailImageActivity activity) {
        return activity.lock;
    }

    public static SoftBitmapCache getBitmapCache(WallpaperViewDetailImageActivity activity) {
        return activity.bitmapCache;
    }

    public static GalleryView getGallery(WallpaperViewDetailImageActivity activity) {
        return activity.gallery;
    }

    public static GalleryImageView getImageView(WallpaperViewDetailImageActivity activity) {
        return activity.imageView;
    }

    public static GalleryImageView getImageLeft(WallpaperViewDetailImageActivity activity) {
        return activity.imageLeft;
    }

    public static GalleryImageView getImageRight(WallpaperViewDetailImageActivity activity) {
        return activity.imageRight;
    }

    public static boolean isDownloadingState(WallpaperViewDetailImageActivity activity) {
        return activity.isDownloading;
    }

    /**
     * Each static setter stores the value and returns it unchanged.
     */
    public static boolean setDownloading(WallpaperViewDetailImageActivity activity, boolean downloading) {
        activity.isDownloading = downloading;
        return downloading;
    }

    public static String getNetworkType(WallpaperViewDetailImageActivity activity) {
        return activity.networkType;
    }

    public static void setPreviewEnabled(WallpaperViewDetailImageActivity activity, boolean enabled) {
        activity.setPreviewEnabled(enabled);
    }

    public static void updateSetButtonFor(WallpaperViewDetailImageActivity activity, boolean enabled) {
        activity.updateSetButton(enabled);
    }

    public static AsyncTask<Object, Void, Bitmap> getLoadTask(WallpaperViewDetailImageActivity activity) {
        return activity.loadTask;
    }

    public static AsyncTask<Object, Void, Bitmap> setLoadTask(WallpaperViewDetailImageActivity activity,
            AsyncTask<Object, Void, Bitmap> task) {
        activity.loadTask = task;
        return task;
    }

    public static AsyncTask<Bitmap, Void, WallpaperItem> setLocalSetTask(WallpaperViewDetailImageActivity activity,
            AsyncTask<Bitmap, Void, WallpaperItem> task) {
        activity.localSetTask = task;
        return task;
    }

    public static WallpaperPageController getOverlayController(WallpaperViewDetailImageActivity activity) {
        return activity.overlayController;
    }

    public static WallpaperDownloadThread getLocalLoadThread(WallpaperViewDetailImageActivity activity) {
        return activity.localLoadThread;
    }

    public static boolean isStopped(WallpaperViewDetailImageActivity activity) {
        return activity.isStopped;
    }

    public static Button getSetButton(WallpaperViewDetailImageActivity activity) {
        return activity.setButton;
    }

    public static void cancelSetTask(WallpaperViewDetailImageActivity activity) {
        // Cancels a running apply task, with the same rules as cancelLocalSetTask.
        activity.cancelLocalSetTask();
    }

    public static void showSetFailure(WallpaperViewDetailImageActivity activity) {
        activity.showSetWallpaperFailed();
    }

    public static boolean isNetworkConnected(WallpaperViewDetailImageActivity activity) {
        return activity.networkConnected;
    }

    public static boolean setNetworkConnected(WallpaperViewDetailImageActivity activity, boolean connected) {
        activity.networkConnected = connected;
        return connected;
    }

    public static boolean isLocal(WallpaperViewDetailImageActivity activity) {
        return activity.isLocal;
    }

    public static void loadCurrentWallpaper(WallpaperViewDetailImageActivity activity) {
        // Re-reads the current wallpaper ids from the provider, for example when the content
        // observer sees a change.
        activity.loadCurrentWallpaperId();
    }
}
