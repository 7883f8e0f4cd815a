/*
 * Lays out banner images as a two-column grid of equal cells whose height follows one shared
 * aspect ratio, and loads each cell's image in the background. loadChildImages starts a bitmap
 * loader on first use, sets the ratio from the first tagged child's cover and requests an image
 * for every child tagged with a ThemeSubjectEntry. Each loaded result is handed to a
 * BannerImageTask posted on the main thread. release recycles the held bitmaps, stops the loader
 * and blocks further posts.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.BannerImageTask;
import unnamed.BannersLoadCallback;
import unnamed.BitmapItem;
import unnamed.BitmapLoaderThread;
import unnamed.ImageSize;
import unnamed.TaskLauncher;
import unnamed.ThemeItemWrapper;
import unnamed.ThemeSubjectEntry;
import unnamed.ThemeUtils;
import unnamed.ViewUtils;

public class BannersView extends ViewGroup {

    private List<Bitmap> bitmaps;
    private float childAspectRatio = 0.5285714f;
    private int spacing = 0;
    private BitmapLoaderThread imageLoader;
    private String localCacheDir;
    /**
     * Set once the first tagged child has fixed the aspect ratio; later children do not change it.
     */
    private boolean sizeInitialized = false;

    private Handler mainHandler;
    /**
     * Once true, loaded images are no longer posted to the main thread.
     */
    private Boolean released = false;

    /**
     * Static accessors expose the private bitmap list and the load handler to other classes.
     */
    public static List<Bitmap> getBitmaps(BannersView view) {
        return view.bitmaps;
    }

    public static List<Bitmap> setBitmaps(BannersView view, List<Bitmap> bitmaps) {
        view.bitmaps = bitmaps;
        return bitmaps;
    }

    public static void handleImageLoaded(BannersView view, BitmapItem wrappedBitmap) {
        view.onImageLoaded(wrappedBitmap);
    }

    public BannersView(Context context) {
        this(context, null);
    }

    public BannersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spacing = ViewUtils.dipToPx(context, 3f);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void release() {
        released = true;
        // Recycles every held bitmap before dropping the list; the loader is quit and cleared, so
        // a later loadChildImages creates a new one.
        for (int i = 0; bitmaps != null && i < bitmaps.size(); i++) {
            bitmaps.get(i).recycle();
        }
        if (imageLoader != null) {
            imageLoader.quit();
            imageLoader = null;
        }
        bitmaps = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        int x = 0;
        int y = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            // Even children go in the left column and move x one cell plus spacing right; odd
            // children go right, then x resets and y drops one row. With an odd count the last
            // child sits alone on the left.
            if (i % 2 == 0) {
                child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + measuredWidth, paddingTop + y + measuredHeight);
                x += measuredWidth + spacing;
            } else {
                child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + measuredWidth, paddingTop + y + measuredHeight);
                x = 0;
                y = y + measuredHeight + spacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int widthSize = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        // Two cells and one gap share the inner width; with width 720, spacing 9 and no padding
        // each cell is (720 - 9) / 2 = 355 wide and (int)(355 * 0.5285714) = 187 high.
        final int childWidth = (widthSize - spacing - paddingLeft - paddingRight) / 2;
        final int childHeight = (int) (childWidth * childAspectRatio);
        int totalHeight = paddingTop;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight,
                    MeasureSpec.EXACTLY));
            // Height grows once per row, at each even index, plus spacing from the second row on;
            // four children of height 187 with spacing 9 give 187 + 187 + 9 = 383.
            if (i % 2 == 0) {
                totalHeight += childHeight;
                if (i >= 2) {
                    totalHeight += spacing;
                }
            }
        }
        // The incoming height spec is not consulted; the rows alone decide the height.
        setMeasuredDimension(widthSize, totalHeight);
    }

    public void setChildViewSize(int width, int height) {
        // Only the ratio is kept, so 700 by 370 gives about 0.53; requestLayout then remeasures
        // the cells.
        childAspectRatio = (float) height / width;
        requestLayout();
    }

    public void setLocalCacheDir(String localCacheDir) {
        this.localCacheDir = localCacheDir;
    }

    private void onImageLoaded(BitmapItem wrappedBitmap) {
        // Null results are ignored. The item is cast to ThemeItemWrapper, so results must come
        // from ThemeItemWrapper requests; the update is posted to the main handler so it runs on
        // the UI thread whatever thread delivered it.
        if (wrappedBitmap != null && wrappedBitmap.bitmap != null) {
            final ThemeItemWrapper item = (ThemeItemWrapper) wrappedBitmap;
            if (!released) {
                mainHandler.post(new BannerImageTask(this, item));
            }
        }
    }

    public void loadChildImages() {
        if (imageLoader == null) {
            imageLoader = TaskLauncher.startTask(getContext(), localCacheDir, new BannersLoadCallback(this));
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag != null && tag instanceof ThemeSubjectEntry) {
                if (!sizeInitialized) {
                    // Only the first tagged child sets the cell size, from its cover with 70 and
                    // 37 as the other arguments.
                    ImageSize size = ThemeUtils.parseImageSize(((ThemeSubjectEntry) tag).cover, 70, 37);
                    setChildViewSize(size.width, size.height);
                    sizeInitialized = true;
                }
                // A bitmap returned at once goes straight to onImageLoaded; a null return is
                // ignored there.
                onImageLoaded(imageLoader.requestBitmap(new ThemeItemWrapper((ThemeSubjectEntry) tag)));
            }
        }
    }

}
