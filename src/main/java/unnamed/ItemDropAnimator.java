/*
 * Removes a dropped container item from the launcher, either at once or after shrinking its view
 * to nothing over 300 ms. animateDrop decides whether to animate and whether the item's contents
 * go to the workspace. The animation's end posts a DropEndRunnable that calls addItemToScreen,
 * which cancels the drag and detaches the view. It then places any contents and deletes the item
 * from the model and the database.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.Workspace;

/**
 * Shrinks an item's view away and removes the item from its screen or
 * container, optionally moving the items it holds onto the workspace.
 */
public final class ItemDropAnimator {

	private final Launcher launcher;
	final Workspace workspace;
	private final DockbarListener dragLayer;
	
	public ItemDropAnimator(Launcher launcher) {
		this.launcher = launcher;
		this.workspace = launcher.getWorkspace();
		this.dragLayer = launcher.getDock();
	}
	
	public void animateDrop(
			View view, final FolderInfo item,
			boolean startAtWorkspace,
			boolean forceToRightScreen,
			boolean addToWorkspace,
			boolean animate) {
		if (workspace == null) return;
		if (dragLayer == null) return;
		// Contents are placed only when asked for and present; a screen switch while scrolling is
		// allowed only when no contents are placed.
		final boolean placeItems = addToWorkspace && item.hasItems();
		final boolean switchScreens = forceToRightScreen && !placeItems;
		WorkspaceItemPlacer itemPlacer = placeItems ?
				new WorkspaceItemPlacer(launcher) : null;
		// -100 is the desktop container.
		if (!animate || 
				(item.container == -100L &&
				 item.screen != workspace.getCurrentScreen()) ) {
			// A desktop item on a screen other than the current one is removed without animating.
			addItemToScreen(view, item, startAtWorkspace, switchScreens, itemPlacer);
			return;
		}
		Animation fadeScaleDown = new ScaleAnimation(1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		fadeScaleDown.setDuration(300);
		fadeScaleDown.setAnimationListener(
				new DropAnimationListener(this, view, item, startAtWorkspace,
						                  switchScreens, itemPlacer));
		view.startAnimation(fadeScaleDown);
	}
	
	final void addItemToScreen(
			View dropView,
			FolderInfo item,
			boolean startAtWorkspace,
			boolean switchScreens,
			WorkspaceItemPlacer itemPlacer) {
		if (workspace == null) return;
		if (dragLayer == null) return;
		final Launcher l = launcher;
		l.getDragController().cancelDrag(false);
		if (item.container == -100L) {
			workspace.removeInScreen(dropView, item.screen);
			if (startAtWorkspace) {
				workspace.scrollToScreen(item.screen, switchScreens);
			}
		} else {
			dragLayer.removeItemView(dropView, item);
		}
		// Contents move before the item is deleted, because placeItem reads the item list and then
		// clears it.
		if (itemPlacer != null) {
			itemPlacer.placeItem(item);
		}
		l.model.removeItem(item);
		FavoritesDb.deleteItem(l, item);
	}

	
}
