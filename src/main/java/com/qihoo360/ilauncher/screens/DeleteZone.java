/*
 * Acts as a trash drop target that removes the launcher items dropped on it. onDrop shows it: the
 * zone records its screen bounds as the drag controller's scroll zone and slides down into place,
 * and onDragStateChanged hides it again. onDropCompleted tints the drag view and either raises the
 * trash icon level or replaces the icon with a hint saying why the item cannot be deleted.
 * onDragOver launches an animation of the drag view and hands it the drag source and item. Dropped
 * items go through handleDroppedItem, which deletes shortcuts, widgets and empty folders from the
 * workspace and database, or starts an uninstall.
 */
package com.qihoo360.ilauncher.screens;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.ilauncher.ui.dragdrop.DragView;
import com.qihoo360.launcher.view.RelativeLayout;

import unnamed.BoolAnimator;
import unnamed.DisplayUtils;
import unnamed.DragController;
import unnamed.DragDropListener;
import unnamed.DragItemInfo;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.DeleteZoneAnimationListener;
import unnamed.DeleteZoneDragAnimation;
import unnamed.ActionCallback;
import unnamed.ZoneAnimationSet;
import unnamed.MatrixTranslateAnimation;
import unnamed.EmptyMarker;
import unnamed.UndeletableItem;
import unnamed.DialogUtils;
import unnamed.LauncherPreferences;
import unnamed.ShortcutLoader;
import unnamed.ItemInfo;
import unnamed.FolderInfo;
import unnamed.ItemData;
import unnamed.LauncherAppWidgetInfo;
import unnamed.LauncherWidgetItem;
import unnamed.AppUninstaller;
import unnamed.FavoritesDb;

/**
 * 垃圾桶控件
 *
 */
public class DeleteZone extends RelativeLayout implements DragDropListener, DropTarget {
    /**
     * Reused buffer for getLocationOnScreen in show.
     */
    private final int[] screenLocation = new int[2];

    private ImageView trashView;
    private Drawable trashIcon;

    private TextView hintText;

    private Launcher launcher;
    private DragController dragController;

    /**
     * The view's own background; its transition starts in onDropCompleted and is reset whenever
     * the zone returns to the plain trash look.
     */
    private TransitionDrawable transitionBackground;

    /**
     * Whether the zone is in its shown state; it prevents replaying the slide-in and makes
     * onDragStateChanged hide the zone only once.
     */
    private boolean visible;
    /**
     * Screen-space bounds of the zone, given to the drag controller as its scroll zone while
     * shown.
     */
    private final RectF dropBounds = new RectF();

    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;

    /**
     * Applied to the drag view in onDropCompleted: a SRC_ATOP filter in the delete colour that
     * tints the dragged image.
     */
    private final Paint hoverPaint = new Paint();
    /**
     * Reset and applied to the drag view at the start of onDragOver, and exposed to the drag
     * animation through getDragPaint.
     */
    private final Paint dragPaint = new Paint();

    // Accessors used by the drag and hide animations
    public static Launcher getLauncher(DeleteZone zone) {
        return zone.launcher;
    }

    public static void removeDroppedItem(DeleteZone zone, DragSource source, Object dragInfo) {
        zone.handleDroppedItem(source, dragInfo);
    }

    public static Paint getDragPaint(DeleteZone zone) {
        return zone.dragPaint;
    }

    public static DragController getDragController(DeleteZone zone) {
        return zone.dragController;
    }

    public DeleteZone(Context context, AttributeSet attrs) {
        super(context, attrs);

        hoverPaint.setColorFilter(new PorterDuffColorFilter(
                context.getResources().getColor(R.color.delete_color_filter), PorterDuff.Mode.SRC_ATOP));
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The casts require the layout to give this view a TransitionDrawable background and
		// children with these ids.
		transitionBackground = (TransitionDrawable) getBackground();
		trashView = (ImageView) findViewById(R.id.trash_view);
		trashIcon = trashView.getDrawable();
		hintText = (TextView) findViewById(R.id.deletezone_txt);
	}
	
	@Override
	public boolean acceptsDrop(DragItemInfo dragItemInfo) {
		// Every item is accepted here; what can actually be removed is decided in
		// handleDroppedItem and removeItem.
		return true;
	}

	@Override
	public void onDragEnter(DragItemInfo dragItemInfo) {
	}
	
    @Override
    public void onDragExit(DragItemInfo dragItemInfo) {
    }

    @Override
    public void onDragDrop(DragItemInfo dragItemInfo) {
        handleDroppedItem(dragItemInfo.dragSource, dragItemInfo.dragInfo);
    }

    private final void handleDroppedItem(DragSource source, Object dragInfo) {
        // An ActionCallback runs its own action instead of being deleted; undeletable items and
        // empty markers are ignored, and everything else must be an ItemData.
        if (dragInfo instanceof ActionCallback) {
            ((ActionCallback) dragInfo).invoke();
        } else if (!(dragInfo instanceof UndeletableItem) && !(dragInfo instanceof EmptyMarker)) {
            removeItem(source, (ItemData) dragInfo);
        }
    }

    private void removeItem(DragSource source, ItemData dragInfo) {

        // Only the paths that reach the end remove the view from the workspace and the row from
        // the database; the early returns leave the item in place.
        if (dragInfo instanceof ItemInfo) {
            final ItemInfo info = (ItemInfo) dragInfo;
            if (ShortcutLoader.isShortcutItem(info)) {
                DialogUtils.showMessage(getContext(), R.string.delete_zone_custom_shortcut_icon_delete_error);
                return;
            }
            // Shortcuts, and any item when the contextual model is off, are removed from the
            // launcher; otherwise an uninstall of the item's package starts with request code 22,
            // and the method returns without touching the workspace or database.
            if (info.getDbAccessor().isShortcut() == true || !LauncherPreferences.isContextualModelEnabled(getContext())) {
                launcher.removeShortcut((ItemInfo) dragInfo);
                // When the item was dragged out of a folder, the folder drops the entry and
                // redraws its grid before the workspace refreshes its folders.
                if (source instanceof UserFolder) {
                    final UserFolder folderInfo = (UserFolder) source;
                    folderInfo.onItemRemoved(info.getDbAccessor());
                    UserFolder.getContentGrid(folderInfo).invalidate();

                    launcher.workspace.updateFolders(false);
                }
            } else {
                AppUninstaller.uninstallForResult(getContext(), info.getComponentName().getPackageName(), 22);
                return;
            }
        } else if (dragInfo instanceof LauncherWidgetItem) {
            final LauncherWidgetItem item = (LauncherWidgetItem) dragInfo;
            launcher.widgetManager.removeWidgetView(item);

            if (source instanceof UserFolder) {
                final UserFolder folderInfo = (UserFolder) source;
                folderInfo.onItemRemoved(dragInfo.getDbAccessor());
                UserFolder.getContentGrid(folderInfo).invalidate();

                launcher.workspace.updateFolders(false);
            }
        } else if (dragInfo instanceof FolderInfo) {
            FolderInfo item = (FolderInfo) dragInfo;
            // An empty folder is deleted outright; a non-empty one is refused only when the
            // contextual model is on, and otherwise falls through to the generic removal below.
            if (!item.hasItems()) {
                FavoritesDb.deleteFolder(launcher, (FolderInfo) dragInfo);
                launcher.workspace.removeFolder(item);
            } else if (LauncherPreferences.isContextualModelEnabled(getContext())) {
                DialogUtils.showMessage(getContext(), R.string.folder_del_alert);
                return;
            }
        } else if (dragInfo instanceof LauncherAppWidgetInfo) {
            final LauncherAppWidgetInfo item = (LauncherAppWidgetInfo) dragInfo;
            launcher.widgetManager.removeWidget(item);
        }
        launcher.workspace.removeItemView(dragInfo);
        FavoritesDb.deleteItem(launcher, dragInfo);
    }

    @Override
    public void onDropCompleted(DragItemInfo dragItemInfo) {
        // Starts the 200ms background transition, then picks what the zone shows: a hint for an
        // item whose intent accessor reports enabled, for a folder that still holds items or for a
        // custom shortcut, or else trash icon level 1.
        transitionBackground.startTransition(200);

        if (dragItemInfo.dragInfo instanceof ItemInfo && ((ItemInfo) dragItemInfo.dragInfo).getIntentAccessor().isEnabled()) {
            showHint(R.string.delete_zone_system_app_delete_error);
        } else if (dragItemInfo.dragInfo instanceof FolderInfo && ((FolderInfo) dragItemInfo.dragInfo).hasItems()) {
            showHint(R.string.delete_zone_folderwithapp_delete_error);
        } else if (dragItemInfo.dragInfo instanceof ItemInfo && ShortcutLoader.isShortcutItem((ItemInfo)dragItemInfo.dragInfo)) {
            showHint(R.string.delete_zone_custom_shortcut_icon_delete_error);
        } else {
            trashIcon.setLevel(1);
        }
        // The tint is applied whichever branch ran.
        dragItemInfo.dragView.setPaint(hoverPaint);
    }

    @Override
    public void onDragCancelled(DragItemInfo dragItemInfo) {
    }

    @Override
    public void onDragTransfer(DragItemInfo dragItemInfo, DropTarget to) {
        // Always restores the trash icon, but resets the background, icon level and tint only when
        // the drag item is not animating, so an animation in progress keeps the highlighted look.
        showTrash();

        if (!dragItemInfo.isAnimating) {
            transitionBackground.resetTransition();
            trashIcon.setLevel(0);
            dragItemInfo.dragView.setPaint(null);
        }
    }

    @Override
    public void onDragFinish(DragItemInfo dragItemInfo) {
    }

    @Override
    public void onDrop(DragSource source, Object info, int action) {
		// The zone slides in only when there is an info object; a null info just resets its
		// visuals.
		show(info != null);
    }

    public void show(boolean action) {
        transitionBackground.resetTransition();
        showTrash();
        trashIcon.setLevel(0);

        // First show: builds the animations and measures the zone's screen rectangle from its
        // location and size; for example, at (0,40) with size 720x100 it becomes (0,40,720,140),
        // which is registered as the scroll zone.
        if (action) {
            if (!visible) {
                visible = true;
                initAnimations();

                final int[] location = this.screenLocation;
                getLocationOnScreen(location);
                dropBounds.set(location[0], location[1],
                        location[0] + mRight - mLeft, location[1] + mBottom - mTop);
                dragController.setScrollZone(dropBounds);

                startAnimation(showAnimation);

                if (launcher != null) {
                    launcher.setDeleteZoneShown(true);
                }

                // Raised above its siblings so it draws over the other content.
                getParent().bringChildToFront(this);
                setVisibility(View.VISIBLE);
            } else if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDragStateChanged(boolean droppedOnDeleteZone) {
        transitionBackground.resetTransition();
        trashIcon.setLevel(0);

        // Only a shown zone is hidden: the scroll zone is cleared, and the hide animation runs
        // unless the item was dropped on the zone, in which case the launcher is told directly
        // that the zone is hidden.
        if (visible) {
            visible = false;
            dragController.setScrollZone((RectF) null);
            if (droppedOnDeleteZone) {
                if (launcher != null) {
                    launcher.setDeleteZoneShown(false);
                }
            } else {
                startAnimation(hideAnimation);
            }
            setVisibility(View.GONE);
        }

        showTrash();
    }

    private void initAnimations() {
        // Both sets are built once and reused: the show set fades in while sliding down from one
        // own height above, and the hide set fades out while sliding up by one own height and
        // reports through its listener. Each lasts 200ms with an accelerating curve.
        if (showAnimation == null) {
            showAnimation = new ZoneAnimationSet();

            final AnimationSet animation = showAnimation;
            animation.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(new AlphaAnimation(0.0f, 1.0f));
            animation.addAnimation(new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f
            ));
            animation.setDuration(200);
        }

        if (hideAnimation == null) {
            hideAnimation = new ZoneAnimationSet();

            final AnimationSet animation = hideAnimation;
            animation.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            animation.addAnimation(new MatrixTranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1.0f
            ));
            hideAnimation.setDuration(200);
            hideAnimation.setAnimationListener(new DeleteZoneAnimationListener(this));
        }
    }

    private void showTrash() {
        hintText.setVisibility(View.GONE);
        trashView.setVisibility(View.VISIBLE);
    }

    private void showHint(int idRes) {
        hintText.setVisibility(View.VISIBLE);
        trashView.setVisibility(View.GONE);
        hintText.setText(idRes);
    }

    /**
     * The launcher may stay null; show and onDragStateChanged check it before use.
     */
    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Must be set before the zone is shown, since show and onDragStateChanged call the drag
     * controller without a null check.
     */
    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public void onDragOver(DragItemInfo dragItemInfo, int x, int y, PointF velocity) {
    	final DragView dragView = dragItemInfo.dragView;
    	final DragSource dragSource = dragItemInfo.dragSource;
		final Object dragInfo = dragItemInfo.dragInfo;
    	dragPaint.reset();
        dragView.setPaint(dragPaint);
    	final float startX = dragView.getLayoutX();
    	final float startY = dragView.getLayoutY();
    	// The vertical end value is the negative of the drag view's layout y minus two thirds of
    	// its height; endX scales it by the velocity ratio so the flight follows the fling
    	// direction, or is 0 with no vertical velocity. Example: endY -300 with velocity
    	// (200,-600) gives endX 100.
    	final float endY = 0 - dragView.getHeight() * 2 / 3 - dragView.getLayoutY();
    	final float endX = velocity.y == 0 ? 0 : endY / velocity.y * velocity.x;
    	// Longer flights last longer: an endY of magnitude 300 gives sqrt 17.3, cut to 17, so 150
    	// + 170 = 320ms.
    	final int duration =  150 + (int) FloatMath.sqrt(Math.abs(endY)) * 10;
		final DeleteZoneDragAnimation animation = new DeleteZoneDragAnimation(this, dragView, startX, endX, startY, endY, dragSource, dragInfo);
        final Display dis = DisplayUtils.getDefaultDisplay(getContext());
        final float fps = dis.getRefreshRate();
        // Steps from false to true over that duration at the display's refresh rate, running the
        // drag animation.
        final BoolAnimator animator = new BoolAnimator(false, duration, animation, fps);
        animator.animateTo(true);
    }
	
}
