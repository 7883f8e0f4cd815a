package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One page of the wallpaper detail pager. Mode 0 fits the whole image, mode 1 (double tap) fills
 * the page, mode 2 shows it as the home screen would (preview). State 1 means the image is shown
 * filled rather than fitted.
 */
public class GalleryImageView extends ImageView {
    private int mode = 0;

    public GalleryImageView(Context context) {
        this(context, null);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setMode(int mode) {
        this.mode = mode;
        setScaleType(mode == 0 ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return mode == 0 ? 0 : 1;
    }
}
