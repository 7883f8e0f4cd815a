package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.screenedit.ScreenEditPanelChildView;
import com.qihoo360.ilauncher.screens.screenedit.SubPanelChildIconView;
import com.qihoo360.ilauncher.widget.AdWidgetView;
import com.qihoo360.ilauncher.widget.OnlineWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the system widget, the folder entry, clock-weather plugin widgets and builtin widgets.
 * Plugin icon details arrive later through handler messages from WidgetLoaderThread.
 */
public class WidgetSubPanel extends SubPanel implements View.OnLongClickListener {
	List<View> widgetIcons;
	/**
	 * Set only while a message-1 reset runs. While it is set, loadViews does not start a detail
	 * loader.
	 */
	volatile boolean refreshing = false;
	private WidgetChangeReceiver receiver;
	/**
	 * Set by resetIcons(true) so bindWidgets skips details from a loader started before the reset.
	 * A rebuild in loadViews clears it.
	 */
	private boolean invalidated = false;
	final Handler handler = new WidgetSubPanelHandler(this);
    final Context context;
    
	public WidgetSubPanel(Context context, ScreenEditPanelChildView parentView) {
		super(context, parentView);
		this.context = context;
	}

	/**
	 * Runs on the loader thread and returns the cached list when it exists. Each dirty check
	 * returns the partly built list early.
	 */
	protected List<View> loadViews(LoadFlags token) {
		if (token.dirty) {
            return widgetIcons;
        }
        if (widgetIcons == null) {
            // Clearing the flag lets the coming bindWidgets apply details again.
            invalidated = false;
            widgetIcons = new ArrayList<View>();
            Map<WidgetSourceItem, SubPanelChildIconView> pendingIcons = new LinkedHashMap<WidgetSourceItem, SubPanelChildIconView>();
            /** Widget list consists of
            *   1. the system widget - always exists #0, then the folder entry
            *   2. clock weather widgets - exist if clock weather is installed (optional)
            *   3. builtin widget items - the builtin clock weather item is left out if clock weather is installed
            */
            SubPanelChildIconView view = createIconView();
            // add system widget
            view.setIcon(context.getResources().getDrawable(R.drawable.screen_edit_add_syswidget));
            view.setText(R.string.screenedit_menu_widget_system);
            view.setTag(WidgetPanelEntry.newSystemWidgetEntry());
            addIcon(view);
            // add the folder entry, which opens the folder picker
            view = createIconView();
            view.setIcon(context.getResources().getDrawable(R.drawable.folder_icon_bg));
            view.setText(R.string.group_folder);
            view.setTag(WidgetEntryType.FOLDER);
            addIcon(view);
            if (token.dirty) {
                return widgetIcons;
            }
            // add clock weather integrate "widget"
            boolean builtinWeatherDetected  = false;
            if (PluginWidget.isClockWeatherInstalled(context)){
                List<? extends WidgetSourceItem> widgetItems = PluginWidget.loadClockWeatherWidgets(context);
                if (token.dirty) {
                    return widgetIcons;
                }
                if (widgetItems != null){
                    // loaded clock weather widgets
                    for (WidgetSourceItem item : widgetItems) {
                        // add launcher widgets to collection
                        SubPanelChildIconView child = createIconView();
                        WidgetPanelEntry widgetEntry = WidgetPanelEntry.ofLauncherWidget(item);
                        child.setTag(widgetEntry);
                        // Plugin icons show a loading placeholder until bindWidget posts the real
                        // icon and label.
                        child.setIcon(R.drawable.icon_in_loading);
                        child.setOnLongClickListener(this);
                        addIcon(child);
                        // A LinkedHashMap keeps insertion order, so details are bound in list
                        // order.
                        pendingIcons.put(item, child);
                        if (token.dirty) {
                            return widgetIcons;
                        }
                    }
                }
                // clock weather is installed, do not add the builtin one
                builtinWeatherDetected = true;
            }
            
            // add builtin widget items
            List<WidgetItem> baseList = WidgetRegistry.getWidgets(context, token);
            if (token.dirty) {
                return widgetIcons;
            }
            // The flag is true only when the plugin is installed, and only then is the builtin
            // clock-weather entry removed.
            addWidgets(baseList, builtinWeatherDetected);
            if (token.dirty) {
                return widgetIcons;
            }
            // pendingIcons may be empty, in which case bindWidgets returns at once.
            if (!refreshing) {
                Thread loaderThread = new WidgetLoaderThread(handler, token, pendingIcons, this);
                loaderThread.start();
            }
        }
        return widgetIcons;
	}

	/**
	 * Items whose type matches none of the listed types get no icon.
	 */
	@Deprecated
	private void addWidgets(List<WidgetItem> baseList, boolean allowAddClockWeather) {
		// filter clock weather from WidgetItem list
		if (WidgetItem.isIntegrateClockWeatherAvailable() && allowAddClockWeather) {
			// Only the first clock-weather item is removed, and baseList is changed in place.
			Iterator<WidgetItem> itor = baseList.iterator();
			while (itor.hasNext()) {
				WidgetItem item = itor.next();
				if (item.getTypeId() == context.getResources().getInteger(R.integer.widget_view_type_clockweather)) {
					itor.remove();
					break;
				}
			}
		}

		final Resources res = context.getResources();

		for (WidgetItem item : baseList) {
			WidgetSourceItem launcherWidget = null;
			if (item.getTypeId() == res.getInteger(R.integer.widget_view_type_switcher)) {
				launcherWidget = new ResourceWidgetItem(context, item, null, R.string.switcher_name, R.drawable.switcher_preview);
			}
			else if (item.getTypeId() == res.getInteger(R.integer.widget_view_type_taskmanager)) {
				launcherWidget = new ResourceWidgetItem(context, item, null, R.string.taskmanager_name, R.drawable.taskmanager_preview);
			}
			else if (item.getTypeId() == res.getInteger(R.integer.widget_view_type_features)) {
                launcherWidget = new ResourceWidgetItem(context, item, null, R.string.features_widget, R.drawable.feature_widget_icon);
            }
			else if (item.getTypeId() == res.getInteger(R.integer.widget_view_type_screenlock)) {
				launcherWidget = new ResourceWidgetItem(context, item, null, R.string.screen_lock_widget_name, R.drawable.screen_lock_widget_icon);
			}
			else if (item.getTypeId() == res.getInteger(R.integer.widget_view_type_clockweather)) {
				launcherWidget = new ResourceWidgetItem(context, item, null, R.string.clockweather_integrate_name, R.drawable.clockweather_preview);
			}
			else if(item.getTypeId() == res.getInteger(R.integer.widget_view_type_picturewidget)){
				launcherWidget = new ResourceWidgetItem(context, item, null, R.string.picture_widget, R.drawable.picture_widget_icon_default);
			}
			if (launcherWidget != null) {
				// use these widget item as a launcher widget
				WidgetPanelEntry widgetEntry = WidgetPanelEntry.ofLauncherWidget(launcherWidget);
                final SubPanelChildIconView child = createIconView();
                String title = LauncherUtils.stripPrefix360(launcherWidget.getTitle());
                child.setLabelWithSpan(title, launcherWidget.getOwner().getCellWidth(), launcherWidget.getOwner().getCellHeight());
                child.setFitCenterIcon(launcherWidget.getIcon());
                child.setTag(widgetEntry);
                if (Launcher.showTips) {
                    child.setShowTips(item.needsTip(context));
                }
                child.setOnLongClickListener(this);
                addIcon(child);
			}
		}
	}

	/**
	 * Returns false when the parent is hidden or an equal widget of the same category already
	 * exists. Otherwise it returns true, even when widgetIcons is null and the icon is dropped.
	 */
	@Deprecated
	final synchronized boolean addIcon(View child) {
		// skip if the parent view is hidden
		if (isParentHidden()) {
	        return false;
	    }
	    final Object tag = child.getTag();
	    if (tag == null) {
	        // Every icon passed here must carry a WidgetPanelEntry tag, or the folder entry's.
	        throw new RuntimeException("widget icon should has a tag");
	    }
	    // widget icons is not initialized, so drop this child
	    if (widgetIcons == null) {
	        return true;
	    }
	    // the folder entry is not a widget: it follows the system widget
	    if (tag == WidgetEntryType.FOLDER) {
	        widgetIcons.add(child);
	        return true;
	    }
	    final WidgetPanelEntry entry = (WidgetPanelEntry) tag;
	    // add system widget
	    if (entry.isSystemWidgetEntry()) {
	        // The system widget always goes to index 0.
	        widgetIcons.add(0, child);
	        return true;
	    }
	    
	    // 更多widget不需进行排序
	    if  (entry.isMoreWidgetEntry()) {
	        widgetIcons.add(child);
	        return true;
	    }
	    
	    // if launcher widget
	    // make it in order
        int index = -1;
        // find insert position in processed items
        for (int i = 0; i < widgetIcons.size(); i++) {
            final View anchor = widgetIcons.get(i);
            if (anchor.getTag() == WidgetEntryType.FOLDER) {
                continue;
            }
            WidgetPanelEntry anchorEntry = (WidgetPanelEntry) anchor.getTag();
            // Icons without a launcher widget, such as the system entry, are skipped without
            // ending the search.
            if (anchorEntry.getLauncherWidget() != null) {
                if (anchorEntry.getLauncherWidget().getOwner().isSameKind(entry.getLauncherWidget().getOwner())) {
                    // skip duplicated item
                    if(anchorEntry.getLauncherWidget().equals(entry.getLauncherWidget())) {
                        return false;
                    }
                    index = i;
                    continue;
                }
                // if previously find a possible position fit the item and not find any one fit in the current loop
                // we assume that there will be no more position fit this item
                if (index >= 0) {
                    break;
                }
            }
        }
        // Inserted after the last icon of the first run of the same category, or appended when
        // none is found. E.g. categories [sys, A, A, B] put a new A at index 3.
        if (index >= 0) {
            widgetIcons.add(index + 1, child);
        } else {
            widgetIcons.add(child);
        }
        return true;
	}

	/**
	 * Load detailed information
	 * @param pendingIcons widger items with loading preview info
	 */
	@Deprecated
	synchronized void bindWidgets(Map<WidgetSourceItem, SubPanelChildIconView> pendingIcons) {
        // Skips when a reset invalidated the list, the list is gone, or nothing is pending.
        // Binding stops at the first icon that fails, which happens once the parent is hidden.
        if (invalidated || widgetIcons == null || pendingIcons.size() == 0) {
            return;
        }
        WidgetSourceItem item;
        Iterator<WidgetSourceItem> it = pendingIcons.keySet().iterator();
        while (it.hasNext()) {
            item = it.next();
            final SubPanelChildIconView child = pendingIcons.get(item);
            if (!bindWidget(item, child)) {
                break;
            }
        }
    }

    /**
     * Update launcher widget item info.
     * @param item item to update
     * @param child icon container
     */
    @Deprecated
    private synchronized boolean bindWidget(WidgetSourceItem item, SubPanelChildIconView child) {
        if (isParentHidden()) {
            return false;
        }
        // pos is -1 when the icon was dropped or the list was rebuilt, and then nothing is posted.
        int pos = widgetIcons.indexOf(child);
        PanelItemHolder holder = new PanelItemHolder(this);
        holder.label = LauncherUtils.stripPrefix360(item.getTitle());
        holder.spanX = item.getOwner().getCellWidth();
        holder.spanY = item.getOwner().getCellHeight();
        if (pos >= 0) {
            // The label (what 3) is posted before the icon (what 0). Both carry the same holder,
            // with the list index in arg1.
            Message.obtain(handler, 3, pos, 0, holder).sendToTarget();
        }
        // getIcon is called only after the label message is queued, so the label can appear first.
        holder.icon = item.getIcon();
        if (pos >= 0) {
            Message.obtain(handler, 0, pos, 0, holder).sendToTarget();
        }
        return true;
    }

	@Override
	protected void onItemClicked(View v) {
		// A folder tag creates a folder and goes on. It is not a WidgetPanelEntry, so the next check
		// returns.
		if (v.getTag() == WidgetEntryType.FOLDER) {
			parentView.getLauncher().folderController.startFolderPicker();
		}
		if (v.getTag() == null || !(v.getTag() instanceof WidgetPanelEntry)) {
			return;
		}
		WidgetPanelEntry entry = (WidgetPanelEntry) v.getTag();
		if (entry.isSystemWidgetEntry()) {
			parentView.getLauncher().widgetManager.startWidgetPicker();
			return;
		}
		if(entry.isMoreWidgetEntry()){
		    Intent intent = new Intent(context, OnlineWidget.class);
		    // Request code 9 opens the online widget screen.
		    launchIntent(intent, 9);
		    return;
		}
		final WidgetSourceItem item = entry.getLauncherWidget();
		// Builtin items launch through their ClockWeatherWidget owner's key instead of being added
		// to the workspace.
		if (item instanceof BuiltinWidgetItem) {
	        ClockWeatherWidget widget = (ClockWeatherWidget) item.getOwner();
	         AdWidgetView.launchWidget(context, widget.getKey());
		} else {
            item.getOwner().bindView(this.context, v);
            parentView.getLauncher().widgetManager.restoreWidget(item);
	    }
	}

	@Override
	public boolean onLongClick(View v) {
		// Only builtin items and widget drags consume the long press.
		if (parentView.getLauncher().isLocked()) {
			return false;
		}
		if (v.getTag() == WidgetEntryType.FOLDER) {
			parentView.getLauncher()
					.getDragController()
					.startDrag(v, parentView, null, EmptyMarker.EMPTY, 1, true, true,
							null);
			return false;
		}
		if (v.getTag() == null || !(v.getTag() instanceof WidgetPanelEntry)) {
			return false;
		}
		WidgetPanelEntry entry = (WidgetPanelEntry) v.getTag();
		if (entry.type != WidgetEntryType.LAUNCHER_WIDGET) {
			return false;
		}
		WidgetSourceItem item = entry.getLauncherWidget();
		// Builtin items are not dragged; a long press acts as a click.
		if (item instanceof BuiltinWidgetItem) {
		    onItemClicked(v);
		    return true;
		}
		// The drag carries the icon's preview view, with the widget item as drag info.
		View preview = ((SubPanelChildIconView) v).getPreview();
		parentView.getLauncher()
				.getDragController()
				.startDrag(preview, parentView, null, item, 1, true, true, null);
		return true;
	}

	/**
	 * hasChanged drops the cached icons so the next load rebuilds them, and marks pending details
	 * invalid. An active page is reattached either way.
	 */
	void resetIcons(boolean hasChanged) {
		if (hasChanged) {
			synchronized(this){
				if(widgetIcons != null){
					widgetIcons.clear();
					widgetIcons = null;					
				}
				invalidated = true;	
			}
		}
		if (active) {
			parentView.attachPage(this);
		}
		refreshing = false;
	}

	protected void onActivated() {
		registerReceiver();
	}

	@Override
	public void onDeactivated() {
		unregisterReceiver();
		// Cleared under the same lock as addIcon and bindWidgets, so later addIcon calls from a
		// running loader drop their icons.
		synchronized(this){
			widgetIcons = null;	
		}
		
	}

	private void registerReceiver() {
		// One receiver is reused across activations.
		if (receiver == null) {
			receiver = new WidgetChangeReceiver(this);
		}
		// Registration and unregistration failures are ignored.
		try {
			context.registerReceiver(receiver, receiver.filter);
		} catch (Exception e) {
			;
		}
	}

	private void unregisterReceiver() {
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				;
			}
		}
	}
}
