/*
 * Shows the source image under a transform matrix and lets the user fit, pan, zoom and rotate it,
 * with a green outline and four corner thumbs around it. cropRect is the axis-aligned box around
 * the transformed image. translate, scaleAround and rotateAround each apply their step to a
 * scratch copy, recompute cropRect from it, then apply the same step to imageMatrix. Dragging a
 * corner thumb scales about the box centre; base-class gestures pan with one finger and zoom and
 * rotate with two. Setting a bitmap or any layout pass refits the image, and the activity reads
 * the final matrix through getTransformMatrix.
 */
package com.qihoo360.ilauncher.widget.picture.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;

import unnamed.DrawPaints;
import unnamed.DrawUtils;

/**
 * 预览图片裁减
 */
public class CropPreviewImageView extends GestureDetectImageView {

    /**
     * Bitmap-to-view transform; getTransformMatrix hands out this same instance.
     */
    private Matrix imageMatrix = new Matrix();

    /**
     * Scratch matrix for trying a step before cropRect is recomputed.
     */
    private Matrix tempMatrix = new Matrix();

    /**
     * Holds a copy of the fitted matrix, taken in setScaling.
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * Bitmap bounds at the origin; empty when no bitmap is set, which stops fitImageToView.
     */
    private Rect imageRect = new Rect();

    /**
     * Size of each drawn corner thumb, 32 dp square.
     */
    private Rect thumbBounds = null;

    /**
     * 48 dp square from 0,0: a touch counts as on a corner when its distance from that corner on
     * each axis falls inside it.
     */
    private RectF thumbTouchArea = null;

    private Drawable thumbDrawable = null;

    /**
     * Corner grabbed at touch-down; negative infinity in both coordinates means none.
     */
    private PointF dragPoint = new PointF(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

    /**
     * Axis-aligned bounds of the transformed image in view coordinates; the thumbs and outline are
     * drawn at its corners.
     */
    private RectF cropRect = new RectF();

    /**
     * Set to the fitted bounds, but mapCropRect also reuses this object as its result, so after
     * any transform it matches cropRect.
     */
    private RectF initialCropRect = new RectF();

    /**
     * Corners of the transformed image, rewritten by fitImageToView and mapCropRect.
     */
    private PointF pointTopLeft = new PointF();

    private PointF pointBottomLeft = new PointF();

    private PointF pointTopRight = new PointF();

    private PointF pointBottomRight = new PointF();

    /**
     * Product of all scale steps since the last fit; getSpan returns it.
     */
    private float totalScale = 1;

    private float[] matrixValues = new float[9];

    /**
     * Scale of the last fit; zooming in stops once totalScale passes five times this.
     */
    private float minScale = 1;

    /**
     * Finger angle in radians from the previous zoom event.
     */
    private float lastRotation = 0;

    public CropPreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        thumbDrawable = context.getResources().getDrawable(R.drawable.widget_pic_edit_thumb);
        thumbBounds = new Rect(0, 0, DrawUtils.dpToPx(mContext, 32), DrawUtils.dpToPx(mContext, 32));
        thumbTouchArea = new RectF(0, 0, DrawUtils.dpToPx(mContext, 48), DrawUtils.dpToPx(mContext, 48));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragPoint.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
            // Corners are tested top-left, top-right, bottom-left, bottom-right, and the first
            // within 48 dp on both axes wins.
            if (thumbTouchArea.contains(Math.abs(x - cropRect.left), Math.abs(y - cropRect.top))) {
                dragPoint.set(cropRect.left, cropRect.top);
            } else if (thumbTouchArea.contains(Math.abs(x - cropRect.right), Math.abs(y - cropRect.top))) {
                dragPoint.set(cropRect.right, cropRect.top);
            } else if (thumbTouchArea.contains(Math.abs(x - cropRect.left), Math.abs(y - cropRect.bottom))) {
                dragPoint.set(cropRect.left, cropRect.bottom);
            } else if (thumbTouchArea.contains(Math.abs(x - cropRect.right), Math.abs(y - cropRect.bottom))) {
                dragPoint.set(cropRect.right, cropRect.bottom);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if ((dragPoint.x != Float.NEGATIVE_INFINITY) && (dragPoint.y != Float.NEGATIVE_INFINITY)) {
                float deltaX;
                float deltaY;
                float halfWidth;
                float halfHeight;
                // The branch is picked by comparing dragPoint with the current cropRect edges. It
                // takes the half-size and the signed distance from the centre for the grabbed
                // side, so moving away from the centre gives a ratio above 1.
                if (dragPoint.x == cropRect.left) {
                    if (dragPoint.y == cropRect.top) {
                        deltaX = cropRect.centerX() - x;
                        deltaY = cropRect.centerY() - y;
                        halfWidth = cropRect.centerX() - cropRect.left;
                        halfHeight = cropRect.centerY() - cropRect.top;
                    } else {
                        deltaX = cropRect.centerX() - x;
                        deltaY = (y - cropRect.centerY());
                        halfWidth = cropRect.centerX() - cropRect.left;
                        halfHeight = cropRect.bottom - cropRect.centerY();
                    }
                } else {
                    if (dragPoint.y == cropRect.top) {
                        deltaX = (x - cropRect.centerX());
                        deltaY = (cropRect.centerY() - y);
                        halfWidth = cropRect.right - cropRect.centerX();
                        halfHeight = cropRect.centerY() - cropRect.top;
                    } else {
                        deltaX = (x - cropRect.centerX());
                        deltaY = (y - cropRect.centerY());
                        halfWidth = cropRect.right - cropRect.centerX();
                        halfHeight = cropRect.bottom - cropRect.centerY();
                    }
                }
                float scaleX = deltaX / halfWidth;
                float scaleY = deltaY / halfHeight;
                // Uniform scale from the larger axis ratio. With a box 200 wide centred at x 200,
                // dragging a right corner to x 320 gives 120/100 = 1.2; if the y ratio is 1.1, the
                // image grows by 1.2 about the box centre.
                float scale = Math.max(Math.abs(scaleX), Math.abs(scaleY));
                totalScale *= scale;
                scaleAround(scale, scale, cropRect.centerX(), cropRect.centerY());
                invalidate();
            }
        } else {
            // Release, cancel or any other action drops the grabbed corner.
            dragPoint.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        }
        // Only when no corner is held does the event reach the base class's gesture handling; a
        // corner drag is consumed here.
        if ((dragPoint.x == Float.NEGATIVE_INFINITY) && (dragPoint.y == Float.NEGATIVE_INFINITY)) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // The refit runs before super with the new size, and discards any user transform on every
        // layout pass.
        refresh();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        if (bitmap == null) {
            imageRect.setEmpty();
            cropRect.setEmpty();
        } else {
            // MATRIX scale type makes ImageView draw through imageMatrix.
            setScaleType(ImageView.ScaleType.MATRIX);
            imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        // Resetting first clears the zoom state before fitImageToView sets totalScale.
        resetTransform();
        fitImageToView();
        lastTouch.negate();
        super.setImageBitmap(bitmap);
    }

    private void resetTransform() {
        totalScale = 1;
        minScale = 1;
        deltaX = 0;
        deltaY = 0;
    }

    /**
     * When requested, fit the image to the view again and keep a copy of the
     * resulting matrix in savedMatrix; then apply the current matrix.
     *
     * @param enable
     *            true to refit the image and save the matrix
     */
    @Override
    protected void setScaling(final boolean enable) {
        if (enable) {
            fitImageToView();
            savedMatrix.set(imageMatrix);
        }
        setImageMatrix(imageMatrix);
    }

    /**
     * Fits the whole bitmap inside the view, centred, with the smaller axis scale. A 1000 by 500
     * image in a 480 by 800 view gives scales 0.48 and 1.6, so 0.48: a 480 by 240 image at y
     * offset 280, and cropRect 0,280,480,520. totalScale and minScale both become that scale.
     * Nothing changes while imageRect has no width.
     */
    private void fitImageToView() {
        float[] fitPts = new float[] {0f, 0f, imageRect.width(), imageRect.height()};
        if (imageRect.width() != 0) {
            float scaleX = (float) getWidth() / imageRect.width();
            float scaleY = (float) getHeight() / imageRect.height();
            float scale = scaleX > scaleY ? scaleY : scaleX;
            totalScale = scale;
            minScale = totalScale;
            float offsetX = (getWidth() - (imageRect.width() * scale)) / 2;
            float offsetY = (getHeight() - (imageRect.height() * scale)) / 2;
            float[] toPts = new float[] {offsetX, offsetY, offsetX + imageRect.width() * scale,
                    offsetY + imageRect.height() * scale};
            cropRect.set(toPts[0], toPts[1], toPts[2], toPts[3]);
            initialCropRect.set(cropRect);
            pointTopLeft.set(toPts[0], toPts[1]);
            pointBottomLeft.set(toPts[0], toPts[3]);
            pointTopRight.set(toPts[2], toPts[1]);
            pointBottomRight.set(toPts[2], toPts[3]);
            // Mapping the bitmap's top-left and bottom-right onto the fitted box gives a pure
            // scale plus translation.
            imageMatrix.setPolyToPoly(fitPts, 0, toPts, 0, fitPts.length >> 1);
            setImageMatrix(imageMatrix);
        }
    }

    /**
     * Calculate new scaling factor and change midX and midY to support multi
     * touch zooming.
     *
     * @param event
     *            motion event
     */
    @Override
    protected void onZoom(MotionEvent event) {
        // scale is the current finger distance over the one held in deltaX and deltaY, which are
        // updated after each applied step: 100 to 120 pixels gives 1.2.
        float spaceX = (Math.abs(event.getX(0) - event.getX(1)));
        float spaceY = (Math.abs(event.getY(0) - event.getY(1)));
        float space = FloatMath.sqrt((spaceX * spaceX) + (spaceY * spaceY));
        float scale = space / FloatMath.sqrt((deltaX * deltaX) + (deltaY * deltaY));
        // An infinite ratio, from a previous distance of 0, is skipped. Growing is refused once
        // totalScale exceeds five times minScale, but shrinking is always allowed. Rotation runs
        // only for events that pass this check.
        if ((scale != Float.NEGATIVE_INFINITY) && (scale != Float.POSITIVE_INFINITY)
                && (!((totalScale > minScale * 5) && (scale > 1)))) {
            totalScale *= scale;
            scaleAround(scale, scale, midX, midY);
            deltaX = spaceX;
            deltaY = spaceY;

            // atan2 gives the angle of the second finger around the midpoint. 0 in lastRotation
            // means "no previous angle", so the first event of a gesture only records it.
            float rotation = (float) Math.atan2(event.getY(1) - midY, event.getX(1) - midX);
            if (lastRotation != 0) {
                float deg = (float) Math.toDegrees(rotation - lastRotation);
                // The angle change between events, in degrees, turns the image about the finger
                // midpoint.
                rotateAround(deg, midX, midY);
            }
            lastRotation = rotation;

            invalidate();
        }
    }

    @Override
    protected void onGestureEnd() {
        // Clearing the angle makes the next gesture start without a rotation jump.
        lastRotation = 0;
    }

    @Override
    protected void onSingleTap(MotionEvent event) {
    }

    /**
     * Rotate the image by the given angle in degrees around the center of the
     * crop rectangle.
     *
     * @param degree
     *            rotation angle
     */
    public void rotate(float degree) {
        rotateAround(degree, cropRect.centerX(), cropRect.centerY());
        invalidate();
    }

    /**
     * Fit the image to the view again.
     */
    public void refresh() {
        fitImageToView();
        invalidate();
    }

    /**
     * Pan the current image.
     *
     * @param event
     *            the event expressed the offset the current image is translated
     */
    @Override
    protected void onDrag(final MotionEvent event) {
        // The offset is the finger's displacement since lastTouch.
        float offsetX = event.getX() - lastTouch.x;
        float offsetY = event.getY() - lastTouch.y;
        translate(offsetX, offsetY);
        invalidate();
    }

    /**
     * Change the position of the current image.
     *
     * @param offsetX offsetX
     * @param offsetY offsetY
     */
    private void translate(float offsetX, float offsetY) {
        Matrix m = tempMatrix;
        // cropRect is recomputed from the stepped copy before the step reaches imageMatrix, so
        // both describe the same transform; post steps work in view coordinates.
        m.set(imageMatrix);
        m.postTranslate(offsetX, offsetY);
        RectF r = mapCropRect(m);
        cropRect.set(r);
        imageMatrix.postTranslate(offsetX, offsetY);
        setImageMatrix(imageMatrix);
    }

    /**
     * Change the scale of the current image.
     *
     * @param mx
     *            scaling factor of x-component
     * @param my
     *            scaling factor of y-component
     * @param cx
     *            center x-component about which the view is scaled
     * @param cy
     *            center y-component about which the view is scaled
     */
    private void scaleAround(float mx, float my, float cx, float cy) {
        Matrix m = tempMatrix;
        m.set(imageMatrix);
        m.postScale(mx, my, cx, cy);
        RectF r = mapCropRect(m);
        cropRect.set(r);
        imageMatrix.postScale(mx, my, cx, cy);
        setImageMatrix(imageMatrix);
    }

    /**
     * Rotate the current image.
     *
     * @param degrees
     *            rotation angle
     * @param px
     *            x-coordinate of the pivot point
     * @param py
     *            y-coordinate of the pivot point
     */
    private void rotateAround(float degrees, float px, float py) {
        Matrix m = tempMatrix;
        m.set(imageMatrix);
        m.postRotate(degrees, px, py);
        RectF r = mapCropRect(m);
        cropRect.set(r);
        imageMatrix.postRotate(degrees, px, py);
        setImageMatrix(imageMatrix);
    }

    /**
     * Compute the bounds of the image corners transformed by the given matrix.
     *
     * @param m
     *            transformation matrix
     * @return the bounding rectangle in local coordinate
     */
    private RectF mapCropRect(Matrix m) {
        // Writes into initialCropRect and returns it, so callers copy the result before the next
        // call.
        RectF r = initialCropRect;
        r.setEmpty();
        m.getValues(matrixValues);
        // The top-left corner is the translation, entries 2 and 5. The other corners add the image
        // height and width times the entries used below; perspective entries are not read.
        pointTopLeft.set(matrixValues[2], matrixValues[5]);
        pointBottomLeft.set(pointTopLeft.x + (imageRect.height() * matrixValues[1]), pointTopLeft.y
                + (imageRect.height() * matrixValues[0]));
        pointTopRight.set(pointTopLeft.x + (imageRect.width() * matrixValues[0]),
                pointTopLeft.y + (imageRect.width() * matrixValues[3]));
        pointBottomRight.set(pointBottomLeft.x + (imageRect.width() * matrixValues[0]),
                pointBottomLeft.y + (imageRect.width() * matrixValues[3]));
        // The box is the minimum and maximum over the four corners, so under rotation it encloses
        // the tilted image.
        r.left = Math.min(pointTopLeft.x, pointBottomLeft.x);
        r.left = Math.min(r.left, pointTopRight.x);
        r.left = Math.min(r.left, pointBottomRight.x);
        r.top = Math.min(pointTopLeft.y, pointBottomLeft.y);
        r.top = Math.min(r.top, pointTopRight.y);
        r.top = Math.min(r.top, pointBottomRight.y);
        r.right = Math.max(pointTopLeft.x, pointBottomLeft.x);
        r.right = Math.max(r.right, pointTopRight.x);
        r.right = Math.max(r.right, pointBottomRight.x);
        r.bottom = Math.max(pointTopLeft.y, pointBottomLeft.y);
        r.bottom = Math.max(r.bottom, pointTopRight.y);
        r.bottom = Math.max(r.bottom, pointBottomRight.y);
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(DrawPaints.antialiasFilter);
        super.onDraw(canvas);

        Paint paint = new Paint();
        canvas.save();
        paint.setStrokeWidth(5);

        {
            // Each thumb is centred on a cropRect corner by shifting its bounds back by half its
            // size: a 64 px thumb at corner 100,200 gets bounds 68,168 to 132,232.
            int thumbHalfWidth = thumbBounds.width() / 2;
            int thumbHalfHeight = thumbBounds.height() / 2;

            thumbDrawable
                    .setBounds((int) (thumbBounds.left + cropRect.left - thumbHalfWidth),
                            (int) (thumbBounds.top + cropRect.top - thumbHalfHeight), (int) (thumbBounds.right
                                    + cropRect.left - thumbHalfWidth), (int) (thumbBounds.bottom + cropRect.top - thumbHalfHeight));
            thumbDrawable.draw(canvas);

            thumbDrawable
                    .setBounds((int) (thumbBounds.left + cropRect.left - thumbHalfWidth),
                            (int) (thumbBounds.top + cropRect.bottom - thumbHalfHeight), (int) (thumbBounds.right
                                    + cropRect.left - thumbHalfWidth), (int) (thumbBounds.bottom + cropRect.bottom - thumbHalfHeight));
            thumbDrawable.draw(canvas);

            thumbDrawable.setBounds((int) (thumbBounds.left + cropRect.right - thumbHalfWidth), (int) (thumbBounds.top
                    + cropRect.top - thumbHalfHeight), (int) (thumbBounds.right + cropRect.right - thumbHalfWidth),
                    (int) (thumbBounds.bottom + cropRect.top - thumbHalfHeight));
            thumbDrawable.draw(canvas);

            thumbDrawable.setBounds((int) (thumbBounds.left + cropRect.right - thumbHalfWidth), (int) (thumbBounds.top
                    + cropRect.bottom - thumbHalfHeight), (int) (thumbBounds.right + cropRect.right - thumbHalfWidth),
                    (int) (thumbBounds.bottom + cropRect.bottom - thumbHalfHeight));
            thumbDrawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        Paint cropRectPaint = new Paint();
        // Opaque green outline, 5 px wide, along the four cropRect edges.
        cropRectPaint.setColor(0xff21b115);
        cropRectPaint.setStrokeWidth(5);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.bottom, cropRectPaint);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.right, cropRect.top, cropRectPaint);
        canvas.drawLine(cropRect.right, cropRect.bottom, cropRect.right, cropRect.top, cropRectPaint);
        canvas.drawLine(cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom, cropRectPaint);
        canvas.restore();
    }

    /**
     * Returns the live matrix; CropPreviewActivity copies it before changing it.
     */
    public Matrix getTransformMatrix() {
        return imageMatrix;
    }

    @Override
    protected float getSpan() {
        return totalScale;
    }
}
