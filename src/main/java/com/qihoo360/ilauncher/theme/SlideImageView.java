package com.qihoo360.ilauncher.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;

/**
 * The image view for the content choice in the gallery. The main
 * difference between this and a normal ImageView is that this one
 * draws a rectangular border around itself when it is selected.
 *
 */
public class SlideImageView extends ImageView {
    private Paint borderPaint = new Paint();
    private Rect borderRect;

    public SlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        borderPaint.setColor(
                context.getResources().getColor(R.color.slide_view_border_color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);

        borderRect = new Rect();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isSelected()) {
            canvas.getClipBounds(borderRect);
            borderRect.inset(1, 1);
            canvas.drawRect(borderRect, borderPaint);
        }
    }

}
