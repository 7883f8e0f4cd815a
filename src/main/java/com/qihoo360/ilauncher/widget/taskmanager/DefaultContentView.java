package com.qihoo360.ilauncher.widget.taskmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import unnamed.DefaultContentHandler;
import unnamed.WaterLevelDrawable;

/**
 * The task manager's built-in face (used when no skin package is chosen): the used-memory gauge
 * (WaterLevelDrawable) as the top drawable over the free-memory label. Written from its callers
 * TaskManagerContentHolder, TaskManagerView, DefaultContentHandler and WaterLevelDrawable.
 */
public class DefaultContentView extends TextView {

    /**
     * These static accessors let helper classes read private state.
     */
    public static Context contextOf(DefaultContentView view) {
        return view.getContext();
    }

    public static int percentOf(DefaultContentView view) {
        return view.percent;
    }

    public static void setBitmapChanged(DefaultContentView view, boolean changed) {
        view.bitmapChanged = changed;
    }

    public static Bitmap loadBitmap(DefaultContentView view, int resId) {
        return BitmapFactory.decodeResource(view.getResources(), resId);
    }

    /** Message 100: the gauge shows the new percentage. */
    public static void updateStatus(DefaultContentView view) {
        view.bitmapChanged = false;
        view.invalidate();
    }

    /** Used memory in percent, as the gauge shows it. */
    private int percent;
    private boolean bitmapChanged = false;
    private final WaterLevelDrawable gauge;
    private final Handler statusHandler = new DefaultContentHandler(this);
    /** The widget's handler while a cleaning runs (set when its flash starts). */
    private Handler handler;
    private CharSequence label;
    private boolean imageOnly = false;
    private boolean textShown = true;

    public DefaultContentView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        gauge = new WaterLevelDrawable(this);
        setCompoundDrawablesWithIntrinsicBounds(null, gauge, null, null);
    }

    public void setProgress(int progress) {
        percent = progress;
        invalidate();
    }

    public void setSecondaryProgress(int progress) {
        percent = progress;
        statusHandler.sendEmptyMessage(100);
    }

    /**
     * The level after a cleaning: the drop from the current level is the share of memory freed,
     * handed to the widget's handler (message 200, arg1 = percent freed).
     */
    public void setTertiaryProgress(int progress) {
        int freed = Math.max(0, percent - progress);
        percent = progress;
        if (handler != null) {
            handler.obtainMessage(200, freed, 0).sendToTarget();
            handler = null;
        }
        statusHandler.sendEmptyMessage(100);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The click happened elsewhere: no result goes to the handler. */
    public void refresh() {
        handler = null;
        invalidate();
    }

    public void reset() {
        handler = null;
        statusHandler.removeMessages(100);
    }

    public void setTaskManagerIconSizeWithPadding(int width, int height) {
        gauge.setBounds(0, 0, width, height);
        setCompoundDrawables(null, gauge, null, null);
    }

    public void setHeaderView(View view) {
        if (view instanceof TextView) {
            label = ((TextView) view).getText();
            updateText();
        }
    }

    public void setShowImageOnly(boolean imageOnly) {
        this.imageOnly = imageOnly;
        updateText();
    }

    public void setManagerVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void showDragFeedback() {
        textShown = true;
        updateText();
    }

    public void hideDragFeedback() {
        textShown = false;
        updateText();
    }

    private void updateText() {
        setText(textShown && !imageOnly ? label : null);
    }
}
