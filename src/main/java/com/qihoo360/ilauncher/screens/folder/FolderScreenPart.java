/*
 * Abstract full-width view that draws one horizontal band of the workspace, with a background
 * bitmap over that same band. Once the folder is ready, it can also draw an arrow overlay and a
 * snapshot of the folder view. Subclasses decide readiness and where the overlay goes. A click
 * closes the folder. A drop is passed to the folder only while the folder is not dragging. The end
 * of any animation started on this view is reported to the registered FolderCallback.
 */
package com.qihoo360.ilauncher.screens.folder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.ilauncher.Launcher;

import unnamed.BitmapUtils;
import unnamed.DragItemInfo;
import unnamed.DropTarget;
import unnamed.FolderCallback;
import unnamed.FolderInfo;
import unnamed.WallpaperHelper;

public abstract class FolderScreenPart extends View implements DropTarget, View.OnClickListener,
        Animation.AnimationListener {
    /**
     * The band starts at this y and is height pixels tall, in this view's own coordinates. The
     * workspace clip and the background's source and destination rectangles all use the same band.
     */
    protected final int top;

    /**
     * These are scratch rectangles shared by onDraw, drawOverlay and drawSnapshot. Each one sets
     * them right before it draws.
     */
    protected final Rect srcRect;
    protected final Rect dstRect;

    protected FolderInfo folderInfo;

    private final int width;
    private final int height;

    private final Paint paint;

    protected View folderView;
    Bitmap snapshot;
    Bitmap background;
    Bitmap extra;

    private final int contentX;
    private final int contentY;

    protected final UserFolder folder;
    FolderCallback animationEndListener;

    /**
     * Set once in the constructor from isFolderReady. It controls whether the folder location is
     * read, whether snapshots are made or recycled, and whether the overlay is drawn.
     */
    public boolean enabled;
    private final boolean smallScreen;
    /**
     * Lets the overlay and snapshot be drawn even when a live wallpaper would otherwise hide them.
     */
    public boolean forceShow = false;

    public FolderScreenPart(Launcher mainLauncher, UserFolder userFolder, Bitmap bg, Bitmap badge, int offset, int width, int height) {
        super(mainLauncher);

        paint = new Paint();

        this.folder = userFolder;
        this.top = offset;
        this.width = width;
        this.height = height;
        background = bg;
        extra = badge;

        folderInfo = userFolder.getFolderInfo();
        setOnClickListener(this);

        srcRect = new Rect();
        dstRect = new Rect();

        enabled = isFolderReady();
        // A folder that is not ready never has its location asked for, and its snapshot is placed
        // at (0, 0).
        int[] loc = enabled ? userFolder.getFolderLocation() : null;
        contentX = loc == null ? 0 : loc[0];
        contentY = loc == null ? 0 : loc[1];

        // True when a live wallpaper is set, and in that case shouldDrawOverlay hides the overlay
        // unless forceShow is set.
        smallScreen = WallpaperHelper.hasLiveWallpaper(mainLauncher);
        refreshSnapshot();
    }

    public void refreshSnapshot() {
        if (enabled) {
            folderView = folder.getFolderView();
            // The previous snapshot is recycled before it is replaced, so at most one snapshot
            // bitmap is held.
            if (snapshot != null) {
                snapshot.recycle();
            }
            snapshot = BitmapUtils.viewToBitmap(folderView);
        }
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        paint.setAlpha(alpha);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, with top 200, height 300 and width 720, the band is (0, 200, 720, 500). The
        // workspace is clipped to it, and the background's matching region is drawn back in the
        // same place.
        srcRect.set(0, top, width, top + height);
        dstRect.set(0, top, width, top + height);

        canvas.save();
        canvas.clipRect(dstRect);
        // Shifting left by the workspace scroll makes the current page draw at x 0. save and
        // restore keep this shift and the clip away from the bitmaps drawn afterwards.
        canvas.translate(-folder.getWorkspace().getScrollX(), 0);
        folder.getWorkspace().drawContent(canvas);
        canvas.restore();

        if ((background != null) && !background.isRecycled()) {
            canvas.drawBitmap(background, srcRect, dstRect, paint);
        }
        if (enabled && shouldDrawOverlay()) {
            drawOverlay(canvas, getOverlayX(), getOverlayY());
            // The snapshot is drawn after the arrow, so it covers the arrow wherever the two
            // overlap.
            drawSnapshot(canvas);
        }
    }

    @Override
    public void startAnimation(Animation animation) {
        // The end is heard from the animation itself, which reports it wherever it is run.
        animation.setAnimationListener(this);
        super.startAnimation(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animationEndListener != null) {
            animationEndListener.onFinished();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void setIViewAnimationEndListener(FolderCallback folderCallback) {
        animationEndListener = folderCallback;
    }

    public abstract boolean isFolderReady();

    public abstract int getOverlayX();

    public abstract int getBadgeX();

    public abstract int getOverlayY();

    /**
     * The arrow is drawn at its natural size with its top-left at (left, top). The parameter top
     * hides the band field inside this method.
     */
    protected void drawOverlay(Canvas canvas, int left, int top) {
        Bitmap arrow = folder.getArrowBitmap();

        if (arrow != null && !arrow.isRecycled()) {
            srcRect.set(0, 0, arrow.getWidth(), arrow.getHeight());
            dstRect.set(left, top, left + arrow.getWidth(), top + arrow.getHeight());
            canvas.drawBitmap(arrow, srcRect, dstRect, paint);
        }
    }

    protected void drawSnapshot(Canvas canvas) {
        if (snapshot != null) {
            srcRect.set(0, 0, snapshot.getWidth(), snapshot.getHeight());
            dstRect.set(
                    contentX,
                    contentY,
                    contentX + snapshot.getWidth(),
                    contentY + snapshot.getHeight()
            );
            canvas.drawBitmap(snapshot, srcRect, dstRect, paint);
        }
    }

    protected boolean shouldDrawOverlay() {
        return forceShow || !smallScreen;
    }

    /**
     * Nulling the snapshot makes drawSnapshot skip it and keeps refreshSnapshot from recycling it
     * a second time.
     */
    public void recycleSnapshot() {
        if (enabled) {
            BitmapUtils.recycleBitmap(snapshot);
            snapshot = null;
        }
    }

    @Override
    public void onClick(View p) {
        folder.closeFolder();
    }

    @Override
    public void onDragEnter(DragItemInfo dragItemInfo) {

    }

    @Override
    public void onDragOver(DragItemInfo dragItemInfo, int x, int y, PointF xy) {

    }

    @Override
    public void onDragExit(DragItemInfo dragItemInfo) {

    }

    @Override
    public void onDragDrop(DragItemInfo dragItemInfo) {
        // The folder gets the drop and then the finish, in that order, and only when it is not
        // dragging. This is the same condition acceptsDrop uses.
        if (!folder.isDragging()) {
            folder.onDragDrop(dragItemInfo);
            folder.onDragFinish(dragItemInfo);
        }
    }

    @Override
    public void onDropCompleted(DragItemInfo dragItemInfo) {

    }

    @Override
    public void onDragCancelled(DragItemInfo d) {

    }

    @Override
    public void onDragTransfer(DragItemInfo dragItemInfo, DropTarget target) {

    }

    @Override
    public void onDragFinish(DragItemInfo dragItemInfo) {

    }

    @Override
    public boolean acceptsDrop(DragItemInfo dragItemInfo) {
        return isDropAllowed();
    }

    public boolean isDropAllowed() {
        return !folder.isDragging();
    }
}
