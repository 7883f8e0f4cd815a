/*
 * Grid wall for wallpapers fetched over the network: each visible item without a thumbnail is
 * requested from ImageLoader by its image URL, with an OnlineImageCallback bound to this view and
 * the item. loadCount counts loadVisibleBitmaps passes and goes with every request made in that
 * pass. computeHeight derives the layout height from where untitled items begin, and no overlay is
 * drawn.
 */
package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.ColorResources;
import unnamed.Dimens;
import unnamed.ImageLoader;
import unnamed.OnlineImageCallback;
import unnamed.ResourceIds2;
import unnamed.WallpaperItem;

public class OnlineGridWall extends GridWall {

    /**
     * Raised once per loadVisibleBitmaps pass.
     */
    private int loadCount = 0;
    private Paint loadingPaint = new Paint();
    private String loadingText = "";
    private float textWidth = 0;
    private float textHeight = 0;
    private float textBaseline = 0;

    public OnlineGridWall(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadingText = getResources().getString(ResourceIds2.theme_loading);
        loadingPaint.setAntiAlias(true);
        loadingPaint.setColor(getResources().getColor(
                ColorResources.theme_overview_loading_text_color));
        loadingPaint.setTextSize(getResources().getDimension(
                Dimens.theme_overview_loading_text_size));

        if (!TextUtils.isEmpty(loadingText)) {
            textWidth = loadingPaint.measureText(loadingText);
            Paint.FontMetrics fontMetrics = loadingPaint.getFontMetrics();
            textHeight = fontMetrics.descent - fontMetrics.ascent;
            textBaseline -= fontMetrics.ascent;
        }
    }

    /**
     * Raised before the pass, so every request in that pass carries the new count.
     */
    public void loadVisibleBitmaps() {
        loadCount++;
        super.loadVisibleBitmaps();
    }

    public void loadItemBitmap(WallpaperItem item) {
        Bitmap bitmap = item.getThumbnail();
        if (bitmap == null || bitmap.isRecycled()) {
            ImageLoader.loadAsync("picwall", item.getImageUrl(),
                    new OnlineImageCallback(this, item), loadCount);
        }
    }

    /**
     * Centers the loading text in the item's rectangle, using the width, height and baseline
     * offset measured in the constructor; always returns true.
     */
    @Override
    public boolean drawLoadingText(WallpaperItem item, Canvas canvas,
            Paint paint) {
        if (!TextUtils.isEmpty(loadingText)) {
            float x = item.getDownloads() + (item.getPrice() - textWidth) / 2;
            float y = (item.getScore() - textHeight) / 2 + item.getLikes()
                    + textBaseline;
            canvas.drawText(loadingText, x, y, loadingPaint);
        }
        return true;
    }

    @Override
    protected void updateHeight(ArrayList<ArrayList<WallpaperItem>> appendColumns) {
        super.updateHeight(appendColumns);

        computeHeight(appendColumns);
    }

    /**
     * In each column, finds the first item whose title is null or empty and takes the bottom of
     * the item just before it, or 0 when the first item is untitled. A later column with an
     * untitled item overwrites an earlier result, and a column where every item has a title leaves
     * it unchanged. Example: titles "a", "b", "" with tops 8 and 316 and height 300 give 616. A
     * result of 0 makes GridWall use contentHeight.
     */
    @Override
    protected int computeHeight(ArrayList<ArrayList<WallpaperItem>> wallColums) {
        int onlineHeight = 0;
        if (wallColums != null) {
            for (int i = 0; i < wallColums.size(); i++) {
                ArrayList<WallpaperItem> wallColum = wallColums.get(i);
                if (wallColum == null || wallColum.size() <= 0) {
                    continue;
                }

                for (int j = 0; j < wallColum.size(); j++) {
                    WallpaperItem wallpaperItem = wallColum.get(j);
                    String wallpaperTitle = wallpaperItem.getTitle();

                    if (wallpaperTitle == null || "".equals(wallpaperTitle)) {
                        if (j == 0) {
                            onlineHeight = 0;
                            break;
                        }

                        WallpaperItem preWallItem = wallColum.get(j - 1);
                        onlineHeight = preWallItem.getLikes()
                                + preWallItem.getScore();
                        break;
                    }
                }
            }
        }

        return onlineHeight;
    }

    /**
     * Online items get no overlay.
     */
    @Override
    public void drawItemOverlay(WallpaperItem item, Canvas canvas, Paint paint) {
        
    }
}
