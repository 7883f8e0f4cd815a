/*
 * Draws a folder as a grid of small icons of its first items, 2 by 2, or 3 by 3 on large
 * high-density screens, and takes in items dropped on it. onDragExit can schedule a delayed open
 * through the handler, and drops, hides and new schedules cancel it. An accepted drop adds the
 * item to FolderInfo and moves it in the model and database. A DragAnimator then flies the drag
 * view into its preview slot and reports back through onProgress and onAnimationEnd. The drop
 * listener set during the drop is told when that animation ends and when the folder closes, and is
 * cleared on close.
 */
package com.qihoo360.ilauncher.apps.components.workspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.ShakableIcon;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.ui.dragdrop.DragView;

import unnamed.BitmapUtils;
import unnamed.CellLayoutListener;
import unnamed.DeviceUtils;
import unnamed.DialogUtils;
import unnamed.DisplayUtils;
import unnamed.DragAnimator;
import unnamed.DragAnimatorListener;
import unnamed.DragItemInfo;
import unnamed.DrawPaints;
import unnamed.DrawUtils;
import unnamed.DraggableView;
import unnamed.DropAcceptor;
import unnamed.EnabledFlag;
import unnamed.FavoritesDb;
import unnamed.FolderDropTarget;
import unnamed.FolderIconHandler;
import unnamed.FolderInfo;
import unnamed.IconLabelCache;
import unnamed.ItemDropAnimator;
import unnamed.ItemData;
import unnamed.ItemPosition;
import unnamed.ItemWrapper;
import unnamed.LauncherPreferences;
import unnamed.LauncherUtils;
import unnamed.ScreenUtils;
import unnamed.AnalyticsLogger;
import unnamed.ViewMode;
import unnamed.ViewProvider;

public class UserFolderIcon extends ShakableIcon implements DragAnimatorListener, DraggableView,
        DropAcceptor, ViewProvider, CellLayoutListener {
    private Launcher launcher;
    private FolderInfo info;
    private IconLabelCache imageProvider;

    /**
     * The starting edge length of the previews while the folder opens, taken from the first item's
     * intrinsic icon width in computeDropTarget.
     */
    private float baseScale;
    private final Rect snapshotRect = new Rect();
    /**
     * Opening progress stored by onProgress and used to grow the previews from baseScale to full
     * size.
     */
    private float animProgress;
    /**
     * Preview grid geometry, refreshed by updateLayoutGeometry from the icon bounds before each
     * use.
     */
    private int centerY;
    private int centerX;
    private int itemWidth;
    private int itemHeight;
    private DragAnimator dragHelper;
    /**
     * Scratch array for positions, shared by the drawing code and the drop-target code.
     */
    private final int[] locationTmp = new int[2];

    private final int snapshotOffset;
    /**
     * Once lockDrop sets this, nothing in this class clears it. acceptDrop then refuses every
     * item, and closeFolder runs the drop animation instead of a workspace refresh.
     */
    private boolean dropLocked = false;

    private FolderDropTarget dropListener;
    private boolean useLargeLayout = false;
    /**
     * 4 or 9, depending on the layout. Items past this count get no preview, and an item dropped
     * past it shrinks into the centre.
     */
    private int maxPreviewCount;
    private final int padding;
    private final Paint paint;

    /**
     * POPUP_DELAY messages are posted here by scheduleOpen and removed by cancelOpen.
     */
    private final Handler handler = new FolderIconHandler(this);

    private static final int POPUP_DELAY = 1;
    private static final int POPUP_DELAY_TIME = 500;

    private int openState = 0;

    /**
     * Static accessors let outside code cancel a pending open and read the launcher and the folder
     * info.
     */
    public static void hideFolder(UserFolderIcon f) {
        f.cancelOpen();
    }

    public static Launcher getLauncher(UserFolderIcon f) {
        return f.launcher;
    }

    public static FolderInfo getInfo(UserFolderIcon f) {
        return f.info;
    }

    public UserFolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        setImagePoolFeature(false);
        // The large layout needs a screen level above 3 and high density; it also uses a wider
        // snapshot offset and padding.
        useLargeLayout = ScreenUtils.getScreenLevel(context) > 3 && DisplayUtils.isHighDensity();
        maxPreviewCount = useLargeLayout ? 9 : 4;
        if (useLargeLayout) {
            snapshotOffset = getContext().getResources().getDimensionPixelSize(
                    R.dimen.folder_snapshot_offset_with_xhdpi_wxxvga);
            padding = DrawUtils.dpToPx(context, 3.0F);
        } else {
            snapshotOffset = getContext().getResources().getDimensionPixelSize(
                    R.dimen.folder_snapshot_offset);
            padding = DrawUtils.dpToPx(context, 2.0F);
        }
        paint = new Paint();
        paint.setAntiAlias(false);
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onReset() {
    }

    public void setInfo(FolderInfo info) {
        this.info = info;
    }

    public final void lockDrop() {
        dropLocked = true;
    }

    public final boolean isDropLocked() {
        return dropLocked;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isDragging() {
        // Always true, whatever the drag state.
        return true;
    }

    /**
     * Refuses the drop when dragInfo is null, has no launcher item, is already in the folder, or
     * cannot live in a folder. Each refusal shows a message. A dragInfo that is not an ItemData
     * throws ClassCastException.
     */
    public boolean canDropItem(DragItemInfo en) {
        final Object dragInfo = en.dragInfo;
        boolean canDrop = true;
        final ItemData itemInfo = (ItemData) dragInfo;
        if (itemInfo != null) {
            final ItemWrapper item = itemInfo.getDbAccessor();
            if (item == null) {
                canDrop = false;
                DialogUtils.showMessage(launcher, R.string.fail_to_drop_this_icon);
            } else if (containsItem(item)) {
                canDrop = false;
                DialogUtils.showMessage(launcher, R.string.folder_already_contains_item);
            } else if (!itemInfo.canBeInFolder()) {
                DialogUtils.showMessage(launcher, R.string.fail_to_drop_this_icon);
                canDrop = false;
            }
        } else {
            canDrop = false;
            DialogUtils.showMessage(launcher, R.string.fail_to_drop_this_icon);
        }
        return canDrop;
    }

    protected boolean isSameBucket(ItemWrapper launcher) {
        // True when the item's container differs from this folder's id.
        return launcher.getPosition().getContainer() != info.getFolderId();
    }

    private boolean containsItem(ItemWrapper launcher) {
        return info.containsItem(launcher);
    }

    @Override
    public void setAlpha(float alpha) {
        if (DeviceUtils.supportsAlpha()) {
            // Copies the view alpha onto the preview paint. The cast truncates, so 0.5 gives 127.
            paint.setAlpha((int) (alpha * 255));
        }
        super.setAlpha(alpha);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (!ViewMode.isNonZeroMode(ViewMode.getCurrentMode())) {
            super.invalidateDrawable(dr);
        }
    }

    public void onDrop(DragItemInfo en, FolderDropTarget et) {
        onVisibilityChanged(false);
        if (openState == 1) {
            if (LauncherPreferences.isDrawerIconShake(getContext())) {
                startShake();
            }
        }
        // enterDeferred runs even when canDropItem then refuses the drop.
        en.dragView.enterDeferred();
        cancelOpen();
        if (canDropItem(en)) {
            acceptDrop(en, et);
        }
    }

    /**
     * Returns false and changes nothing when the item has no launcher item or drops are locked.
     * The new position keeps the item's cell and span under this folder's id.
     */
    private final boolean acceptDrop(DragItemInfo en, FolderDropTarget et) {
        boolean handled = false;
        Object dragInfo = en.dragInfo;
        final ItemData itemInfo2 = (ItemData) dragInfo;
        final ItemWrapper inComing = itemInfo2 != null ? itemInfo2.getDbAccessor() : null;

        if (inComing != null && !dropLocked) {
            // Read before the item is added or moved, so it still describes the old place that
            // moveItem needs.
            final ItemPosition itemPosition = itemInfo2.toDbRow();
            info.addItem(inComing);

            ItemPosition newPosition = new ItemPosition(info.id,
                    0, itemInfo2.cellX,
                    itemInfo2.cellY,
                    itemInfo2.spanX,
                    itemInfo2.spanY);

            launcher.model.moveItem(itemInfo2, itemPosition, newPosition);
            FavoritesDb.addOrUpdateItem(launcher,
                    itemInfo2, info.getFolderId());
            inComing.setHidden(false);
            invalidate();
            setDropListener(et);

            // A null position makes computeDropTarget start from this icon's own screen location.
            computeDropTarget(en.dragView, itemInfo2, null);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onVisibilityChanged(boolean animate) {
        super.onVisibilityChanged(animate);
        // Only a non-animated change cancels a pending open; onDragExit passes true and so keeps
        // it.
        if (!animate) {
            cancelOpen();
        }
    }

    public void onDragOver(DragItemInfo en) {
        // The drag goes to onDragExit only when the folder info matches the dragged object, and
        // that may schedule the open.
        if (info.matchesItem(en.dragInfo)) {
            onDragExit(en);
        }
    }

    public boolean canAcceptItem(ItemWrapper item) {
        // The bucket test reduces to: a foldable item from another container, or any foldable item
        // the folder does not hold. Example: an item already held here, whose container equals the
        // folder id, is refused.
        return item != null
                && item.getItem().canBeInFolder()
                && (isSameBucket(item) || (!isSameBucket(item) && !containsItem(item)));
    }

    @Override
    public boolean dropIcon(DragItemInfo en, FolderDropTarget et) {
        // Same steps as onDrop, but without the canDropItem checks or the shake restart; a
        // successful drop is recorded as a folder creation.
        onVisibilityChanged(false);
        // As in onDrop: the drag view stays while it flies into the folder.
        en.dragView.enterDeferred();
        cancelOpen();
        boolean b = acceptDrop(en, et);
        if (b) {
            AnalyticsLogger.recordFolderCreation("dropIcon");
        }
        return b;
    }

    @Override
    protected void drawForeground(Canvas canvas) {
        computeIconBounds();
        drawExtraDrawable(canvas);
    }

    @Override
    protected void drawAfterIcon(Canvas canvas) {
        updateLayoutGeometry();
        drawExtraDrawable(canvas);
    }

    private void updateLayoutGeometry() {
        computeIconBounds();
        // Example: a 96 by 96 icon with offset 8 gives centreX left+48, centreY top+47, and
        // previews 40 by 40.
        final int width = iconRight - iconLeft;
        final int height = iconBottom - iconTop;
        centerY = iconTop + (height >> 1) - 1;
        centerX = iconLeft + (width >> 1);
        itemWidth = (width >> 1) - snapshotOffset;
        itemHeight = (height >> 1) - snapshotOffset;
    }

    // Draws the previews of the first items inside the folder icon.
    private void drawExtraDrawable(Canvas canvas) {
        canvas.setDrawFilter(DrawPaints.antialiasFilter);

        final int contentCount = info.getItemCount();

        for (int index = 0, drawed = 0; index < contentCount
                && drawed < maxPreviewCount; index++) {
            ItemWrapper item = info.getItem(index);
            boolean skip = false;
            // Hidden items show only while the folder is expanded. Any item for which
            // dragHelper.isDataOwner is true is also skipped.
            if (item.isHidden() && !info.isExpanded()) {
                skip = true;
            }
            if (!skip && dragHelper != null && dragHelper.isDataOwner(item)) {
                skip = true;
            }
            if (!skip) {
                // The slot comes from drawed, not index, so skipped items leave no gap.
                computePreviewPosition(drawed++, locationTmp);
                final int left = locationTmp[0], top = locationTmp[1];

                // While opening, the size moves linearly from baseScale to full size. Example:
                // baseScale 72, itemWidth 40 and progress 0.5 give 56.
                float actualItemWidth = info.isOpening() ? baseScale
                        + (itemWidth - baseScale) * animProgress : itemWidth;
                float actualItemHeight = info.isOpening() ? baseScale
                        + (itemHeight - baseScale) * animProgress : itemHeight;
                snapshotRect.set(left, top, (int) (left + actualItemWidth),
                        (int) (top + actualItemHeight));
                Drawable image = item.loadIcon(imageProvider);
                Bitmap bubble = BitmapUtils.drawableToBitmap(image);
                if (BitmapUtils.isAlive(bubble)) {
                    canvas.drawBitmap(bubble, null, snapshotRect, paint);
                }
            }
        }
    }

    /**
     * Writes the top-left corner of preview slot index into ret. In the small layout, slots 0 to 3
     * fill a 2 by 2 grid row by row, each padding away from the centre lines. In the large layout,
     * slots 0 to 8 fill a 3 by 3 grid row by row, with slot 4 centred. Any other index gives 0, 0.
     * Example, small: centreX 48, itemWidth 40 and padding 2 put slot 0 at x 6 and slot 1 at x 50.
     */
    private void computePreviewPosition(int index, int[] ret) {
        int x = 0, y = 0;
        final int padding = this.padding; // padding
        switch (index) {
        case 0:
            x = useLargeLayout ? centerX - (itemWidth * 3 >> 1) - padding
                    : centerX - itemWidth - padding;
            y = useLargeLayout ? centerY - (itemHeight * 3 >> 1) - padding
                    : centerY - itemHeight - padding;
            break;
        case 1:
            x = useLargeLayout ? centerX - (itemWidth >> 1) : centerX + padding;
            y = useLargeLayout ? centerY - (itemHeight * 3 >> 1) - padding
                    : centerY - itemHeight - padding;
            break;
        case 2:
            x = useLargeLayout ? centerX + (itemWidth >> 1) + padding
                    : centerX - itemWidth - padding;
            y = useLargeLayout ? centerY - (itemHeight * 3 >> 1) - padding
                    : centerY + padding;
            break;
        case 3:
            x = useLargeLayout ? centerX - (itemWidth * 3 >> 1) - padding
                    : centerX + padding;
            y = useLargeLayout ? centerY - (itemHeight >> 1) : centerY
                    + padding;
            break;
        case 5:
            x = useLargeLayout ? centerX + (itemWidth >> 1) + padding : centerX
                    + (itemWidth >> 1) + padding;
            y = useLargeLayout ? centerY - (itemHeight >> 1) : centerY
                    - (itemHeight >> 1);
            break;
        case 4:
            x = centerX - (itemWidth >> 1);
            y = centerY - (itemHeight >> 1);
            break;
        case 6:
            x = centerX - (itemWidth * 3 >> 1) - padding;
            y = useLargeLayout ? centerY + (itemHeight >> 1) + padding
                    : centerY + (itemHeight >> 1) + padding;
            break;
        case 7:
            x = centerX - (itemWidth >> 1);
            y = useLargeLayout ? centerY + (itemHeight >> 1) + padding
                    : centerY + (itemHeight >> 1) + padding;
            break;
        case 8:
            x = centerX + (itemWidth >> 1) + padding;
            y = useLargeLayout ? centerY + (itemHeight >> 1) + padding
                    : centerY + (itemHeight >> 1) + padding;
            break;
        }
        ret[0] = x;
        ret[1] = y;
    }

    @Override
    public void onAttachedToDock() {
        setShowImageReflection(true);
    }

    @Override
    public void onDragStart() {
        setShowImageReflection(false);
    }

    @Override
    public void onDropHandled() {
        setShowImageReflection(false);
    }

    @Override
    public void onDragRestore() {
        setShowImageReflection(true);
    }

    public void showPreviewOnly() {
        // The drawing cache, rotated shake copies included, is destroyed so that it is rebuilt
        // with the new content.
        stopOverlayAnimation();
        setShowImageOnly(true);
        invalidate();
        destroyDrawingCache();
    }

    public void closeFolder(EnabledFlag f) {
        stopOverlayAnimation();
        setShowImageOnly(false);
        invalidate();
        destroyDrawingCache();

        // A locked folder plays the drop animation; any other folder refreshes the workspace.
        if (dropLocked) {
            ItemDropAnimator animator = new ItemDropAnimator(launcher);
            animator.animateDrop(this, info, true, false, false, true);
        } else {
            launcher.getWorkspace().refresh();
        }

        // The listener is told once and then cleared, so a later close does not notify it again.
        if (dropListener != null) {
            dropListener.onFolderClosed(this, f);
            setDropListener(null);
        }
    }

    public void setDropListener(FolderDropTarget et) {
        dropListener = et;
    }

    public void onDragExit(final DragItemInfo en) {
        onVisibilityChanged(true);
        stopShake();
        if (en.dragView != null) {
            en.dragView.setNormalState();
        }
        // Outside workspace edit mode, an item the folder can take schedules an open. dragInfo
        // must then be a non-null ItemData, since it is cast and used without a check.
        if (!launcher.getWorkspace().isInEditMode()) {
            final Object info = en.dragInfo;
            final ItemData itemInfo = (ItemData) info;
            final ItemWrapper inComing = itemInfo.getDbAccessor();

            if (canAcceptItem(inComing)) { // 如果允许打开文件夹
                scheduleOpen();
            }
        }
    }

    private void scheduleOpen() {
        // Any earlier pending open is removed first, so only one is ever queued.
        cancelOpen();
        Message m = LauncherUtils.obtainMessage(handler, POPUP_DELAY, null,
                null);
        handler.sendMessageDelayed(m, POPUP_DELAY_TIME);
    }

    private void cancelOpen() {
        handler.removeMessages(POPUP_DELAY);
    }

    /**
     * Does nothing for an empty folder. Otherwise it shifts the caller's poss in place, animates
     * the drag view there, records the first item's icon width as baseScale and installs the
     * listener. The small layout adds padding to x and the large one moves x left by half an item.
     * y gains snapshotOffset minus padding plus the top padding, and loses about half an item in
     * the large layout.
     */
    public void computeDropTarget(DragItemInfo en, int[] poss,
            FolderDropTarget et) {
        if (info.getItemCount() == 0) {
            return;
        }
        updateLayoutGeometry();

        poss[0] += useLargeLayout ? -(itemWidth >> 1) : padding;
        poss[1] += snapshotOffset - padding + getPaddingTop()
                + (useLargeLayout ? itemHeight - (itemHeight * 3 >> 1) : 0);

        computeDropTarget(en.dragView, (ItemData) en.dragInfo, poss);
        ItemWrapper firstItem = info.getItem(0);
        Drawable firstDrawable = firstItem.loadIcon(imageProvider);
        baseScale = firstDrawable.getIntrinsicWidth();
        setDropListener(et);
        invalidate();
    }

    public int getItemCount() {
        return info.contents.size();
    }

    private void computeDropTarget(final DragView dragView, ItemData item,
            int[] poss) {
        // When poss is given, it is used as it stands for the slot corner. Without it, the origin
        // is this view's on-screen location minus its scroll.
        boolean fromOutside = poss != null;
        int intrinsicX = 0, intrinsicY = 0;
        if (fromOutside == false) {
            poss = locationTmp;
            getLocationOnScreen(poss);
            poss[0] -= mScrollX;
            poss[1] -= mScrollY;
            intrinsicX = poss[0];
            intrinsicY = poss[1];
        }

        updateLayoutGeometry();

        float scaleFactor = 1.0f;
        // An item not yet in the folder takes the next free index. Example, small layout: with 3
        // items it gets slot 3; with 4 it reaches the limit and flies to a zero-size rect at the
        // centre.
        int index = info.indexOfItem(item.getDbAccessor());
        if (index < 0) {
            index = info.getItemCount();
        }
        if (index >= maxPreviewCount) {
            poss[0] = centerX;
            poss[1] = centerY;
            poss[0] += intrinsicX; // 重置坐标的原点
            poss[1] += intrinsicY;
            if (!info.isOnHotseat()) {
                launcher.getWorkspace().toScreenCoordinates(poss);
            }
            this.snapshotRect.set(poss[0], poss[1], poss[0], poss[1]);
        } else {
            if (fromOutside == false) {
                computePreviewPosition(index, poss);
                poss[0] += intrinsicX; // 重置坐标的原点
                poss[1] += intrinsicY;
                // Away from the hotseat, the slot is mapped through the workspace and sized by its
                // scale factor, with 0 read as 1.
                if (!info.isOnHotseat()) {
                    launcher.getWorkspace().toScreenCoordinates(poss);
                    scaleFactor = launcher.getWorkspace().getScaleFactor();
                    if (scaleFactor == 0) {
                        scaleFactor = 1.0f;
                    }
                }
            }
            this.snapshotRect.set(poss[0], poss[1],
                    (int) (poss[0] + itemWidth * scaleFactor),
                    (int) (poss[1] + itemHeight * scaleFactor));
        }

        // Created on the first drop and reused after that; drawExtraDrawable asks it which item to
        // skip.
        if (dragHelper == null) {
            dragHelper = new DragAnimator(this);
        }

        int width = iconRight - iconLeft;
        dragView.setSize(getPaddingTop(), width);
        dragHelper.animateDropTo(dragView, item == null ? null : item.getDbAccessor(),
                this.snapshotRect);
    }

    @Override
    public void onProgress(float progress) {
        // Progress counts only while the folder is opening; drawExtraDrawable uses it to scale the
        // previews.
        if (info.isOpening()) {
            this.animProgress = progress;
            invalidate();
        }
    }

    @Override
    public void onAnimationEnd() {
        invalidate();
        // The cache is dropped so the finished preview is drawn fresh, and then the listener hears
        // that the animation has ended.
        destroyDrawingCache();
        if (dropListener != null) {
            dropListener.onDropAnimationEnd(this);
        }
    }

    @Override
    public void onCellPlaced(CellLayout cellLayout, int pageIndex, int type) {

    }
}
