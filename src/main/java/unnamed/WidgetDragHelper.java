/*
 * Draws the tab close icon over the top-left opaque corner of the container's first child while
 * active, and reports taps on it. show first asks the opacity checker for that corner and, if that
 * fails, posts invalidateTask. updatePosition instead paints the child into a bitmap and scans it
 * for the first opaque pixel. The shared position array holds the icon's top-left in container
 * coordinates, with -1 meaning not yet known, and draw keeps posting the task until a position is
 * set. onTouch records whether a finger lifted inside the icon, and consumeClick returns that flag
 * once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

import java.lang.ref.WeakReference;

public class WidgetDragHelper {

	private final Launcher launcher;

	private final ViewGroup container;

	private final LeftTopOpacityChecker opaqueChecker;

	private final Point topLeft = new Point();

	private final Rect hitRect = new Rect();

	/**
	 * The icon's top-left in container coordinates. A -1 in either slot means unknown, and
	 * updatePosition, draw and resetPosition all rely on that sentinel.
	 */
	private final int[] position = new int[] { -1, -1 };

	private boolean active = false;

	private Bitmap bitmap;

	/**
	 * Set on each ACTION_UP while active, and cleared by consumeClick.
	 */
	private boolean clicked;

	private BaseItemInfo dragInfo = null;

	public WidgetDragHelper(Context context, ViewGroup container, LeftTopOpacityChecker opaqueChecker, BaseItemInfo dragInfo) {
		this.launcher = (Launcher) context;
		this.container = container;
		this.opaqueChecker = opaqueChecker;
		this.dragInfo = dragInfo;
	}

	public void show() {
		active = true;
		// When no corner can be computed yet, invalidateTask is posted to the container's message
		// queue to run later.
		if (!computeInitialPosition()) {
			container.post(invalidateTask);
		}
		container.invalidate();
	}

	public void hide() {
		active = false;
		container.invalidate();
	}

	public boolean isActive() {
		return active;
	}

	public void resetPosition() {
		position[0] = -1;
		position[1] = -1;
	}

	public void moveTo(int x, int y) {
		ensureBitmap();
		// Centres the icon on the given point: a 40x40 icon moved to (100, 60) gets a top-left of
		// (80, 40).
		final int w2 = bitmap.getWidth() / 2, h2 = bitmap.getHeight() / 2;
		position[0] = x - w2;
		position[1] = y - h2;
		container.invalidate();
	}

	/**
	 * Shared by all helpers and held weakly, so the scratch buffer can be garbage collected
	 * between uses.
	 */
	private static WeakReference<Bitmap> cachedBitmap = null;

	public void updatePosition(boolean forced) {
		// Unforced calls do nothing while inactive or when the container has no child. A known
		// position is never recomputed, so call resetPosition first to force a new scan.
		if (!forced && (!active || container.getChildCount() == 0))
			return;
		if (position[0] != -1 && position[1] != -1)
			return;

		View view = container.getChildAt(0);
		view.getHitRect(hitRect);

		System.currentTimeMillis();
		boolean cp = view.isDrawingCacheEnabled();
		// The child's own drawing cache is used when enabled; otherwise the child is painted into
		// the shared scratch bitmap below.
		Bitmap cl = cp ? view.getDrawingCache(true) : null;
		WorkspaceCellLayout wc = (WorkspaceCellLayout) launcher.getWorkspace().getChildAt(0);

		// compute widget span; a host view made before its tag was set takes its item now
		int w_hSpan = 1, w_vSpan = 1;
		if (dragInfo == null) {
			dragInfo = (BaseItemInfo) container.getTag();
		}
		if (dragInfo != null) {
			w_hSpan = dragInfo.spanX;
			w_vSpan = dragInfo.spanY;
		}
		if (BitmapUtils.isAlive(cl)) {
			BitmapUtils.findFirstOpaquePixel(cl, position, w_hSpan, w_vSpan);
		} else {
			WeakReference<Bitmap> r = cachedBitmap;
			// The scratch bitmap is the span size plus half of it again. With 100x120 cells and a
			// 2x1 span, the border is 100x60 and the bitmap is 300x180.
			int border_h = (int) (wc.getCellWidth() * w_hSpan * 0.5f);
			int border_v = (int) (wc.getCellHeight() * w_vSpan * 0.5f);
			final int w = wc.getCellWidth() * w_hSpan + border_h;
			final int h = wc.getCellHeight() * w_vSpan + border_v;
			r = BitmapUtils.ensureBitmapRef(r, w, h, Bitmap.Config.ARGB_4444);
			cachedBitmap = r;
			cl = r.get();
			// If no buffer is available, the position stays -1 and draw keeps posting the task.
			if (!BitmapUtils.isAlive(cl))
				return;
			Canvas cv = new Canvas(cl);
			// Undoing the child's scroll puts its visible content at the buffer origin, so the
			// scanned pixel is relative to the child's frame.
			cv.translate(-view.getScrollX(), -view.getScrollY());
			view.draw(cv);
			BitmapUtils.findFirstOpaquePixel(cl, position, w_hSpan, w_vSpan);
		}

		view.setDrawingCacheEnabled(cp);
		ensureBitmap();

		final int w2 = bitmap.getWidth() / 2, h2 = bitmap.getHeight() / 2;
		// Turns the pixel position, relative to the child, into the icon's top-left in container
		// coordinates, centred on that pixel. It is clamped so the icon never starts left of or
		// above the container's scroll offset.
		position[0] = Math.max(hitRect.left + position[0] - w2, container.getScrollX());
		position[1] = Math.max(hitRect.top + position[1] - h2, container.getScrollY());

		container.invalidate();
	}

	public void draw(Canvas canvas) {
		if (!active || container.getChildCount() == 0)
			return;
		// An unknown position posts the task instead of drawing, so every draw retries until a
		// position exists.
		if (position[0] == -1 || position[1] == -1) {
			container.post(invalidateTask);
		} else {
			ensureBitmap();
			canvas.drawBitmap(bitmap, position[0], position[1], DrawPaints.imagePaint);
		}
	}

	public void onTouch(MotionEvent e) {
		if (!active)
			return;
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			ensureBitmap();
			final int w = bitmap.getWidth(), h = bitmap.getHeight();
			// hitRect is reused for the icon bounds here, overwriting the child's hit rectangle
			// until the next computation.
			hitRect.set(position[0], position[1], position[0] + w, position[1] + h);
			clicked = hitRect.contains((int) e.getX(), (int) e.getY());
			break;
		}
	}

	public boolean consumeClick() {
		// Reads and clears the flag, so each tap is reported only once.
		boolean ret = clicked;
		clicked = false;
		return ret;
	}

	private final void ensureBitmap() {
		if (bitmap == null) {
			// The icon comes from the shared IconLabelCache and is fetched only the first time it
			// is needed.
			bitmap = IconLabelCache.getInstance(launcher).getTabCloseIcon();
		}
	}

	private final boolean computeInitialPosition() {
		if (container == null)
			return false;

		View view = container.getChildAt(0);
		if (view == null)
			return false;
		view.getHitRect(hitRect);

		// Without a checker or an opaque corner, position is left unchanged and false makes show
		// post the retry task.
		if (opaqueChecker == null || !opaqueChecker.getLeftTopOpaque(topLeft))
			return false;

		position[0] = topLeft.x;
		position[1] = topLeft.y;
		ensureBitmap();
		if (bitmap == null)
			return false;

		final int w2 = bitmap.getWidth() / 2, h2 = bitmap.getHeight() / 2;
		position[0] = Math.max(hitRect.left + position[0] - w2, container.getScrollX());
		position[1] = Math.max(hitRect.top + position[1] - h2, container.getScrollY());
		return true;
	}

	private final Runnable invalidateTask = new DelayedHideTask(this);

}
