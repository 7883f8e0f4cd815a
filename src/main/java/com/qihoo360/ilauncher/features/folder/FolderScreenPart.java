/*
 * Draws one horizontal strip of the open folder's screen and acts as a click and drop target over
 * it. Each part copies its band of a shared bitmap onto the same place in itself. If the subclass
 * reports an overlay, it then draws the folder's shade badge and a snapshot of the anchor view on
 * top. Clicking closes the folder, and drops reach the folder only while it is not dragging.
 */
package com.qihoo360.ilauncher.features.folder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;

import unnamed.BitmapUtils;
import unnamed.DeviceUtils;
import unnamed.DragItem;
import unnamed.DropTarget;
import unnamed.FolderDragHelper;
import unnamed.ThemeConfig;

public abstract class FolderScreenPart extends View implements
		View.OnClickListener, DropTarget {
	protected UserFolder folder;
	protected int top;

	int right;
	int height;
	Bitmap bitmap;

	protected boolean hasOverlay;
	protected View overlayView;
	Bitmap overlayBitmap;
	int overlayX;
	int overlayY;

	protected Paint paint;

	public boolean selected = false;

	protected FolderDragHelper dragHelper;

	protected final Rect srcRect;
	protected final Rect dstRect;

	public FolderScreenPart(Launcher launcher, UserFolder folder,
			Bitmap bitmap, int top, int right, int height) {
		super(launcher);

		this.folder = folder;
		this.top = top;
		this.right = right;
		this.height = height;
		this.bitmap = bitmap;

		dragHelper = folder.getFolderInfo();

		setOnClickListener(this);

		srcRect = new Rect();
		dstRect = new Rect();
		// This runs inside the constructor, before any subclass field initializers, so
		// implementations can rely only on this class's fields and on the folder.
		hasOverlay = checkHasOverlay();
		if (hasOverlay) {
			overlayView = folder.getAnchorView();
			// The anchor is captured only once, so later changes to the anchor view do not show in
			// this part.
			overlayBitmap = BitmapUtils.captureView(this.overlayView);
			int[] location = folder.getAnchorLocation();
			overlayX = location[0];
			overlayY = location[1];
		}

		paint = new Paint();
		paint.setAlpha(165);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Source and destination are the same rectangle, so the band appears unscaled where it sat
		// in the bitmap; for example top 200, height 300 and right 480 copy rows 200 to 500 of
		// columns 0 to 480. Both rects are reset here because drawBadge and drawOverlay overwrite
		// them.
		srcRect.set(0, top, right, top + height);
		dstRect.set(0, top, right, top + height);
		if (bitmap != null && !bitmap.isRecycled()) {
			// On phones the band is always drawn with the theme paint; on tablets it is drawn only
			// while selected, using the partly transparent paint from the constructor.
			if (!DeviceUtils.isTablet(getContext())) {
				canvas.drawBitmap(bitmap, srcRect, dstRect, ThemeConfig
						.getInstance(mContext).getPaint());
			} else {
				if (selected) {
					canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
				}
			}
		}
		// The badge goes down first, so the anchor snapshot is drawn above it.
		if (hasOverlay && shouldDrawOverlay()) {
			drawBadge(canvas, getBadgeX(), getBadgeY());
			drawOverlay(canvas);
		}
	}

	protected void drawBadge(Canvas canvas, int x, int y) {
		Bitmap badge = folder.getShadeBitmap();
		if (badge != null && !badge.isRecycled()) {
			srcRect.set(0, 0, badge.getWidth(), badge.getHeight());
			dstRect.set(x, y, x + badge.getWidth(), y + badge.getHeight());
			canvas.drawBitmap(badge, srcRect, dstRect, ThemeConfig.getInstance(
					mContext).getPaint());
		}
	}

	protected void drawOverlay(Canvas canvas) {
		if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
			srcRect.set(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight());
			dstRect.set(overlayX, overlayY, overlayX + overlayBitmap.getWidth(),
					overlayY + overlayBitmap.getHeight());
			canvas.drawBitmap(overlayBitmap, srcRect, dstRect,
					ThemeConfig.getInstance(mContext).getPaint());
		}
	}

	protected boolean shouldDrawOverlay() {
		// This is true on every phone and on a tablet only while selected, the same cases in which
		// onDraw draws the band.
		return selected || !DeviceUtils.isTablet(getContext());
	}
	
	public void recycleOverlay() {
		if (hasOverlay) {
			BitmapUtils.recycle(overlayBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		folder.close();
	}

	@Override
	public void onDragEnter(DragItem item) {
		// don't do anything
	}

	@Override
	public void onDragExit(DragItem item) {

	}

	@Override
	public void onDrop(DragItem item) {
		// A drop that arrives while the folder is dragging is ignored; otherwise the folder takes
		// the item first and then finishes the drop.
		if (!folder.isDragging()) {
			folder.onItemDropped(item);
			folder.finishDrop(item);
		}

	}

	@Override
	public void onDragLeave(DragItem item) {

	}

	@Override
	public void onDragEnd(DragItem item) {

	}

	@Override
	public void onDragChildEnter(DragItem item, DropTarget target) {

	}

	@Override
	public boolean canAcceptDrop(DragItem item) {
		return isDragEnabled();
	}

	public boolean isDragEnabled() {
		return !folder.isDragging();
	}

	@Override
	public void onDragMove(DragItem item, int x, int y, PointF bitmapPos) {

	}
	
	abstract boolean checkHasOverlay();	// whether the anchor view is drawn over this part
	abstract int getBadgeX();	// x position of the shade bitmap
	abstract int getBadgeY();	// y position of the shade bitmap

}
