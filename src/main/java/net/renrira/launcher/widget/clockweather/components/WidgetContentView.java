/*
 * Base layout for widget content panels: it can keep touches from reaching its children and can
 * produce a bitmap snapshot of itself. Drawing-cache calls are synchronized on the view, so the
 * destroy, build and read steps of captureSnapshot do not interleave with other cache calls made
 * through these methods.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Widgets style specified content view
 */
public abstract class WidgetContentView extends RelativeLayout {
    /**
     * While false, onInterceptTouchEvent claims every touch, so no child receives it.
     */
    private boolean touchable = true;
    public WidgetContentView(Context context) {
        super(context);
    }

    public WidgetContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !touchable || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("WidgetContentView","onTouchEvent ");
    	return super.onTouchEvent(event);
    }
    public void setOnTouchable(boolean touch){
    	touchable = touch;

    }


    /**
     * Destroy the current drawing cache.
     *
     * @see #setDrawingCacheEnabled(boolean)
     * @see #isDrawingCacheEnabled()
     * @see #buildDrawingCache()
     */
    @Override
    public synchronized void destroyDrawingCache() {
        super.destroyDrawingCache();
    }

    @Override
    public synchronized void buildDrawingCache() {
        super.buildDrawingCache();
    }

    public synchronized Bitmap captureSnapshot() {
        destroyDrawingCache();
        buildDrawingCache(true); // Create drawing cache
        Bitmap bitmap = getDrawingCache(true);
        // If the cache is missing or recycled, the view is drawn into a new ARGB_8888 bitmap of
        // its current size; a zero width or height makes createBitmap throw.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            draw(canvas);
        }
        // The result comes from Bitmap.createBitmap, so it is immutable.
        return Bitmap.createBitmap(bitmap);
    }
}
