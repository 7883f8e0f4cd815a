/*
 * Shows a scaled image of another view. The constructor captures that view into a bitmap once, and
 * onMeasure sizes this view to the bitmap's unscaled width and height. onDraw draws the bitmap
 * through the scale matrix, and it skips a bitmap that is null or recycled. The bitmap is recycled
 * on detach from the window or when recycle is called.
 */
package com.qihoo360.ilauncher.screens.dragmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import unnamed.BitmapUtils;

public class ForcedoutView extends View {
    /**
     * onDraw applies this matrix before it draws the bitmap, so a caller that replaces the scale
     * changes the drawn size but not the measured size.
     */
    public Matrix matrix = new Matrix();
    protected Bitmap bitmap;
    private Paint paint;

    public ForcedoutView(Context context, View v, float scale) {
        super(context);
        bitmap = BitmapUtils.viewToBitmap(v);
        matrix.setScale(scale, scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(bitmap != null && !bitmap.isRecycled()) {
            canvas.concat(matrix);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BitmapUtils.recycleBitmap(bitmap);
    }

    public void recycle() {
        BitmapUtils.recycleBitmap(bitmap);
    }
}
