/*
 * Grid wall for wallpapers stored on the device: thumbnails load through a LoadLocalBitmapTask,
 * missing ones show centered loading text, and a selected item gets an icon badge in its
 * bottom-right corner. The constructor resolves the icon, margins, text paint and badge paint
 * once, so drawing only does arithmetic. computeHeight returns 0, so GridWall always uses
 * contentHeight as the layout height.
 */
package com.qihoo360.ilauncher.flywallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;

import unnamed.ColorResources;
import unnamed.Dimens;
import unnamed.DrawableIds2;
import unnamed.LoadLocalBitmapTask;
import unnamed.LocalWallpaperItem;
import unnamed.ResourceIds2;
import unnamed.WallpaperItem;

public class LocalGridWall extends GridWall {

    private Paint iconPaint = new Paint();
    private String loadingText = "";
    private Bitmap currentIcon;
    private float textWidth = 0;
    private float textHeight = 0;
    private float textBaseline = 0;

    private Paint backgroundPaint = new Paint();
    private int iconMarginLeft = 0;
    private int iconMarginTop = 0;
    private int iconLeft = 0;
    private int iconTop = 0;
    private int iconInset = 0;

    public LocalGridWall(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = getResources();
        currentIcon = BitmapFactory.decodeResource(res,
                DrawableIds2.wallpaper_current_icon);
        iconMarginLeft = (int) res
                .getDimension(Dimens.current_wallpaper_icon_marginLeft);
        iconMarginTop = (int) res
                .getDimension(Dimens.current_wallpaper_icon_marginTop);

        loadingText = res.getString(ResourceIds2.theme_loading);
        iconPaint.setAntiAlias(true);
        iconPaint.setColor(res
                .getColor(ColorResources.theme_overview_loading_text_color));
        iconPaint.setTextSize(res
                .getDimension(Dimens.theme_overview_loading_text_size));

        if (!TextUtils.isEmpty(loadingText)) {
            textWidth = iconPaint.measureText(loadingText);
            Paint.FontMetrics fontMetrics = iconPaint.getFontMetrics();
            textHeight = fontMetrics.descent - fontMetrics.ascent;
            // Minus the ascent is the distance from the text's top to its baseline, which lets
            // drawLoadingText place the text by its top edge.
            textBaseline -= fontMetrics.ascent;
        }

        backgroundPaint.setColor(res
                .getColor(ColorResources.wallpaper_current_icon_background));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);

        // Keeps the badge 3 dp in from the item's right and bottom edges.
        iconInset = (int) dpToPx(3);
    }

    /**
     * Items must be LocalWallpaperItem and the context an Activity, or the casts throw; a task is
     * started only when no usable thumbnail exists.
     */
    @Override
    public void loadItemBitmap(WallpaperItem item) {
        LocalWallpaperItem localItem = (LocalWallpaperItem) item;
        Bitmap bitmap = localItem.getThumbnail();
        if (bitmap == null || bitmap.isRecycled()) {
            new LoadLocalBitmapTask(LocalGridWall.this, (Activity) context)
                    .execute(localItem);
        }
    }

    /**
     * Centers the text in the item's rectangle and always returns true. Example: left 10, width
     * 200 and text width 80 give x 70; top 8, height 300, text height 40 and ascent -30 give a
     * baseline at 8 + 130 + 30 = 168.
     */
    @Override
    public boolean drawLoadingText(WallpaperItem item, Canvas canvas,
            Paint paint) {
        if (!TextUtils.isEmpty(loadingText)) {
            float x = item.getDownloads() + (item.getPrice() - textWidth) / 2;
            float y = (item.getScore() - textHeight) / 2 + item.getLikes()
                    + textBaseline;
            canvas.drawText(loadingText, x, y, iconPaint);
        }
        return true;
    }

    @Override
    protected int computeHeight(ArrayList<ArrayList<WallpaperItem>> wallColums) {
        return 0;
    }

    /**
     * Draws the badge only for a selected item whose thumbnail is present. The background box is
     * the icon plus twice each margin, inset from the item's bottom-right corner, and the icon
     * sits one margin inside it. Example: right edge 210, icon width 40, margin 5 and inset 6 give
     * a box from 154 to 204 with the icon at 159.
     */
    @Override
    public void drawItemOverlay(WallpaperItem item, Canvas canvas, Paint paint) {
        if (item != null) {
            LocalWallpaperItem localItem = (LocalWallpaperItem) item;
            Bitmap bitmap = localItem.getThumbnail();
            if (bitmap != null && !bitmap.isRecycled() && localItem.isSelected() && currentIcon != null) {
                iconLeft = localItem.getDownloads() + localItem.getPrice()
                        - currentIcon.getWidth() - iconMarginLeft * 2 - iconInset;
                iconTop = localItem.getLikes() + localItem.getScore()
                        - currentIcon.getHeight() - iconMarginTop * 2 - iconInset;
                
                Rect bgRect = new Rect(iconLeft, iconTop,
                        localItem.getDownloads() + localItem.getPrice()
                                - iconInset, localItem.getLikes()
                                + localItem.getScore() - iconInset);

                canvas.drawRect(bgRect, backgroundPaint);
                canvas.drawBitmap(currentIcon, iconLeft + iconMarginLeft, iconTop + iconMarginTop,
                        paint);
            }
        }
    }

}
