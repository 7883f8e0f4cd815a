/*
 * Browses installed wallpapers in a paged gallery of four per page beside a large preview, and
 * lets the user apply or delete the selected one. currentIndex ties the pieces together: gallery
 * taps set it through selectWallpaper, the buttons act on the item at that index, and
 * refreshPreview drops that item in onResume once it reports itself deleted. Applying and deleting
 * run through separate task and callback classes, which reach the progress dialog, handler and
 * preview state through the static accessors at the bottom. Leaving the screen returns RESULT_OK
 * with extras flagging whether any wallpaper, or any local or external one, was removed.
 */
package com.qihoo360.ilauncher.theme;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.theme.components.MyGalleryView;
import com.qihoo360.ilauncher.ui.components.MySlideView2;
import com.qihoo360.launcher.baseactivity.ActivityBase;
import com.qihoo360.launcher.view.LinearLayout;

import java.util.List;

import unnamed.ApplyDefaultTask;
import unnamed.ApplyWallpaperTask;
import unnamed.ConfigurationUtils;
import unnamed.LauncherUtils;
import unnamed.DeleteCallback;
import unnamed.DialogUtils;
import unnamed.ExternalWallpaperItem;
import unnamed.GalleryPageTask;
import unnamed.LocalWallpaperItem;
import unnamed.OnGalleryScrollListener;
import unnamed.PreviewHandler;
import unnamed.StatisticsReporter;
import unnamed.WallpaperItem;

public class WallpaperPreviewActivity extends ActivityBase implements View.OnClickListener,
        OnGalleryScrollListener {

    private MyGalleryView gallery;

    private ImageView previewImage;

    private TextView applyButton;

    private TextView nameView;

    private Button deleteButton;

    private int currentIndex;

    private List wallpaperList;

    private LinearLayout bottomBar;

    private int galleryPage;

    private ImageView backButton;

    /**
     * Taken from the launching intent. Together with defaultDrawable, it decides whether Apply on
     * the first item applies the default wallpaper instead.
     */
    private boolean hasWallpaperInUse = false;

    private View previewView;

    private Drawable defaultDrawable;

    private ProgressDialog progressDialog = null;

    /**
     * Set once any wallpaper is removed from the list. Reported back as an extra by
     * finishWithResult.
     */
    private boolean wallpaperDeleted = false;

    private boolean attachedWallpaperDeleted = false;

    /**
     * True only while updateGallery rebuilds the pages. Other code can read it through
     * isUpdatingGallery.
     */
    private boolean updatingGallery = false;

    private final Handler handler = new PreviewHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigurationUtils.init(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_wallpaper_preview_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so that a wallpaper deleted while the activity was in the
        // background is removed from the list.
        refreshPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gallery != null) {
            gallery.release();
        }
        // Called after super.onDestroy, so the gallery and wallpaper items are released last.
        releaseWallpapers();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateBottomBarPadding();
        updateImagePadding();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Extras are added only when true. A result without them means nothing was deleted.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (wallpaperDeleted) {
            intent.putExtra("wallpaper_deleted", wallpaperDeleted);
        }
        if (attachedWallpaperDeleted) {
            intent.putExtra("attached_wallpaper_deleted",
                    attachedWallpaperDeleted);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Acts only when the current item is flagged as deleted. It then removes the item, records the
     * deletion, and marks attachedWallpaperDeleted if it was a local or external wallpaper. The |=
     * keeps an earlier true. If the removed item was last, the index steps back. For example, with
     * 3 items and index 2, the list shrinks to 2 and the index becomes 1. The gallery is rebuilt
     * because page contents shift after a removal.
     */
    private void refreshPreview() {
        if (currentIndex >= 0 && currentIndex < wallpaperList.size()) {
            WallpaperItem wallpaperInfo = (WallpaperItem) wallpaperList.get(currentIndex);
            if (wallpaperInfo == null || !wallpaperInfo.isDeleted()) {
                return;
            }

            wallpaperList.remove(currentIndex);
            wallpaperDeleted = true;
            attachedWallpaperDeleted |= wallpaperInfo instanceof LocalWallpaperItem
                    || wallpaperInfo instanceof ExternalWallpaperItem;
            if (currentIndex == wallpaperList.size()) {
                currentIndex = wallpaperList.size() - 1;
            }

            wallpaperInfo = (WallpaperItem) wallpaperList.get(currentIndex);
            if (wallpaperInfo != null) {
                nameView.setText(wallpaperInfo.getTitle());
                deleteButton.setVisibility(wallpaperInfo.isDeletable() ? View.VISIBLE : View.GONE);

                Bitmap bitmap = wallpaperInfo.getBitmap();
                if (isBitmapValid(bitmap)) {
                    previewImage.setImageBitmap(bitmap);
                } else {
                    previewImage.setImageBitmap(null);
                }

                updateGallery();
            }
        }
    }

    /**
     * Calls release on each item before the list is dropped. initViews also calls it, so any
     * earlier list is freed before a reload.
     */
    private void releaseWallpapers() {
        if (wallpaperList != null) {
            for (int i = 0; i < wallpaperList.size(); i++) {
                WallpaperItem info = (WallpaperItem) wallpaperList.get(i);
                if (info != null) {
                    info.release();
                }
            }
            wallpaperList.clear();
            wallpaperList = null;
        }
    }

    /**
     * The views must be looked up before loadWallpapers, which sets button listeners and text.
     * updateGallery must follow loadWallpapers, because it pages through wallpaperList.
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.theme_name);
        applyButton = (TextView) findViewById(R.id.theme_apply);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        updateBottomBarPadding();
        deleteButton = (Button) findViewById(R.id.theme_delete);
        gallery = (MyGalleryView) findViewById(R.id.theme_wallpaper_gallery);
        gallery.setOnScrollListener(this);
        previewImage = (ImageView) findViewById(R.id.wallpaper_preview_image);
        updateImagePadding();
        backButton = (ImageView) findViewById(R.id.theme_back_btn);

        wallpaperDeleted = false;
        attachedWallpaperDeleted = false;
        releaseWallpapers();

        Intent intent = this.getIntent();
        String wallpaperId = intent.getStringExtra("WallpaperCurrentId");
        hasWallpaperInUse = intent.getBooleanExtra("has_wallpaper_in_using", false);
        loadWallpapers(wallpaperId);
        updateGallery();
        Bitmap bitmap = ((WallpaperItem) wallpaperList.get(currentIndex)).getBitmap();
        if (isBitmapValid(bitmap)) {
            previewImage.setImageBitmap(bitmap);
        } else {
            previewImage.setImageBitmap(null);
        }
    }

    private void updateGallery() {
        updatingGallery = true;
        // Page count is the list size divided by 4, rounded up. For example, 9 wallpapers give 3
        // pages, and currentIndex 5 lands on page 5/4=1.
        int count = (wallpaperList == null) ? 0 : (wallpaperList.size() % 4 == 0 ? wallpaperList
                .size() / 4 : wallpaperList.size() / 4 + 1);
        int page = currentIndex / 4;

        // Pages are rebuilt from scratch each time, with no view reuse.
        gallery.removeAllViews();
        for (int i = 0; i < count; i++) {
            View slideView = createGalleryPage(i, wallpaperList, null);
            gallery.addView(slideView);
        }

        gallery.scrollToScreen(page);

        galleryPage = page;
        updatingGallery = false;
    }

    private void updateBottomBarPadding() {
        if (LauncherUtils.isPortrait(this)) {
            int marginBottom = (int) getResources().getDimension(
                    R.dimen.theme_wallpaper_preview_portrait_apply_marginBottom);
            bottomBar.setPadding(0, 0, 0, marginBottom);
        } else {
            int marginBottom = (int) getResources().getDimension(
                    R.dimen.theme_wallpaper_preview_landscape_apply_marginBottom);
            int marginTop = (int) getResources().getDimension(
                    R.dimen.theme_wallpaper_preview_landscape_apply_marginTop);
            bottomBar.setPadding(0, marginTop, 0, marginBottom);
        }
    }

    /**
     * Applies the landscape top margin in either orientation and keeps the other three paddings.
     */
    private void updateImagePadding() {
        if (previewImage != null) {
            int marginTop = (int) getResources().getDimension(
                    R.dimen.theme_wallpaper_preview_landscape_apply_marginTop);
            previewImage.setPadding(previewImage.getPaddingLeft(), marginTop,
                    previewImage.getPaddingRight(), previewImage.getPaddingBottom());
        }
    }

    /**
     * With no convertView a fresh page layout is inflated. Otherwise the given view is refilled in
     * place. GalleryPageTask fills it with the four items of the given page.
     */
    private View createGalleryPage(int page, List dataList, View convertView) {
        LayoutInflater inflater =
                (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        if (convertView == null) {
            gridView = inflater.inflate(R.layout.theme_detail_view_recent_slideview_layout, null);
        } else {
            gridView = convertView;
        }
        GalleryPageTask loader = new GalleryPageTask(this, gridView, dataList);
        loader.load(page);
        return gridView;
    }

    /**
     * The tapped view's id is used directly as the list index, so gallery item views must carry
     * their list position as id.
     */
    private void selectWallpaper(View view) {
        currentIndex = view.getId();

        WallpaperItem wallpaperInfo = (WallpaperItem) wallpaperList.get(view.getId());
        nameView.setText(wallpaperInfo.getTitle());

        Bitmap bitmap = wallpaperInfo.getBitmap();
        if (isBitmapValid(bitmap)) {
            previewImage.setImageBitmap(bitmap);
        } else {
            previewImage.setImageBitmap(null);
        }
        updateButtons(wallpaperInfo);
    }

    private boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * currentIndex becomes the position of the item whose id equals wallpaperId, or 0 when none
     * match. Button listeners, gallery position and title are set only when the list is non-empty.
     */
    private void loadWallpapers(String wallpaperId) {
        currentIndex = -1;
        wallpaperList = WallpaperItem.getAllWallpapers(this);
        for (int i = 0; i < wallpaperList.size(); i++) {
            WallpaperItem info = (WallpaperItem) wallpaperList.get(i);
            if (info.getId().equals(wallpaperId)) {
                currentIndex = i;
                break;
            }
        }

        if (currentIndex == -1) {
            currentIndex = 0;
        }

        if (!wallpaperList.isEmpty()) {
            WallpaperItem wallpaperInfo = (WallpaperItem) wallpaperList.get(currentIndex);
            updateButtons(wallpaperInfo);
            applyButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            gallery.setCurrentChildIndex(currentIndex);
            if (!wallpaperList.isEmpty()) {
                nameView.setText(wallpaperInfo.getTitle());
            }
        }
    }

    private void updateButtons(WallpaperItem wallpaperInfo) {
        applyButton.setText(getResources().getString(R.string.theme_apply_wallpaper));
        if (wallpaperInfo.isDeletable()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Apply on the first item uses the default-wallpaper task only when no wallpaper is in use and
     * defaultDrawable is set. Otherwise the item at currentIndex is applied.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_back_btn:
                finishWithResult();
                break;

            case R.id.theme_apply:
                if (!hasWallpaperInUse && currentIndex == 0 && defaultDrawable != null) {
                    applyDefaultWallpaper();
                } else {
                    applyWallpaper((WallpaperItem) wallpaperList.get(currentIndex));
                }
                break;

            case R.id.theme_delete:
                deleteWallpaper((WallpaperItem) wallpaperList.get(currentIndex));
                break;

            default:
                break;
        }
    }

    /**
     * The progress dialog is kept in progressDialog, where the running task can reach it through
     * getProgressDialog.
     */
    private void applyWallpaper(WallpaperItem mWallpaperInfo) {
        progressDialog =
                DialogUtils.showProgress(this, this.getResources().getString(
                                R.string.theme_applying_wallpaper_title),
                        this.getResources().getString(R.string.theme_applying_wallpaper_message),
                        true, false);
        StatisticsReporter.report(this.getString(R.string.theme_wallpaper_title));

        ApplyWallpaperTask applyTask = new ApplyWallpaperTask(this, mWallpaperInfo);
        applyTask.start();
    }

    private void applyDefaultWallpaper() {
        progressDialog =
                DialogUtils.showProgress(this, this.getResources().getString(
                                R.string.theme_applying_wallpaper_title),
                        this.getResources().getString(R.string.theme_applying_wallpaper_message),
                        true, false);

        ApplyDefaultTask applyDefaultTask = new ApplyDefaultTask(this);
        applyDefaultTask.start();
    }

    /**
     * Removal from the list is not done here. It happens in refreshPreview once the item reports
     * isDeleted.
     */
    private void deleteWallpaper(WallpaperItem wallpaperInfo) {
        wallpaperInfo.delete(new DeleteCallback(this));
    }

    /**
     * Only event 0 is handled. Scrolling forward fills the page after the new one, and scrolling
     * back fills the page before it, if that neighbour exists and has no tag yet. For example,
     * moving from page 1 to page 2 of 5 fills page 3. galleryPage is then updated even when
     * childIndex is out of range.
     */
    @Override
    public void onScroll(MySlideView2 gallery, int event, int childIndex) {
        if (event == 0) {
            if (childIndex >= 0 && childIndex < gallery.getChildCount()) {
                if (childIndex > galleryPage && childIndex + 1 != gallery.getChildCount()) {
                    View v = gallery.getChildAt(childIndex + 1);
                    if (v != null && !hasTag(v)) {
                        createGalleryPage(childIndex + 1, wallpaperList, v);
                    }
                } else if (childIndex < galleryPage && childIndex != 0) {
                    View v = gallery.getChildAt(childIndex - 1);
                    if (v != null && !hasTag(v)) {
                        createGalleryPage(childIndex - 1, wallpaperList, v);
                    }
                }
            }

            galleryPage = childIndex;
        }
    }

    @Override
    public void onScrollStateChanged(MySlideView2 view, int state) {}

    /**
     * A page view without a tag is treated as not yet filled.
     */
    private boolean hasTag(View child) {
        return child.getTag() != null;
    }

    /**
     * Static accessors give the handler, task and callback classes access to private state. They
     * return the live fields.
     */
    public static ProgressDialog getProgressDialog(WallpaperPreviewActivity instance) {
        return instance.progressDialog;
    }

    public static View setPreviewView(WallpaperPreviewActivity instance, View currentView) {
        instance.previewView = currentView;
        return currentView;
    }

    public static boolean isBitmapValid(WallpaperPreviewActivity instance, Bitmap bitmap) {
        return instance.isBitmapValid(bitmap);
    }

    public static int getCurrentIndex(WallpaperPreviewActivity instance) {
        return instance.currentIndex;
    }

    public static void selectWallpaperView(WallpaperPreviewActivity instance, View view) {
        instance.selectWallpaper(view);
    }

    public static boolean isUpdatingGallery(WallpaperPreviewActivity instance) {
        return instance.updatingGallery;
    }

    public static View getPreviewView(WallpaperPreviewActivity instance) {
        return instance.previewView;
    }

    public static Handler getHandler(WallpaperPreviewActivity instance) {
        return instance.handler;
    }

    public static void refreshPreviewOf(WallpaperPreviewActivity instance) {
        instance.refreshPreview();
    }
}
