/*
 * Places, restores, replaces and removes home-screen widgets of two kinds: system app widgets
 * picked through the platform widget picker and shown through the app widget host, and the
 * launcher's own widget views built from a WidgetSource, a plugin package or a stored intent. Each
 * path records the item in launcher.model, often in FavoritesDb, and tracks views in the shared
 * launcher.widgetViews list before laying them onto the workspace, so setWorkspace must be called
 * before any placement method. Package changes arrive through onPackageChanged, which tears down
 * matching views and rebuilds them, and bind requests can arrive as WidgetMessage objects through
 * the handler.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.model.LauncherProvider;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.widget.AdWidgetView;
import com.qihoo360.ilauncher.widget.LauncherAppWidgetHostView;
import com.qihoo360.ilauncher.widget.PluginWidgetView;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LauncherWidgetManager {
	private final Launcher launcher;
	private Workspace workspace;
	/**
	 * Set by registerObserver; unregisterObserver passes whatever is stored here, so it must
	 * follow a register call.
	 */
	private ContentObserver observer;

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates this
	 * manager; WidgetBindHandler turns each WidgetMessage it receives into a bindWidgetView call
	 * on that thread.
	 */
	private final Handler handler = new WidgetBindHandler(this);

	public LauncherWidgetManager(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	public void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
	}

	/**
	 * An Integer key is itself the widget type, while a String key is a plugin package and gets
	 * the plugin view type from resources; any other key yields null. The item enters the model
	 * only when inflateWidget produced a view, otherwise null is returned and nothing is kept.
	 * Neither this method nor inflateWidget writes FavoritesDb or adds the view to a screen.
	 */
	public LauncherWidgetItem createWidgetItem(Serializable key) {
		LauncherWidgetItem info = null;
		if (key instanceof Integer) {
			info = new LauncherWidgetItem((Integer) key, key, null);
		} else if (key instanceof String) {
			info = new LauncherWidgetItem(launcher.getResources().getInteger(R.integer.widget_view_type_plugin), key, null);
		} else {
			return null;
		}
		if (inflateWidget(key, info)) {
			launcher.model.putItem(info);
		} else {
			info = null;
		}
		return info;
	}

		/** The bound widget whose key (widget type or plugin package) is the given one, or null. */
	public LauncherWidgetItem findWidgetByType(Serializable key) {
		for (WidgetView view : launcher.widgetViews) {
			LauncherWidgetItem info = view.getInfo();
			if (info != null && key != null && key.equals(info.providerInfo)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * An Integer key with no registered widget fails at once. A String key with no factory widget
	 * falls back to an intent aimed at that package with WIDGET_ID set to "default". Plugin
	 * sources also supply the intent stored in info. On success the view's span becomes info's
	 * span, the view is bound to info, told onAdded(true) and appended to launcher.widgetViews.
	 */
	public boolean inflateWidget(Serializable key, LauncherWidgetItem info) {
		WidgetSource widgetSource = null;
		WidgetView view = null;
		Intent intent = null;
		if (key instanceof Integer) {
			widgetSource = WidgetRegistry.getWidget(launcher, (Integer) key, null);
		} else if (key instanceof String) {
			widgetSource = WidgetFactory.getWidgetForPackage(launcher, (String) key);
		}
		if (widgetSource == null) {
			if (key instanceof Integer) {
				return false;
			} else if (key instanceof String) {
				intent = new Intent();
				intent.setPackage((String) key);
				intent.putExtra("WIDGET_ID", "default");
				view = PluginWidget.createViewFromIntent(launcher, intent);
			}
		} else {
			view = widgetSource.createView(launcher);
			if (widgetSource.supportsWidgetClass(PluginWidgetView.class)) {
				intent = ((PluginWidget) widgetSource).createIntent();
			}
		}
		if (view == null) {
			return false;
		} else {
			info.intent = intent;
			info.spanX = view.getSpanX();
			info.spanY = view.getSpanY();
			initWidgetView(info, view);
			view.onAdded(true);
			launcher.widgetViews.add(view);
			return true;
		}
	}

	/**
	 * Allocates the app widget ID before the picker opens and passes it in the intent; the empty
	 * custom info and extras lists add no extra entries to the picker. The result comes back under
	 * request code 9.
	 */
	public void startWidgetPicker() {
		int appWidgetId = launcher.appWidgetHost.allocateAppWidgetId();
		Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
		pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		ArrayList<AppWidgetProviderInfo> customInfo = new ArrayList<AppWidgetProviderInfo>();
		ArrayList<Bundle> customExtras = new ArrayList<Bundle>();
		pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
		pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
		launcher.startActivityForResult(pickIntent, 9);
	}

	/**
	 * A picked provider with a configure activity is launched with request code 5; without one,
	 * the pick result is fed straight to launcher.onActivityResult under the same code 5, so both
	 * cases reach the same result handling. The ID defaults to -1 when the extra is missing.
	 */
	public void onWidgetPicked(Intent data) {
		int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetProviderInfo appWidget = launcher.appWidgetManager.getAppWidgetInfo(appWidgetId);
		if (appWidget != null && appWidget.configure != null) {
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.setComponent(appWidget.configure);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			launcher.startActivityForResultSafely(intent, 5);
		} else {
			launcher.onActivityResult(5, Activity.RESULT_OK, data);
		}
		AnalyticsLogger.recordSystemWidgetAdded();
	}

	/**
	 * Places a configured system widget on the current screen. An unknown provider or a current
	 * screen with no room both free the allocated ID (unless it is -1) and add nothing.
	 */
	public void addWidgetFromResult(Intent data) {
		if (data == null) {
			return;
		}
		Bundle extras = data.getExtras();
		int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetProviderInfo appWidget = launcher.appWidgetManager.getAppWidgetInfo(appWidgetId);
		if (appWidget == null) {
			if (-1 != appWidgetId) {
				launcher.appWidgetHost.deleteAppWidgetId(appWidgetId);
			}
			return;
		}
		// Converts the provider's minimum pixel size to cells on the current screen; the width is
		// then capped at the home screen's column count.
		int[] spans = ((CellLayout) (workspace.getChildAt(workspace.getCurrentScreen()))).pixelsToSpan(appWidget.minWidth,
				appWidget.minHeight);
		int modelX = LauncherPreferences.getHomeLayout(launcher)[0];
		// Example: a provider needing 5 columns on a 4-column layout gets spans[0] = 4; the height
		// span is never capped.
		if (spans[0] > modelX) {
			spans[0] = modelX;
		}
		launcher.prepareForAdd();
		CellInfo cellInfo = launcher.pendingCellInfo;
		// The free cell is searched only on the current screen with the capped spans; null means
		// there is no room there.
		cellInfo = workspace.findFreeCellOnCurrent(spans[0], spans[1]);
		if (cellInfo == null) {
			if (-1 != appWidgetId) {
				launcher.appWidgetHost.deleteAppWidgetId(appWidgetId);
			}
		} else {
			LauncherAppWidgetInfo launcherInfo = new LauncherAppWidgetInfo(appWidgetId);
			launcherInfo.spanX = spans[0];
			launcherInfo.spanY = spans[1];
			// Container -100 is the value this class treats as the workspace itself, the same one
			// addWidgetView checks before calling addInScreen.
			launcherInfo.container = -100L;
			launcher.model.putItem(launcherInfo);
			int[] xy = launcher.tmpCellXY;
			xy[0] = cellInfo.cellX;
			xy[1] = cellInfo.cellY;
			// The DB row is written before the host view exists, at the chosen cell on the current
			// screen.
			FavoritesDb.addItem(launcher, launcherInfo, -100L, workspace.getCurrentScreen(), xy[0], xy[1], false);
			launcherInfo.hostView = launcher.appWidgetHost.createView(launcher, appWidgetId, appWidget);
			launcherInfo.hostView.setAppWidget(appWidgetId, appWidget);
			// The host view is tagged with its item so code working from the view can reach the
			// item.
			launcherInfo.hostView.setTag(launcherInfo);
			workspace.addInScreen(launcherInfo.hostView, workspace.getCurrentScreen(), xy[0], xy[1], launcherInfo.spanX,
					launcherInfo.spanY, launcher.shouldInsertAtFirst());
			if (launcher.screenEditController.isEditing() && (launcherInfo.hostView instanceof LauncherAppWidgetHostView)) {
				((LauncherAppWidgetHostView) (launcherInfo.hostView)).showDeleteImage();
			}
			launcher.model.putItem(launcherInfo);
			if (appWidget != null) {
				sendWidgetReadyBroadcast(appWidgetId, appWidget.provider);
			}
			// Providers are told the span actually given, which can be narrower than requested
			// because of the column cap.
			sendSetWidgetSizeBroadcast(launcher, appWidget, appWidgetId, spans[0], spans[1]);
			// In edit mode the current screen's children cache is refreshed so the new widget is
			// included.
			if (workspace.isInEditMode()) {
				workspace.setCurrentScreenChildrenCache(true);
			}
		}
	}

	/**
	 * Re-adds a widget from its source item on the current screen, sized by the source's cell
	 * width and height. A null item, owner or view, or no free cell, ends quietly with nothing
	 * added.
	 */
	public void restoreWidget(WidgetSourceItem sourceItem) {
		if (sourceItem == null) {
			return;
		} else {
			WidgetSource widgetSource = sourceItem.getOwner();
			if (widgetSource == null) {
				return;
			} else {
				WidgetView widgetView = widgetSource.createView(launcher);
				if (widgetView == null) {
					return;
				} else {
					launcher.prepareForAdd();
					CellInfo cellInfo = launcher.pendingCellInfo;
					cellInfo = workspace.findFreeCellOnCurrent(widgetSource.getCellWidth(), widgetSource.getCellHeight());
					if (cellInfo != null) {
						reattachWidget(sourceItem, widgetView, cellInfo.cellX, cellInfo.cellY);
					}
				}
			}
		}
	}

	/**
	 * Reuses the given view, or builds one from the item's owner when none was given; returns null
	 * only when building also fails.
	 */
	private WidgetView obtainView(WidgetSourceItem sourceItem, WidgetView widgetView) {
		if (widgetView == null) {
			widgetView = sourceItem.getOwner().createView(launcher);
			if (widgetView == null) {
				return null;
			}
		}
		return widgetView;
	}

	/**
	 * Always binds to the current screen; returns false only when no view could be obtained.
	 */
	public boolean reattachWidget(WidgetSourceItem sourceItem, WidgetView widgetView, int cellX, int cellY) {
		widgetView = obtainView(sourceItem, widgetView);
		if (widgetView == null) {
			return false;
		} else {
			return bindWidgetView(sourceItem, widgetView, cellX, cellY, workspace.getCurrentScreen());
		}
	}

	/**
	 * Called directly and from WidgetBindHandler. Ad widget views are only clicked, with no item
	 * stored; every other view is recorded, placed, themed with the item's key and resumed.
	 * Returns true in both cases.
	 */
	boolean bindWidgetView(WidgetSourceItem sourceItem, WidgetView widgetView, int cellX, int cellY, int screen) {
		if (widgetView instanceof AdWidgetView) {
			((AdWidgetView) widgetView).handleClick();
		} else {
			launcher.prepareForAdd();
			AnalyticsLogger.recordWidgetAdded(widgetView);
			addWidgetItem(sourceItem.getOwner(), widgetView, cellX, cellY, screen);
			widgetView.applyTheme(sourceItem.getKey());
			widgetView.onResume();
		}
		return true;
	}

	/**
	 * The item is built and stored first so that addWidgetView has its screen and cell; the
	 * source's package is then added to the icon loader's watch list.
	 */
	private void addWidgetItem(WidgetSource widgetSource, WidgetView widgetView, int cellX, int cellY, int screen) {
		LauncherWidgetItem widgetItem = buildWidgetItem(widgetSource, widgetView, cellX, cellY, screen);
		addWidgetView(widgetItem, widgetView);
		notifyPackageChanged(widgetSource.getKey());
	}

	/**
	 * Plugin sources are keyed by their plugin key and carry an intent; other sources use their
	 * widget type as key and have no intent. The row is written to FavoritesDb under container
	 * -100 at the given screen and cell before the item enters the model.
	 */
	private LauncherWidgetItem buildWidgetItem(WidgetSource widgetSource, WidgetView widgetView, int cellX, int cellY, int screen) {
		Serializable key;
		Intent intent;
		if (widgetSource.supportsWidgetClass(PluginWidgetView.class)) {
			key = ((PluginWidget) widgetSource).getKey();
		} else {
			key = widgetSource.widgetType;
		}
		if (widgetSource.supportsWidgetClass(PluginWidgetView.class)) {
			intent = ((PluginWidget) widgetSource).createIntent();
		} else {
			intent = null;
		}
		LauncherWidgetItem info = new LauncherWidgetItem(widgetSource.widgetType, key, intent);
		info.spanX = widgetView.getSpanX();
		info.spanY = widgetView.getSpanY();
		FavoritesDb.addItem(launcher, info, -100L, screen, cellX, cellY, false);
		launcher.model.putItem(info);
		return info;
	}

	/**
	 * Removes a system widget from the model and the workspace, then frees its ID on a separate
	 * WidgetDeleteThread so the host call does not run on the caller's thread.
	 */
	public void removeWidget(LauncherAppWidgetInfo widgetInfo) {
		launcher.model.removeItem(widgetInfo);
		int appWidgetId = widgetInfo.getAppWidgetId();
		if (workspace.hasAppWidget(appWidgetId)) {
			workspace.removeAppWidget(appWidgetId);
		}
		LauncherWidgetHost host = launcher.appWidgetHost;
		if (host != null) {
			new WidgetDeleteThread(this, "deleteAppWidgetId", host, appWidgetId).start();
		}
		if (widgetInfo.hostView != null) {
			widgetInfo.hostView = null;
		}
	}

	/**
	 * Clears only the model entry and the view bookkeeping; the view stays in its screen, which is
	 * why deleteWidget removes it from the screen first.
	 */
	public void removeWidgetView(LauncherWidgetItem widgetItem) {
		launcher.model.removeItem(widgetItem);
		if (widgetItem.widgetView != null) {
			launcher.widgetViews.remove(widgetItem.widgetView);
			widgetItem.widgetView.onRemoved(true);
			AnalyticsLogger.recordWidgetRemoved(widgetItem.widgetView);
			widgetItem.widgetView = null;
		}
	}

	/**
	 * Watches appWidgetResetUri and its descendants; each change makes the widget host start
	 * listening again through WidgetObserver.
	 */
	public void registerObserver() {
		ContentResolver resolver = launcher.getContentResolver();
		observer = new WidgetObserver(this);
		resolver.registerContentObserver(LauncherProvider.appWidgetResetUri, true, observer);
	}

	public void unregisterObserver() {
		launcher.getContentResolver().unregisterContentObserver(observer);
	}

	/**
	 * The ID is sent under two extra keys together with API version 2, addressed directly to the
	 * provider component.
	 */
	private final void sendWidgetReadyBroadcast(int id, ComponentName component) {
		Intent readyIntent = new Intent("mobi.intuitit.android.hpp.ACTION_READY").putExtra(
				"mobi.intuitit.android.hpp.EXTRA_APPWIDGET_ID", id).putExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("mobi.intuitit.android.hpp.EXTRA_API_VERSION", 2)
				.setComponent(component);
		launcher.sendBroadcast(readyIntent);
	}

	/**
	 * Tells the provider the span the widget received; the intent is addressed to the provider
	 * only when provider info is known.
	 */
	private final void sendSetWidgetSizeBroadcast(Context context, AppWidgetProviderInfo appWidget, int appWidgetId, int spanX,
            int spanY) {
		Intent newIsSmall = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
		if (appWidget != null) {
			newIsSmall.setComponent(appWidget.provider);
		}
		newIsSmall.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		newIsSmall.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);
		newIsSmall.putExtra("spanX", spanX);
		newIsSmall.putExtra("spanY", spanY);
		launcher.sendBroadcast(newIsSmall);
	}

	/**
	 * Adds the package to the icon loader's watched packages when the loader exists; otherwise
	 * nothing happens.
	 */
	private final void notifyPackageChanged(String pkgName) {
		LauncherApplication app = (LauncherApplication) launcher.getApplication();
		if (app.iconLoader != null) {
			app.iconLoader.addWatchedPackage(pkgName);
		}
	}

	final void startWidgetHost() {
		launcher.appWidgetHost.startListening();
	}

	/**
	 * Rebuilds every system widget among the workspace's DB items: each host view is taken off its
	 * screen, cleared and recreated by loadWidgetView at its stored position without a DB write.
	 * Launcher widget items are left alone.
	 */
	public void reloadWidgets() {
		List<ItemData> itemInfos = workspace.getDbItems();
		for (ItemData itemInfo : itemInfos) {
			if (itemInfo instanceof LauncherAppWidgetInfo) {
				LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) itemInfo;
				int appWidgetId = widgetInfo.getAppWidgetId();
				if (workspace.hasAppWidget(appWidgetId)) {
					workspace.removeAppWidget(appWidgetId);
				}
				workspace.removeInScreen(widgetInfo.hostView, widgetInfo.screen);
				widgetInfo.hostView = null;
				loadWidgetView(widgetInfo, false);
			}
		}
	}

	/**
	 * Creates and tags a host view for the stored ID and adds it at the item's saved screen, cell
	 * and span; the DB row is rewritten only when changeIdInDb is true.
	 */
	void loadWidgetView(LauncherAppWidgetInfo widgetInfo, boolean changeIdInDb) {
		Workspace workspace = this.workspace;
		int appWidgetId = widgetInfo.getAppWidgetId();
		AppWidgetProviderInfo appWidget = launcher.appWidgetManager.getAppWidgetInfo(appWidgetId);
		widgetInfo.hostView = launcher.appWidgetHost.createView(launcher, appWidgetId, appWidget);
		widgetInfo.hostView.setAppWidget(appWidgetId, appWidget);
		widgetInfo.hostView.setTag(widgetInfo);
		workspace.addInScreen(widgetInfo.hostView, widgetInfo.screen, widgetInfo.cellX, widgetInfo.cellY,
				widgetInfo.spanX, widgetInfo.spanY, false);
		if (appWidget != null) {
			sendWidgetReadyBroadcast(appWidgetId, appWidget.provider);
		}
		if (changeIdInDb) {
			FavoritesDb.updateItemInDb(launcher, widgetInfo);
		}
	}

	/**
	 * Rebuilds a launcher widget from its stored item. pkgRemoved allows a fallback to the stored
	 * intent when no source exists; updateDb forces a DB write even when the position did not
	 * change.
	 */
	void restoreWidgetItem(LauncherWidgetItem widgetItem, boolean pkgRemoved, boolean updateDb) {
		boolean outsideUpdate = false;
		// When consumePending reports true, the item moves to cell (0, 0) of a screen chosen from
		// the screen count: with 3 screens it gets index 2 if that last screen still has room,
		// else index 3, one past the last.
		if (widgetItem.consumePending()) {
			outsideUpdate = true;
			int currentScreen = launcher.getWorkspace().getScreenCount();
			if (!launcher.getWorkspace().isScreenFull(launcher.getWorkspace().getScreenCount() - 1)) {
				currentScreen--;
			}
			widgetItem.screen = currentScreen;
			widgetItem.cellX = widgetItem.cellY = 0;
		}
		WidgetSource widgetSource = WidgetSource.create(launcher, widgetItem.getWidgetType(), widgetItem.intent);
		WidgetView wView = null;
		// Without a WidgetSource, a view is built from the stored intent only when the package was
		// removed.
		if (widgetSource == null) {
			if (pkgRemoved) {
				wView = PluginWidget.createViewFromIntent(launcher, widgetItem.intent);
			}
		} else {
			wView = widgetSource.createView(launcher);
		}
		// With no view the item cannot be shown, so it is deleted from the DB and any view it had
		// is taken down.
		if (wView == null) {
			dropWidget(widgetItem);
		} else {
			// If a plugin now exists for an ad view's key, rebindAdWidget has already dropped this
			// item and handled the replacement, so nothing more is done here.
			if (wView instanceof AdWidgetView) {
				if (rebindAdWidget(widgetItem, (AdWidgetView) wView)) {
					return;
				}
			}
			this.launcher.dataCallbacks.markPendingEdit();
			addWidgetView(widgetItem, wView);
			if (widgetSource != null) {
				notifyPackageChanged(widgetSource.getKey());
			}
			// Workspace items may be swapped for the plugin named by getClockPackage; folder items
			// only refresh their folder icon, and items with container -101 get neither.
			if (widgetItem.container == -100L) {
				String refreshedKey = WidgetSource.getClockPackage(this.launcher.getApplicationContext(), wView);
				if (refreshedKey != null) {
					replacePluginWidget(wView, refreshedKey);
				}
				workspace.requestLayout();
			} else if (widgetItem.container != -101L) {
				ItemData folderItem = this.launcher.model.findItemById(widgetItem.container);
				// If the container is not a folder with an icon, the method returns before the DB
				// write below.
				if (!(folderItem instanceof FolderInfo) || ((FolderInfo) folderItem).getFolderIcon() == null) {
					return;
				}
				((FolderInfo) folderItem).getFolderIcon().invalidate();
			}
			// A moved pending item is saved so its new screen and cell persist.
			if (outsideUpdate || updateDb) {
				FavoritesDb.updateItemInDb(launcher, widgetItem);
			}
		}
		return;
	}

	/**
	 * Puts the item in the model and the view in launcher.widgetViews; the view goes onto a screen
	 * only for container -100, and other containers hold it without placement. A view on the
	 * current screen gets screenIn at once, and every view gets the workspace's list scroll
	 * listener.
	 */
	public void addWidgetView(LauncherWidgetItem widgetInfo, WidgetView widgetView) {
		launcher.model.putItem(widgetInfo);
		launcher.widgetViews.add(widgetView);
		initWidgetView(widgetInfo, widgetView);
		if (launcher.screenEditController.isEditing()) {
			widgetView.showDeleteImage();
		}
		if (widgetInfo.container == -100L) {
			workspace.addInScreen(widgetView, widgetInfo.screen, widgetInfo.cellX, widgetInfo.cellY,
					widgetInfo.spanX, widgetInfo.spanY, false);
		}
		widgetView.onAdded(false);
		if (workspace.getCurrentScreen() == widgetInfo.screen) {
			widgetView.screenIn();
		}
		widgetView.setListViewOnScrollListener(workspace.getListScrollListener());
	}

	/**
	 * The tag ties the view back to its item, which the shared long-click listener can then read;
	 * drawing cache is turned on before init receives the item.
	 */
	private final void initWidgetView(LauncherWidgetItem widgetInfo, WidgetView widgetView) {
		widgetInfo.widgetView = widgetView;
		widgetInfo.widgetView.setTag(widgetInfo);
		widgetInfo.widgetView.setOnLongClickListener(launcher.longClickListener);

		widgetInfo.widgetView.setDrawingCacheEnabled(true);
		widgetInfo.widgetView.init(widgetInfo);
	}

	/**
	 * With displayErrorMessage false, a package that already has a plugin or ad view is skipped,
	 * so repeated calls add no duplicate; with true, that check is skipped and a missing plugin
	 * shows a load-error toast. The new widget goes to the nearest free cell searched from the
	 * current screen, returned as x, y and screen, and the workspace then scrolls to that screen;
	 * no room shows a short toast.
	 */
	void updatePluginWidgets(String pkgName, boolean displayErrorMessage) {
		if (displayErrorMessage == false) {
			// Nothing to add if a view for this package is already shown
			for (WidgetView wView : launcher.widgetViews) {
				if (wView instanceof PluginWidgetView) {
					PluginWidgetView pluginView = (PluginWidgetView) wView;
					if (pluginView.getPluginPackage().equals(pkgName)) {
						return;
					}
				}
				if (wView instanceof AdWidgetView) {
					AdWidgetView adWidgetView = (AdWidgetView) wView;
					if (adWidgetView.getKey().equals(pkgName)) {
						return;
					}
				}
			}
		}
		PluginWidget widget = WidgetFactory.getWidgetForPackage(launcher, pkgName);
		if (widget == null) {
			if (displayErrorMessage) {
				DialogUtils.showToast(launcher, R.string.global_load_error);
			}
		} else {
			WidgetView widgetView = widget.createView(launcher);
			int[] cellXY = workspace.findNearestFreeCell(workspace.getCurrentScreen(), widget.getCellWidth(), widget
					.getCellHeight());
			if (cellXY == null) {
				DialogUtils.showToast(launcher, R.string.homescreen_available_for_app_alert, Toast.LENGTH_SHORT);
			} else {
				addWidgetItem(widget, widgetView, cellXY[0], cellXY[1], cellXY[2]);
				workspace.snapToScreen(cellXY[2]);
			}
		}
	}

	private void dropWidget(LauncherWidgetItem widgetItem) {
		deleteWidget(widgetItem, true);
	}

	/**
	 * removeFromDb false keeps the DB row for callers that rebuild the same item right away, as
	 * onPackageChanged and replacePluginWidget do. The view is taken off its screen before
	 * removeWidgetView clears the item's reference to it.
	 */
	private void deleteWidget(LauncherWidgetItem widgetItem, boolean removeFromDb) {
		if (widgetItem != null) {
			if (removeFromDb) {
				FavoritesDb.deleteItem(launcher, widgetItem);
			}
			WidgetView widgetView = widgetItem.getWidgetView();
			if (widgetView != null) {
				workspace.removeInScreen(widgetView, widgetItem.screen);
				removeWidgetView(widgetItem);
			}
		}
	}

	/**
	 * Iterates over a copy because deleteWidget and restoreWidgetItem change launcher.widgetViews
	 * during the loop. Matching plugin views are rebuilt with pkgRemoved true, matching ad views
	 * are rebound, and any other view whose clock package equals pkgName is replaced by that
	 * plugin.
	 */
	void onPackageChanged(String pkgName) {
		for (WidgetView wView : new ArrayList<WidgetView>(launcher.widgetViews)) {
			if (wView instanceof PluginWidgetView && ((PluginWidgetView) wView).getPluginPackage().equals(pkgName)) {
				LauncherWidgetItem widgetItem = wView.getInfo();
				deleteWidget(widgetItem, false);
				restoreWidgetItem(widgetItem, true, false);
				continue;
			}
			if (wView instanceof AdWidgetView && ((AdWidgetView) wView).getKey().equals(pkgName)) {
				refreshAdWidget((AdWidgetView) wView);
				continue;
			}
			String refreshedKey = WidgetSource.getClockPackage(launcher, wView);
			if (refreshedKey != null && refreshedKey.equals(pkgName)) {
				replacePluginWidget(wView, pkgName);
			}
		}
	}

	private void refreshAdWidget(AdWidgetView adView) {
		LauncherWidgetItem widgetItem = adView.getInfo();
		rebindAdWidget(widgetItem, adView);
	}

	/**
	 * A null item falls back to the view's own item. When a plugin exists for the ad's key, the ad
	 * is dropped and true returned, but the plugin is placed at the ad's cell only if it fits the
	 * old span: an old 4x1 ad with a 4x2 plugin is removed and nothing replaces it.
	 */
	private boolean rebindAdWidget(LauncherWidgetItem widgetItem, AdWidgetView adView) {
		if (widgetItem == null) {
			widgetItem = adView.getInfo();
			if (widgetItem == null) {
				return false;
			}
		}

		PluginWidget widget = WidgetFactory.getWidgetForPackage(launcher, adView.getKey());
		if (widget != null) {
			dropWidget(widgetItem);
			if (widgetItem.spanX >= widget.getCellWidth() && widgetItem.spanY >= widget.getCellHeight()) {
				WidgetView wView = widget.createView(launcher);
				addWidgetItem(widget, wView, widgetItem.cellX, widgetItem.cellY, widgetItem.screen);
			}
			return true;
		}
		return false;
	}

	/**
	 * Keeps the item and its position but switches it to the plugin's type, intent and key and
	 * saves that, then builds and shows a fresh view. onResume is posted to the view's queue, so
	 * it runs after this call returns rather than inside it.
	 */
	private void replacePluginWidget(WidgetView wView, String pkgName) {
		PluginWidget widget = WidgetFactory.getWidgetForPackage(launcher, pkgName);
		if (widget != null) {
			LauncherWidgetItem widgetItem = wView.getInfo();
			deleteWidget(widgetItem, false);
			widgetItem.setWidgetType(widget.widgetType);
			widgetItem.intent = widget.createIntent();
			widgetItem.providerInfo = widget.getKey();
			FavoritesDb.updateItemInDb(launcher, widgetItem);

			WidgetView newView = widget.createView(launcher);
			addWidgetView(widgetItem, newView);
			newView.post(new ViewResumeTask(this, newView));
			notifyPackageChanged(pkgName);
		}
	}

}
