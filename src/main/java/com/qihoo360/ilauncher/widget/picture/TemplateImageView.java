/*
 * Displays a picture template and turns a tap on it into a selection of the template item under
 * the finger. After setTemplate, each touch-down asks the template for the item at the touch
 * point, passing the view size and an offset that centres the rendered template in the view. A
 * release without movement past the touch slop then reports that item to the listener. The offset
 * is cached during a gesture and cleared with the rest of the touch state on release.
 * getTemplateOffset gives a related position, built from ImageView's internal draw matrix read by
 * reflection.
 */
package com.qihoo360.ilauncher.widget.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.lang.reflect.Field;

import unnamed.AbstractPictureSource;
import unnamed.ItemSelectListener;
import unnamed.PictureTemplate;

public class TemplateImageView extends ImageView {
	
	/**
	 * Null means no template, so touches fall through to plain ImageView handling.
	 */
	private PictureTemplate template = null;
    private AbstractPictureSource pressedPicture = null;
    private long widgetId = -1L;
    /**
     * -1 in both offsets means not yet computed; computeOffsets recomputes only then.
     */
    private int offsetX = -1;
    private int offsetY = -1;
    private int downX = 0;
    private int downY = 0;
    /**
     * True once the finger has left the touch-slop square around the down point; it suppresses the
     * selection on release.
     */
    private boolean hasMoved = false;
    private ItemSelectListener selectedListener = null;
    /**
     * System touch slop in pixels, scaled for the screen density.
     */
    private final int touchSlop;

    public TemplateImageView(Context context) {
        this(context, null);
    }

    public TemplateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    
    /**
     * Runs on release, so the next gesture recomputes the offsets and starts as unmoved.
     */
    private void resetTouchState() {
        offsetX = -1;
        offsetY = -1;
        downX = 0;
        downY = 0;
        hasMoved = false;
    }

    /**
     * 设置模板
     * 
     * @param template 模板对象
     * @param rawWidgetId 小部件id
     */
    public void setTemplate(PictureTemplate template, long rawWidgetId) {
        this.template = template;
        this.widgetId = rawWidgetId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (template == null) {
            return super.onTouchEvent(event);
        }

        int templateX = (int) event.getX();
        int templateY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                computeOffsets();
                // Coordinates are view pixels; the offsets let the template map them into its own
                // centred drawing.
                pressedPicture = template.getItemAt(getWidth(), getHeight(), templateX, templateY, offsetX, offsetY);
                if (pressedPicture != null) {
                    downX = templateX;
                    downY = templateY;
                    // Returning true claims the gesture so its later events reach this view; on a
                    // miss the choice is left to ImageView.
                    return true;
                } else {
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the DOWN point; once set, hasMoved stays true until the
                // next DOWN or UP resets it.
                if ((Math.abs(templateX - downX) > touchSlop) || (Math.abs(templateY - downY) > touchSlop)) {
                    hasMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!hasMoved && (selectedListener != null)) {
                    // pressedPicture is the item found at DOWN, not at the release point.
                    selectedListener.onItemSelected(pressedPicture);
                }
                resetTouchState();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 计算偏移值
     */
    private void computeOffsets() {
        // Both offsets must be unset to recompute; a failed render leaves them at -1, so the next
        // call tries again.
        if ((offsetX < 0) && (offsetY < 0)) {
            Bitmap bitmap = template.render(getWidth(), getHeight(), false, -1, false, false, true);
            if ((bitmap != null) && (!bitmap.isRecycled())) {
                // Centres the rendered bitmap: a 400-pixel-wide view with a 360-pixel bitmap gives
                // offsetX 20; a bitmap wider than the view gives a negative value, clamped to 0
                // below.
                offsetX = (getWidth() - bitmap.getWidth()) / 2;
                offsetY = (getHeight() - bitmap.getHeight()) / 2;
                offsetX = offsetX > 0 ? offsetX : 0;
                offsetY = offsetY > 0 ? offsetY : 0;
            }
        }
    }

    /**
     * 获取模板偏移，相对于当前view的左上角
     * 
     * @return PointF 偏移坐标
     */
    public PointF getTemplateOffset() {
        computeOffsets();

        PointF offset = new PointF();

        int cWidth = getWidth();
        int cHeight = getHeight();

        // Copies ImageView's current drawing transform, so the scaling below does not change the
        // view's own matrix.
        Matrix mm = new Matrix(getDrawMatrix(this));

        // Scales by the view size over 480 by 450 ahead of the draw transform, then maps the
        // template's source width and height as one point.
        mm.preScale(cWidth / 480.0F, cHeight / 450.0F);

        float[] pts = {template.getSourceWidth(), template.getSourceHeight()};
        mm.mapPoints(pts);

        // The template's draw-rect top-left is added to the mapped point to give the offset.
        RectF rect = template.getDrawRect();
        offset.x = (pts[0] + rect.left);
        offset.y = (pts[1] + rect.top);

        return offset;
    }

    /**
     * Reads ImageView's private mDrawMatrix field by reflection; any exception, or a missing or
     * non-Matrix value, yields null.
     */
    private Matrix getDrawMatrix(ImageView imageView) {
        Matrix result = null;
        try {
            Field fDrawMatrix = ImageView.class.getDeclaredField("mDrawMatrix");
            fDrawMatrix.setAccessible(true);
            Object matrix = fDrawMatrix.get(imageView);
            if ((matrix != null) && (matrix instanceof Matrix)) {
                result = (Matrix) matrix;
            }
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    public void setOnSelectedPictureListener(ItemSelectListener listener) {
        this.selectedListener = listener;
    }
}
