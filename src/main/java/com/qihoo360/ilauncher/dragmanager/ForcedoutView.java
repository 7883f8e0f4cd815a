/*
 * Builds a fixed snapshot of another view. The constructor captures the origin view into a bitmap,
 * scales it by the given factor and keeps only the scaled copy. The view then sizes itself to that
 * bitmap, draws it at its top-left corner while it is still usable, and recycles it when it leaves
 * the window.
 */
package com.qihoo360.ilauncher.dragmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import unnamed.BitmapUtils;

public class ForcedoutView extends View {
	protected Bitmap bitmap;
	private Paint paint;

	public ForcedoutView(Context context, View originView, float scale) {
		super(context);
		Bitmap src = BitmapUtils.captureView(originView);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		bitmap = BitmapUtils.scaleBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);
		// The capture is freed only when scaling returned a different object; otherwise it is the
		// bitmap being kept.
		if (bitmap != src) {
			BitmapUtils.recycle(src);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		BitmapUtils.recycle(bitmap);
	}

	public void recycleBitmap() {
		BitmapUtils.recycle(bitmap);
	}
}
