/*
 * Hosts a system app widget inside the launcher, adding touch handling, a drawn delete badge and a
 * scrollable list host. A click listener set from outside is stored rather than installed. The
 * view keeps its own WidgetClickListener, which can read the stored listener through the static
 * getClickListener. Touches pass through LongPressDetector and, in onTouchEvent, through
 * WidgetDragHelper, which also draws over the children. The scrollable host registers on attach
 * and unregisters on detach, which keeps the two calls paired with the window lifecycle.
 */
package com.qihoo360.ilauncher.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.ilauncher.R;

import unnamed.LeftTopOpacityChecker;
import unnamed.LongPressDetector;
import unnamed.WindowAttachSource;
import unnamed.WidgetClickListener;
import unnamed.WidgetDragHelper;
import unnamed.BaseItemInfo;
import unnamed.ViewMode;
import unnamed.DeleteImageView;
import unnamed.WidgetHost;

public class LauncherAppWidgetHostView extends AppWidgetHostView implements
		LeftTopOpacityChecker, WindowAttachSource,
		DeleteImageView {

	/**
	 * Listener supplied through setOnClickListener; this class never installs it on the view
	 * itself.
	 */
	private View.OnClickListener clickListener;

	/**
	 * System inflater that getErrorView uses to build the error layout without attaching it.
	 */
	private final LayoutInflater layoutInflater;

	private final WidgetDragHelper deleteImageHelper;

	private final LongPressDetector touchHelper;

	private final OnClickListener defaultClickListener = new WidgetClickListener(
            this
    );

	// the list of a scrollable widget, shown when its provider answers
	private final WidgetHost scrollableHost = new WidgetHost(this);

	// lets the default click listener forward to the listener set from outside
	public static View.OnClickListener getClickListener(final LauncherAppWidgetHostView view) {
		return view.clickListener;
	}

	public LauncherAppWidgetHostView(final Context context) {
		super(context);
		this.layoutInflater = (LayoutInflater)context
				.getSystemService("layout_inflater");
		this.deleteImageHelper = new WidgetDragHelper(context, this, this,
				(BaseItemInfo)this.getTag());
		this.touchHelper = new LongPressDetector(this, this);
		this.applyDefaultClickListener();
	}

	private final void applyDefaultClickListener() {
		// Must go through super, because the overridden setOnClickListener below only stores the
		// listener.
		super.setOnClickListener(defaultClickListener);
	}

	@Override
	protected View getErrorView() {
		return this.layoutInflater.inflate(R.layout.appwidget_error,
				this, false);
	}

	public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
		// If consumeLongPress reports a long press, the event is intercepted at once without
		// reaching the detector. Otherwise the detector sees the event, and interception follows
		// the current view mode.
		if (this.touchHelper.consumeLongPress()) {
			return true;
		}
		this.touchHelper.handleTouch(motionEvent);
		return isTouchIntercepted();
	}

	public boolean onTouchEvent(final MotionEvent motionEvent) {
		this.touchHelper.handleMove(motionEvent);
		this.deleteImageHelper.onTouch(motionEvent);
		return super.onTouchEvent(motionEvent);
	}

	public boolean isTouchIntercepted() {
		// Intercepts only when ViewMode.isNonZeroMode is true for the current mode.
		return ViewMode.isNonZeroMode(ViewMode.getCurrentMode());
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		// The detector is cancelled as well, after the framework's own long-press cancel.
		this.touchHelper.cancel();
	}

	@Override
	public void setOnClickListener(
            final View.OnClickListener onClickListener) {
		this.clickListener = onClickListener;
	}

	@Override
	protected void onLayout(final boolean b, final int n, final int n2,
                            final int n3, final int n4) {
		super.onLayout(b, n, n2, n3, n4);
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children, so the delete image sits on top of the widget content.
		this.deleteImageHelper.draw(canvas);
	}

	@Override
	public void showDeleteImage() {
		this.deleteImageHelper.show();
	}

	@Override
	public void hideDeleteImage(final boolean b) {
		this.deleteImageHelper.hide();
	}

	@Override
	public boolean isShowDeleteImage() {
		return this.deleteImageHelper.isActive();
	}

	@Override
	public boolean isClickedDeleteImage() {
		return this.deleteImageHelper.consumeClick();
	}

	@Override
    public boolean getLeftTopOpaque(final Point point) {
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.scrollableHost.register();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.scrollableHost.unregister();
	}

	@Override
	public int getCurrentWindowAttachCount() {
		return this.getWindowAttachCount();
	}

}
