/*
 * Turns raw touch events on an image view into drag, pinch-zoom, single-tap and gesture-end
 * callbacks that a subclass implements. onTouchEvent keeps a small mode value in touchMode: -1
 * when no gesture is active, 0 for drag and 1 for zoom. It stores the press start, the two-finger
 * midpoint and the last touch position in protected fields that subclasses can read. A delayed
 * handler message separates a quick tap from a long press. A second switch then updates lastTouch,
 * and the return value is decided from the pointer count, the mode and the subclass's getSpan()
 * measured against spanThreshold.
 */
package com.qihoo360.ilauncher.widget.picture.crop;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.CropHandler;

public abstract class GestureDetectImageView extends ImageView {

    public int touchMode = -1;
    /**
     * Used only in the return value of onTouchEvent, where it is compared with getSpan().
     */
    private float spanThreshold = 1.0f;

    protected float deltaX = 0;
    protected float deltaY = 0;
    protected float startX = 0;
    protected float startY = 0;
    protected float midX = 0;
    protected float midY = 0;
    protected PointF lastTouch = new PointF(0, 0);
    /**
     * True only between a DOWN that scheduled message 1 and the next UP or POINTER_UP, so at most
     * one tap is reported per press.
     */
    private boolean longPressArmed = false;
    private Handler longPressHandler = new CropHandler(this);

    public GestureDetectImageView(Context context) {
        this(context, null);
    }

    public GestureDetectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureDetectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getX();
        float rawY = event.getY();
        int pointCount = event.getPointerCount();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // 按下
                if (touchMode == -1) {
                    // 判断触屏模式:拖拽模式
                    touchMode = 0;
                }
                // 记录下拖拽的当前位置
                startX = rawX;
                startY = rawY;

                // The hasMessages check stops a repeated DOWN from queuing a second message while
                // one is already pending; 500 is the delay in milliseconds.
                if (!longPressHandler.hasMessages(1)) {
                    longPressHandler.sendEmptyMessageDelayed(1, 500);
                    longPressArmed = true;
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 多点按下
                if (touchMode == 0 && pointCount == 2) {
                    // 当前模式为拖拽，并且有两只手指进行触屏
                    rawX = event.getX(1);
                    rawY = event.getY(1);
                    // lastTouch still holds the previous event's first-finger position. With that
                    // finger at (100,200) and the second at (300,260), deltaX is 200, deltaY is 60
                    // and the midpoint is (200,230).
                    deltaX = Math.abs(rawX - lastTouch.x);
                    deltaY = Math.abs(rawY - lastTouch.y);
                    // 记录两只手指的中心点
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                // POINTER_UP resets the same way as UP. Since only DOWN moves touchMode from -1 to
                // 0, the remaining finger's MOVE events do not drag until a new press begins.
                deltaX = 0;
                deltaY = 0;
                midX = 0;
                midY = 0;
                startX = 0;
                startY = 0;
                setScaling(false);
                invalidate();
                touchMode = -1;
                onGestureEnd();

                // On POINTER_UP getPointerCount still includes the lifting finger, so only a
                // single-finger UP can report a tap. That happens only when the release comes
                // before the delayed message is delivered.
                if (pointCount == 1 && longPressArmed && longPressHandler.hasMessages(1)) {
                    longPressHandler.removeMessages(1);
                    onSingleTap(event);
                }
                longPressArmed = false;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (pointCount == 1) {
                    if (touchMode == 0) {// 拖拽
                        onDrag(event);
                    }
                } else if (pointCount == 2) {
                    // Zoom can start only from drag mode, and mode 1 lasts until a pointer lifts.
                    if (touchMode == 0) {
                        touchMode = 1;
                    }
                    if (touchMode == 1) {// 缩放
                        onZoom(event);
                    }
                }
            }
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                lastTouch.x = 0;
                lastTouch.y = 0;
                break;

            default:
                lastTouch.x = rawX;
                lastTouch.y = rawY;
        }
        // Traces: one finger with span 0.5 returns false. Two fingers return true unless touchMode
        // is 0 and the span is above 1.0, so two fingers in drag mode with span 3 return false. A
        // false returned from ACTION_DOWN ends delivery of the rest of that gesture to this view.
        if (pointCount != 2 && getSpan() <= spanThreshold) {
            return false;
        } else {
            return (touchMode != 0 || !(getSpan() > spanThreshold));
        }
    }

    protected abstract void onGestureEnd();

    protected abstract void onZoom(MotionEvent event);

    protected abstract void setScaling(boolean isScaling);

    protected abstract void onSingleTap(MotionEvent event);

    protected abstract void onDrag(MotionEvent event);

    protected abstract float getSpan();

}
