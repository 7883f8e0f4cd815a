/*
 * Keeps the set of hidden app components in a static list cached from shared preferences. The list
 * is loaded lazily on first read and rewritten in full on each change. Callers filter home screen
 * item lists against it. An editor flow runs in three steps: openHideAppsEditor saves a backup,
 * setPendingHideApps receives the editor's result, and applyPendingHideApps diffs the two to hide
 * and re-add shortcuts on the workspace. Most methods are synchronized on the class, but the three
 * editor-flow methods are not.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.component.choiceapps.AppListExMultiple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HideAppsManager {

	/**
	 * Snapshot of the hidden list taken when the editor opens. It stays set until
	 * applyPendingHideApps consumes it, so reopening the editor before then keeps the first
	 * snapshot.
	 */
	private static ArrayList<ComponentName> backupHideApps;
	/**
	 * Editor result kept for diffing against the backup; cleared by applyPendingHideApps.
	 */
	private static ArrayList<ComponentName> pendingHideApps;

	/** In-memory cache of the hidden components */
	private static ArrayList<ComponentName> hideApps = null;

	/**
	 * Reads preferences only while the cache is null, and later calls return the same list object,
	 * so callers that remove from it change the cache. Layout: key "0" holds the count, and entry
	 * i uses key 2i+1 for its package and key 2i+2 for its class. For example, entry 1 is read
	 * from keys "3" and "4".
	 */
	private static ArrayList<ComponentName> loadHideApps(Context context) {
		if (hideApps == null) {
			hideApps = new ArrayList<ComponentName>();

			SharedPreferences sharedPreferences = context.getSharedPreferences("launcher_hide_apps_preferences", Context.MODE_PRIVATE);
			int count = sharedPreferences.getInt("0", 0);
			// A stored count above 4096 is clamped, so at most 4096 entries are read.
			if (count > 4096) {
				count = 4096;
			}

			if (count > 0) {
				String pkgKey, activityKey;
				String pkgName, activityName;
				for (int index = 0; index < count; ++index) {
					pkgKey = Integer.toString(index * 2 + 1);
					activityKey = Integer.toString(index * 2 + 2);
					// A missing key reads as an empty string, so the entry is still added with
					// empty names rather than skipped.
					pkgName = sharedPreferences.getString(pkgKey, "");
					activityName = sharedPreferences.getString(activityKey, "");
					ComponentName cn = new ComponentName(pkgName, activityName);
					hideApps.add(cn);
				}
			}
		}

		return hideApps;
	}

	/**
	 * Writes the static cache as it is without loading it, so each caller sets or loads hideApps
	 * before calling this.
	 */
	private static void saveHideApps(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("launcher_hide_apps_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Clearing first drops keys left over from a previously longer list.
		editor.clear();
		editor.putInt(Integer.toString(0), hideApps.size());

		// Key 0 holds the count, then package and class names alternate
		int index = 1;
		for (ComponentName cn : hideApps) {
			editor.putString(Integer.toString(index++), cn.getPackageName());
			editor.putString(Integer.toString(index++), cn.getClassName());
		}

		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * Replaces the cache with a new list. A null argument leaves it empty and still persists that
	 * empty state.
	 */
	public static synchronized void setHideApps(Context context, List<ComponentName> apps) {
		hideApps = new ArrayList<ComponentName>();
		if (apps != null) {
			hideApps.addAll(apps);
		}
		saveHideApps(context);
	}

	/**
	 * Acts only on a cache that is already loaded; if nothing has been loaded yet, preferences are
	 * left untouched.
	 */
	public static synchronized void removeHideAppsByPackage(Context context, String packageName) {
		if (hideApps != null) {
			boolean hasLeftAfterRemoval = false;
			for (Iterator<ComponentName> it = hideApps.iterator(); it.hasNext(); ) {
				ComponentName item = it.next();
				if (item.getPackageName().equals(packageName)) {
					it.remove();
					hasLeftAfterRemoval = true;
				}
			}
			// Saves only when at least one entry of the package was removed.
			if (hasLeftAfterRemoval) {
				saveHideApps(context);
			}
		}
	}

	/**
	 * Prunes hidden entries that the model no longer has as a shortcut. Pruning is skipped while
	 * the model is not loaded, so entries are never checked against a model that is not loaded.
	 */
	public static synchronized void filterHideApps(Context context, LauncherModel m) {
		ArrayList<ComponentName> hideApps = loadHideApps(context);
		if (hideApps != null) {
			if (m.isLoaded()) {
				boolean updated = false;
				for (Iterator<ComponentName> it = hideApps.iterator(); it.hasNext(); ) {
					ComponentName item = it.next();
					if (!m.hasShortcut(item)) {
						it.remove();
						updated = true;
					}
				}
				if (updated) {
					saveHideApps(context);
				}
			}
		}
	}

	/**
	 * Drops the hidden apps from a list of home screen items, so sorters and the package apps
	 * task leave them out.
	 */
	public static synchronized void filterHideApps(Context context, List<ItemInfo> items) {
		// Matches with ComponentName.equals. Items without a component are always kept.
		ArrayList<ComponentName> hidden = loadHideApps(context);
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
			ComponentName cn = it.next().getComponentName();
			if (cn != null && hidden.contains(cn)) {
				it.remove();
			}
		}
	}

	public static synchronized int getHideAppsCount(Context context) {
		return loadHideApps(context).size();
	}

	public static synchronized ArrayList<ComponentName> getHideApps(Context context) {
		ArrayList<ComponentName> hideApps = loadHideApps(context);
		// Returns a copy, so callers cannot change the cache through it.
		return new ArrayList<ComponentName>(hideApps);
	}

	public static synchronized boolean containsHideApp(Context context, String pkgName, String className) {
		ArrayList<ComponentName> hideApps = loadHideApps(context);
		for (ComponentName cn : hideApps) {
			if (cn.getPackageName().equals(pkgName) && cn.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	public static synchronized boolean isHideApp(Context context, ComponentName cm) {
		ArrayList<ComponentName> hideApps = loadHideApps(context);
		return hideApps.contains(cm);
	}

	/**
	 * Matches through isSameComponent instead of equals. The break stops after the first match,
	 * because the iterator may remove an element only once.
	 */
	public static synchronized void removeHiddenItems(Context context, ArrayList<ItemInfo> items) {
		ArrayList<ComponentName> hideApps = loadHideApps(context);
		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
			ItemInfo item = it.next();
			if (item.getComponentName() != null) {
				for (ComponentName cn : hideApps) {
					if (item.isSameComponent(cn)) {
						it.remove();
						break;
					}
				}
			}
		}
	}

	public static void openHideAppsEditor(Context context) {
		// getHideApps already returns a copy. Copying again below gives the backup and the list
		// sent to the editor separate objects.
		ArrayList<ComponentName> hideApps = getHideApps(context);
		if (backupHideApps == null) {
			backupHideApps = hideApps;
		}

		hideApps = new ArrayList<ComponentName>(hideApps);

		Intent intent = new Intent(context, AppListExMultiple.class);
		intent.putExtra("intent_target_type", 3);
		intent.putExtra("hide_apps_list", hideApps);
		context.startActivity(intent);

		AnalyticsLogger.recordHideAppsEntry("entry", 1);
	}

	/**
	 * Persists the editor's result at once and also keeps it for applyPendingHideApps. A null
	 * result changes nothing.
	 */
	public static void setPendingHideApps(Context context, ArrayList<ComponentName> hideApps) {
		if (hideApps != null) {
			setHideApps(context, hideApps);
			pendingHideApps = hideApps;
		}
	}

	public static void applyPendingHideApps(Launcher launcher) {
		// Runs only after the editor was opened and a result arrived. Both fields are nulled, so a
		// second call does nothing.
		if (backupHideApps != null && pendingHideApps != null) {
			ArrayList<ComponentName> backup = backupHideApps;
			backupHideApps = null;

			ArrayList<ComponentName> editInfos = new ArrayList<ComponentName>(pendingHideApps);
			pendingHideApps = null;

			//remove common items
			for (Iterator<ComponentName> it1 = backup.iterator(); it1.hasNext(); ) {
				ComponentName cn1 = it1.next();
				for (Iterator<ComponentName> it2 = editInfos.iterator(); it2.hasNext(); ) {
					ComponentName cn2 = it2.next();
					// Components present in both lists are dropped from both. This leaves backup
					// holding the newly unhidden components and editInfos the newly hidden ones.
					// For example, backup {A,B} and edited {B,C} leave {A} and {C}. The break
					// makes each backup entry cancel at most one edited entry.
					if (cn1.equals(cn2)) {
						it1.remove();
						it2.remove();
						break;
					}
				}
			}

			//unhide moved items
			ArrayList<ItemInfo> unhideInfos = new ArrayList<ItemInfo>();

			//hide moved items
			ArrayList<ItemInfo> hideInfos = new ArrayList<ItemInfo>();
			for (ItemInfo shortcutInfo : launcher.model.getShortcuts()) {
				for (ComponentName cn : backup) {
					if (shortcutInfo.isSameComponent(cn)) {
						// Unhidden shortcuts lose their position and get id -1, so they are added
						// back as new items.
						shortcutInfo.clearPosition();
						shortcutInfo.id = -1;
						unhideInfos.add(shortcutInfo);
						break;
					}
				}
				for (ComponentName cn : editInfos) {
					if (shortcutInfo.isSameComponent(cn)) {
						hideInfos.add(shortcutInfo);
						break;
					}
				}
			}

			if (hideInfos.size() > 0) {
				launcher.hideItems(hideInfos);
			}

			if (unhideInfos.size() > 0) {
				launcher.model.bindItems(unhideInfos);
				// Sorted with the title comparator, so re-added apps are placed in title order.
				Collections.sort(unhideInfos, ItemComparators.titleComparator);
				launcher.addAppsToWorkspace(unhideInfos);
			}

			// The workspace is notified even when neither list had a matching shortcut.
			launcher.getWorkspace().onHideAppsChanged();
		}
	}
}
