/*
 * Shows the preview URLs from the intent as full-screen pages and returns the page the user ends
 * on. Each URL gets a page with a loading state and a request on one loader thread, and
 * onItemLoaded puts each result in its page and keeps the bitmap for recycling in onDestroy. Back,
 * or the click listener through dispatchFinishWithIndex, ends with RESULT_OK and the current page
 * index.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo360.launcher.view.SlideView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapDecoder;
import unnamed.BitmapLoaderThread;
import unnamed.LayoutIds2;
import unnamed.PreviewImageHolder;
import unnamed.ResourceIds;
import unnamed.StorePaths;
import unnamed.TaskLauncher;
import unnamed.BitmapItem;
import unnamed.ThemeOnlinePreviewClickListener;
import unnamed.ThemeOnlinePreviewItem;
import unnamed.ThemePreviewListener;

public class ThemeOnlinePreviewActivity extends Activity {

    private BitmapLoaderThread mRequester;
    private SlideView mSlideContainer;
    private int mIndex;
    private String[] mUrls;
    /**
     * Every bitmap shown, created lazily; all are recycled in onDestroy.
     */
    private List<Bitmap> mBitmaps;

    // Accessors used by the helper callbacks of this screen.
    public static void dispatchFinishWithIndex(ThemeOnlinePreviewActivity activity) {
        activity.finishWithIndex();
    }

    public static void dispatchItemLoaded(ThemeOnlinePreviewActivity activity, BitmapItem entry) {
        activity.onItemLoaded(entry);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.theme_preview);

        initLoader();
        initSlides();
    }

    private void initLoader() {
        mRequester = TaskLauncher.startTask(this, StorePaths.PREVIEW_DIR, new ThemePreviewListener(this));
    }

    private void onItemLoaded(BitmapItem entry) {
        // Null results and other item types are ignored, so the direct call in initSlides is
        // harmless when nothing is ready yet.
        if (entry != null && entry instanceof ThemeOnlinePreviewItem) {
            final ThemeOnlinePreviewItem item = (ThemeOnlinePreviewItem)entry;
            final Bitmap bitmap = item.bitmap;
            final PreviewImageHolder preview = item.preview;
            // The loaded bitmap replaces the loading state in the page it was requested for.
            if (mBitmaps == null) {
                mBitmaps = new ArrayList<Bitmap>();
            }
            mBitmaps.add(bitmap);
            preview.showBitmap(bitmap);
            preview.hideLoading();
        }
    }

    private void initSlides() {
        mSlideContainer = (SlideView)findViewById(ResourceIds.theme_preview_image_container);
        mSlideContainer.removeAllViews();

        final Intent intent = getIntent();
        // Missing URLs leave the container empty, and a missing index defaults to page 0.
        mUrls = intent.getStringArrayExtra("EXTREXTRA_KEY_URLS");
        mIndex = intent.getIntExtra("EXTREXTRA_KEY_INDEX", 0);

        if (mUrls != null) {
            for (int i = 0; i < mUrls.length; i++) {
                final String previewUrl = mUrls[i];
                final View view = getLayoutInflater().inflate(LayoutIds2.theme_online_detail_preview_origin_item, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mSlideContainer.addView(view);

                final PreviewImageHolder preview = new PreviewImageHolder(this, view);
                preview.showLoading();
                final ThemeOnlinePreviewItem backItem = new ThemeOnlinePreviewItem(this, i, previewUrl, preview);
                final BitmapItem bitmapItem = mRequester.requestBitmap(backItem);
                // A bitmap that is already available is shown at once; later results arrive
                // through ThemePreviewListener.
                onItemLoaded(bitmapItem);
            }
        }
        // Runs after all pages are added, so the index refers to an existing page.
        mSlideContainer.setCurrentScreen(mIndex);
        mSlideContainer.setOnClickListener(new ThemeOnlinePreviewClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmaps != null) {
            for (final Bitmap bitmap : mBitmaps) {
                BitmapDecoder.recycle(bitmap);
            }
        }
        mSlideContainer.release();
        mRequester.quit();
    }

    private void finishWithIndex() {
        final Intent data = new Intent();
        final int index = mSlideContainer.getCurrentScreen();
        // This key matches the one the detail screen reads for request code 13.
        data.putExtra("EXTREXTRA_KEY_PREVIEW_INDEX", index);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with the page index instead of a cancelled result, so the detail
        // screen moves to the same page.
        finishWithIndex();
    }
}
