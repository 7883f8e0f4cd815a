/*
 * A DragView placed in an application panel window, so it is drawn at 1:1 with no padding or scale
 * animation. It also carries a red tinting paint and an offset pair that callers set and read
 * back.
 */
package com.qihoo360.ilauncher.ui.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.WindowManager;

/**
 * Drag view shown unscaled in a panel window, used as a drop shadow.
 */
public class DragShadowView extends DragView {
    private Paint shadowPaint = new Paint();
    private boolean pending = false;
    private boolean dragOverLargeWidget = false;

    /**
     * Starts at 1,1. These fields are separate from DragView's private touch offset, which places
     * the window.
     */
    private int offsetX = 1;
    private int offsetY = 1;
    private int startX = 0;
    private int startY = 0;
    private int lastX = -1;
    private int lastY = -1;

    public DragShadowView(Context context, Bitmap bitmap, int touchOffsetX, int touchOffsetY) {
        // A TYPE_APPLICATION_PANEL window makes DragView use no padding and a zero touch offset.
        super(context, bitmap, touchOffsetX, touchOffsetY, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // SRC_ATOP with solid red keeps the bitmap's alpha and replaces its colour, giving a red
        // silhouette.
        shadowPaint.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP));
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setDragOverLargeWidget(boolean newDragOverLargeWidget) {
        dragOverLargeWidget = newDragOverLargeWidget;
    }

}
