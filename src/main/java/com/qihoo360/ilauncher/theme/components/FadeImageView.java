/*
 * ImageView whose two-argument setImageBitmap fades the new bitmap in from transparent over 400
 * ms, while setImage and setImageD put an image into the background with no fade.
 */
package com.qihoo360.ilauncher.theme.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class FadeImageView extends ImageView {
    
	private int fadeDuration = 400;

	public FadeImageView(Context context) {
		super(context);
	}

	public FadeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FadeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * As requestLayout does nothing, setting an image never remeasures this view; its size comes
	 * from layout passes started by its parents.
	 */
	@Override
	public void requestLayout() {
        // Layout requests are ignored.
	}

	public void setImageBitmap(Bitmap bm, boolean isNoImageCache) {
		super.setImageBitmap(bm);
		AlphaAnimation alp = new AlphaAnimation(0f, 1f);
		alp.setDuration(fadeDuration);
		// setAnimation only attaches the animation; startNow begins the fade at once.
		setAnimation(alp);
		alp.startNow();
	}

	public void setImage(Bitmap bm) {
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		setBackgroundDrawable(bd);
	}
	public void setImageD(Drawable bd) {
		setBackgroundDrawable(bd);
	}
}
