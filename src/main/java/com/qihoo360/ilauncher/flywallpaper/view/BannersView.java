package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo360.ilauncher.flywallpaper.activity.NormalSubjectDetailActivity;

import java.util.ArrayList;

import unnamed.WallpaperBitmapUtils;
import unnamed.LoadCallback;
import unnamed.WallpaperSubject;
import unnamed.WallpaperPage;

/**
 * The banner row heading the online category list: one cover per wallpaper subject of the
 * subject list. A cover opens that subject's wallpapers.
 */
public class BannersView extends LinearLayout implements View.OnClickListener, LoadCallback {

    public BannersView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Shows the subjects the page holds, replacing any shown before. */
    public void setData(WallpaperPage page) {
        removeAllViews();
        ArrayList<WallpaperSubject> items = page == null ? null : page.getItems();
        if (items == null) {
            return;
        }
        int height = getResources().getDisplayMetrics().widthPixels / 4;
        for (WallpaperSubject item : items) {
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setTag(item);
            cover.setContentDescription(item.getPath());
            cover.setOnClickListener(this);
            addView(cover, new LayoutParams(0, height, 1f));
            if (item.getThumbnail() != null) {
                cover.setImageBitmap(item.getThumbnail());
            } else if (item.getWallpaperId() != null && item.getWallpaperId().length() > 0) {
                WallpaperBitmapUtils.loadUrlAsync(item.getWallpaperId(), cover, this);
            }
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap result, int position, Object tag) {
        if (result != null) {
            ImageView cover = (ImageView) tag;
            ((WallpaperSubject) cover.getTag()).setThumbnail(result);
            cover.setImageBitmap(result);
        }
    }

    @Override
    public void onClick(View v) {
        WallpaperSubject item = (WallpaperSubject) v.getTag();
        Intent intent = new Intent(getContext(), NormalSubjectDetailActivity.class);
        intent.putExtra("subjectId", item.getTitle());
        intent.putExtra("title", item.getPath());
        getContext().startActivity(intent);
    }
}
