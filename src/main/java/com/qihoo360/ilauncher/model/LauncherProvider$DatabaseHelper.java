/*
 * Builds and maintains the launcher's SQLite table of home-screen items. On creation, or when the
 * provider finds the table empty, it parses a default workspace XML resource and inserts one row
 * per declared app, shortcut, widget, widget view or folder. A per-tag helper turns each XML
 * element into a ContentValues row. App favorites pass through alias lookups and PackageManager
 * queries that pick a concrete installed activity, and app widgets are allocated from the shared
 * AppWidgetHost and bound before their row is written. Folders must precede their items in the
 * XML, because folder row ids are recorded as they are inserted.
 */
package com.qihoo360.ilauncher.model;

import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.android.internal.util.XmlUtils;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AttributeIds;
import unnamed.ApkInstaller;
import unnamed.BuildInfo;
import unnamed.ClockWeatherWidget;
import unnamed.DeviceUtils;
import unnamed.FavoritesDb;
import unnamed.LauncherPreferences;
import unnamed.LauncherUtils;
import unnamed.PackageMappings;
import unnamed.PluginWidget;
import unnamed.WidgetFactory;
import unnamed.WidgetSource;

class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Tried in this order when a default item asks for the music-player action; the first package
	 * with a launcher activity wins.
	 */
	private static final String[] musicPlayerPackages = new String[] { "com.sonyericsson.playnowstore.android", "com.htc.music", "com.miui.player", "com.sec.android.app.music",
			"com.google.android.music", "com.motorola.cmp", "com.android.music", };

	private final Context context;

	/**
	 * Host used to allocate and bind widget ids for default widgets; onCreate deletes every id
	 * bound to it before reloading defaults.
	 */
	private final AppWidgetHost appWidgetHost;

	/**
	 * Keys are an installed package name, or package and class joined by a slash, and each value
	 * is the package a default entry may request; both resolution paths read it.
	 */
	private final PackageMappings aliasMap;

	DatabaseHelper(Context context) {
		// Database file launcher.db at schema version 1; any other stored version goes through
		// onUpgrade or onDowngrade.
		super(context, "launcher.db", null, 1);

		this.context = context;

		appWidgetHost = new AppWidgetHost(context, Launcher.APPWIDGET_HOST_ID);

		aliasMap = PackageMappings.getInstance(this.context);
	}

	private void notifyAppWidgetReset() {
		FavoritesDb.notifyChange(context, LauncherProvider.appWidgetResetUri);
	}

	private void createFavoritesTable(SQLiteDatabase db, String tableName) {
		// The table name is concatenated into the SQL, and the only shown caller passes a fixed
		// name. appWidgetId, storage and category default to -1, and system and customIconHasBg
		// default to 0, so rows inserted without those keys still hold defined values.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + "_id INTEGER PRIMARY KEY," + "title TEXT," + "intent TEXT," + "container INTEGER," + "screen INTEGER,"
				+ "cellX INTEGER," + "cellY INTEGER," + "spanX INTEGER," + "spanY INTEGER," + "itemType INTEGER,"
				+ "appWidgetId INTEGER NOT NULL DEFAULT -1," + "isShortcut INTEGER,"
				+ "iconType INTEGER," + "iconPackage TEXT," + "iconResource TEXT,"
				+ "titlePackage TEXT," + "titleResource TEXT," + "icon BLOB,"
				+ "uri TEXT," + "displayMode INTEGER,"
				+ "customTitle TEXT," + "customIcon BLOB," + "customIconHasBg INTEGER NOT NULL DEFAULT 0," + "last_update_time INTEGER DEFAULT 0,"
				+ "last_called_time INTEGER DEFAULT 0," + "called_num INTEGER DEFAULT 0,"
				+ "storage INTEGER NOT NULL DEFAULT -1," + "system INTEGER NOT NULL DEFAULT 0," + "category INTEGER NOT NULL DEFAULT -1"
				+ ");");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		createFavoritesTable(db, "favorites_i");

		// Any widget ids still bound to this host are released, and observers of the reset URI are
		// notified, before the defaults allocate fresh ids.
		if (appWidgetHost != null) {
			appWidgetHost.deleteHost();
			notifyAppWidgetReset();
		}

		loadFavorites(db);
	}

	private void dropOldData(SQLiteDatabase db) {
		Log.w("Launcher.LauncherProvider", "Destroying all old data.");

		db.execSQL("DROP TABLE IF EXISTS favorites_i");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any downgrade discards all stored items and rebuilds the table with defaults.
		dropOldData(db);

		onCreate(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Clamping makes values below 1 count as 1; any other old version is dropped and rebuilt
		// with defaults, while version 1 keeps its data.
		oldVersion = oldVersion < 1 ? 1 : oldVersion;

		if (oldVersion != 1) {
			dropOldData(db);

			onCreate(db);
		}
	}

	/**
	 * Loads the default favorites when the table is empty; returns true only in that case.
	 */
	public boolean verifyFavoritesTable(SQLiteDatabase db) {
		boolean result = false;
		if (db != null) {
			String tableName = "favorites_i";

			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(tableName);

			Cursor cursor = null;
			// Only the row count matters; any exception from the query or the load is swallowed
			// and leaves result false.
			try {
				cursor = qb.query(db, new String[] { "_id" }, null, null, null, null, null);
				if (cursor.getCount() == 0) {
					loadFavorites(db);
					result = true;
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	/**
	 * Returns the number of XML entries that produced a row of any kind, not only folders; rows
	 * inserted before a parse error are kept.
	 */
	private int loadFavorites(SQLiteDatabase db) {
		String tableName = "favorites_i";

		// Two identical launcher intents: intent is reused to hold each stored favorite's
		// component and flags, while launcherIntent goes to resolution code that calls setPackage
		// on it, keeping that package filter out of the stored intents.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		int folderCount = 0;
		ContentValues values = new ContentValues();

		PackageManager packageManager = context.getPackageManager();

		// First element of the configured home layout, used below as the current row count when
		// remapping cellY.
		int homeRows = LauncherPreferences.getHomeLayout(context)[0];
		XmlResourceParser parser = null;
		try {
			parser = context.getResources().getXml(R.xml.default_workspace_i);
			AttributeSet attrs = Xml.asAttributeSet(parser);
			XmlUtils.beginDocument(parser, "favorites");

			final int depth = parser.getDepth();

			int type;
			// Maps the folder id written in the XML to the database row id of that folder once it
			// is inserted.
			Map<Integer, Integer> folderDbIds = new HashMap<Integer, Integer>();
			Map<String, String> aliasesMap = aliasMap.getMappings();
			// Stops at the end tag closing the favorites element, which is at the same depth as
			// its start, or at end of document; deeper end tags keep the loop going.
			while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					final String name = parser.getName();
					TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.Favorite);

					// values is shared across entries, so it is cleared to keep keys from one
					// entry out of the next.
					values.clear();

					// a positive container refers to a folder declared earlier in the file
					int container = a.getInteger(2, -100);
					// A folder entry never nests, and an id not yet seen falls back to -100, so a
					// folder must be declared before its items. E.g. XML id 3 for a folder
					// inserted as row 12 turns container 3 into 12.
					if (container > 0) {
						if ("homeuserfolder".equals(name)) {
							container = -100;
						} else if (folderDbIds.containsKey(container)) {
							container = folderDbIds.get(container);
						} else {
							container = -100;
						}
					}
					values.put("container", container);

					values.put("screen", a.getString(3));
					values.put("cellX", a.getString(4));

					boolean inverted = false;
					try {
						// When the entry gives a reference row count (index 15) and its row lies
						// inside it, the row is shifted by the difference between the actual home
						// row count and that reference: homeRows 5, maxRow 4, row 1 gives cellY 5
						// - 4 + 1 = 2. Any error falls back to the raw row.
						int maxRow = a.getInt(15, -1);
						if (maxRow >= 0) {
							int invertedRow = a.getInt(5, 0);
							if (invertedRow < maxRow) {
								inverted = true;
								values.put("cellY", homeRows - maxRow + invertedRow);
							}
						}
					} catch (Exception e) {
					}
					if (!inverted) {
						values.put("cellY", a.getString(5));
					}

					// Each tag has its own handler; an unrecognised tag inserts nothing and is not
					// counted.
					boolean added = false;
					if ("favorite".equals(name)) {
						added = addApplicationFavorite(db, tableName, values, a, packageManager, intent, launcherIntent, aliasesMap);
					} else if ("search".equals(name)) {
						added = addSearchWidget(db, tableName, values);
					} else if ("clock".equals(name)) {
						added = addClockWidget(db, tableName, values);
					} else if ("appwidget".equals(name)) {
						added = addAppWidget(db, tableName, values, a, packageManager);
					} else if ("widgetview".equals(name)) {
						added = addWidgetView(db, tableName, values, a, packageManager);
					} else if ("shortcut".equals(name)) {
						added = addShortcut(db, tableName, values, a, packageManager);
					} else if ("homeuserfolder".equals(name)) {
						added = addUserFolder(db, tableName, values, folderDbIds, a);
					}

					if (added) {
						folderCount++;
					}

					// Recycled on each pass because a new TypedArray is obtained for every start
					// tag.
					a.recycle();
				}
			}
		} catch (XmlPullParserException e) {
			// Parsing stops here, and the count of rows already written is still returned.
			Log.w("Launcher.LauncherProvider", "Got exception parsing favorites.", e);
		} catch (IOException e) {
			Log.w("Launcher.LauncherProvider", "Got exception parsing favorites.", e);
		} finally {
			if (parser != null) {
				parser.close();
			}
		}

		return folderCount;
	}

	/**
	 * Returns the first launcher activity PackageManager reports for the package, or null when it
	 * reports none.
	 */
	private static ComponentName findMainActivityInPackage(PackageManager packageManager, String packageName) {
		Intent activityIntent = new Intent(Intent.ACTION_MAIN, null);
		activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		activityIntent.setPackage(packageName);

		List<ResolveInfo> services = packageManager.queryIntentActivities(activityIntent, 0);

		if (services != null && !services.isEmpty()) {
			final ResolveInfo resolveInfo = services.get(0);
			return new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
		}

		return null;
	}

	/**
	 * Picks the class to use within packageName, querying with intent restricted to that package.
	 * For image capture on devices DeviceUtils flags, a known camera class is replaced only when
	 * it or its listed alternate is launchable; other classes stay as given. Otherwise the given
	 * class is kept when launchable, else the package's first launchable activity is used, or null
	 * when there is none.
	 */
	private static String resolveActivityClassName(PackageManager packageManager, String action, String packageName, String clsName, Intent intent) {
		// Mutates the caller's intent; each call overwrites the previous package.
		intent.setPackage(packageName);

		if (DeviceUtils.isSpecialDevice() && "android.media.action.IMAGE_CAPTURE".equals(action)) {
			if ("com.android.camera.Camera".equals(clsName)) {
				String overrideName = findMatchingActivityName(packageManager, intent, clsName, "com.android.camera.CameraLauncher");
				if (overrideName != null) {
					if (overrideName.equals(clsName) || overrideName.equals("com.android.camera.CameraLauncher")) {
						clsName = overrideName;
					}
				}
			} else if ("com.android.hwcamera.Camera".equals(clsName)) {
				String overrideName = findMatchingActivityName(packageManager, intent, clsName, "com.android.hwcamera");
				if (overrideName != null) {
					if (overrideName.equals(clsName) || overrideName.equals("com.android.hwcamera")) {
						clsName = overrideName;
					}
				}
			} else if ("com.google.android.gallery3d".equals(packageName)) {
				String overrideName = findMatchingActivityName(packageManager, intent, clsName, "com.android.camera.CameraLauncher");
				if (overrideName != null) {
					if (overrideName.equals(clsName) || overrideName.equals("com.android.camera.CameraLauncher")) {
						clsName = overrideName;
					}
				}
			}
		} else {
			clsName = findMatchingActivityName(packageManager, intent, clsName);
		}

		return clsName;
	}

	/**
	 * Checks every launchable activity against the wanted names; a later match overwrites an
	 * earlier one, since the break only leaves the inner loop. With no match the first launchable
	 * is returned, and null only when the query finds nothing.
	 */
	private static String findMatchingActivityName(PackageManager packageManager, Intent intent, String... classNames) {
		List<ResolveInfo> launchables = packageManager.queryIntentActivities(intent, 0);
		String className = null;
		boolean activityExists = false;
		if (launchables != null && !launchables.isEmpty()) {
			for (final ResolveInfo resolveInfo : launchables) {
				for (String name : classNames) {
					if (resolveInfo.activityInfo.name.equals(name)) {
						activityExists = true;
						className = name;
						break;
					}
				}
			}

			if (!activityExists) {
				className = launchables.get(0).activityInfo.name;
				activityExists = true;
			}
		}

		return activityExists ? className : null;
	}

	/**
	 * Inserts one launcher-icon row for the resolved activity; returns false and inserts nothing
	 * when no activity resolves.
	 */
	private boolean addApplicationFavorite(SQLiteDatabase db, String tableName, ContentValues values, TypedArray a, PackageManager packageManager, Intent intent, Intent launcherIntent,
			Map<String, String> aliases) {

		final ActivityInfo info = resolveFavoriteActivity(a, packageManager, launcherIntent, aliases);
		if (info == null) {
			return false;
		}

		// The shared intent gets this entry's component and flags, overwriting the previous
		// entry's.
		intent.setComponent(new ComponentName(info.packageName, info.name));
		// add FLAG_ACTIVITY_RESET_TASK_IF_NEEDED to INTENT
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
		intent.setFlags(flags);

		values.put("intent", intent.toUri(0));
		values.put("title", info.loadLabel(packageManager).toString());
		values.put("itemType", 0);
		values.put("spanX", 1);
		values.put("spanY", 1);

		// Modification time of the APK file in milliseconds, or 0 when the file cannot be read.
		values.put("last_update_time", new File(info.applicationInfo.sourceDir).lastModified());
		values.put("storage", LauncherUtils.getInstallLocationFlag(info));
		// Stores the masked FLAG_SYSTEM bit, so 1 for system apps and 0 otherwise.
		values.put("system", (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM));
		db.insert(tableName, null, values);
		return true;

	}

	/**
	 * With a package named, tries that package directly and then every installed alias mapped to
	 * it, returning null if none yields an activity; no intent is built then. Without a package,
	 * builds an intent from action, URI, type and category, resolves a component for it and looks
	 * that up.
	 */
	private ActivityInfo resolveFavoriteActivity(TypedArray a, PackageManager packageManager, Intent launcherIntent, Map<String, String> aliases) {

		ActivityInfo info = null;

		String packageName = a.getString(1);
		String className = a.getString(0);
		if (packageName != null && packageName.length() != 0) {
			if (ApkInstaller.isPackageAvailable(context, packageName)) {
				info = getActivityInfoSafe(packageManager, a.getString(10), packageName, className, launcherIntent);
				if (info != null) {
					return info;
				}
			}

			// fall back to an installed package that is mapped to the requested one
			for (Map.Entry<String, String> entry : aliases.entrySet()) {
				if (entry.getValue().equals(packageName)) {
					String alias = entry.getKey();
					// Keys may be a bare package or package/class: a key like a.b/a.b.Main splits
					// into package a.b and class a.b.Main, while a bare key leaves the class null.
					int index = alias.indexOf("/");
					String aliasPackage;
					String aliasClass;
					if (index >= 0) {
						aliasPackage = entry.getKey().substring(0, index);
						aliasClass = entry.getKey().substring(index + 1);
					} else {
						aliasPackage = entry.getKey();
						aliasClass = null;
					}
					if (ApkInstaller.isPackageAvailable(context, aliasPackage)) {
						info = getActivityInfoSafe(packageManager, a.getString(10), aliasPackage, aliasClass, launcherIntent);
						if (info != null) {
							return info;
						}
					}
				}
			}
			return info;
		}

		String action = null;
		String uri = null;
		Intent intent = null;
		try {
			action = a.getString(10);
			uri = a.getString(11);
			// Action plus URI sets both; a URI alone is parsed as a full intent URI; neither
			// present rejects the entry.
			if (action != null && uri != null) {
				intent = new Intent(action, Uri.parse(uri));
			} else if (action != null) {
				intent = new Intent(action);
			} else if (uri != null) {
				intent = Intent.parseUri(uri, 0);
			} else {
				Log.w("Launcher.LauncherProvider", "Shortcut has no action or uri.");
				return null;
			}

			String type = a.getString(12);
			if (type != null) {
				intent.setType(type);
			}

			String category = a.getString(13);
			if (category != null) {
				intent.addCategory(category);
			}
		} catch (Exception e) {
			Log.w("Launcher.LauncherProvider", "Shortcut has malformed uri: " + uri + " for action: " + action + ".", e);
			return null;
		}

		// If no component is found, the XML's package, which is null or empty here, and its class
		// are looked up as given.
		ComponentName componentName = resolveComponentForIntent(packageManager, intent, aliases);
		if (componentName != null) {
			packageName = componentName.getPackageName();
			className = componentName.getClassName();
		}
		info = getActivityInfoSafe(packageManager, a.getString(10), packageName, className, launcherIntent);
		return info;
	}

	/**
	 * Chooses a concrete component for intent: first from the music-player list or DeviceUtils'
	 * per-action table, else from the activities matching the intent. Among those it prefers, in
	 * turn, an alias-mapped system app, a system default, the system app with the longest shared
	 * package prefix, any system app, a non-system default and the first match. Fix-ups then swap
	 * specific known activities for installed alternatives. Returns null when nothing matches or
	 * the file-picker fix-up finds no alternative.
	 */
	static ComponentName resolveComponentForIntent(PackageManager packageManager, Intent intent, Map<String, String> aliases) {
		String packageName = null;
		String className = null;

		if ("android.intent.action.MUSIC_PLAYER".equals(intent.getAction())) {
			ComponentName componentName = null;
			for (String pkgName : musicPlayerPackages) {
				componentName = findMainActivityInPackage(packageManager, pkgName);
				if (componentName != null) {
					break;
				}
			}
			if (componentName != null) {
				packageName = componentName.getPackageName();
				className = componentName.getClassName();
			}
		} else {
			ComponentName componentName = DeviceUtils.resolveComponentForAction(intent.getAction(), intent.getDataString());
			if (componentName != null) {
				packageName = componentName.getPackageName();
				className = componentName.getClassName();
			}
		}

		// Both use MATCH_DEFAULT_ONLY, so only activities accepting CATEGORY_DEFAULT count; they
		// are queried even when a package is already chosen, because the file-picker fix-up below
		// reads launchables.
		final ResolveInfo preferredActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		final List<ResolveInfo> launchables = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		if (packageName == null || packageName.length() == 0) {
			// Nothing can handle the intent, so no component is returned.
			if (launchables.isEmpty()) {
				Log.w("Launcher.LauncherProvider", "Shortcut has no matching application for intent: " + intent + ".");
				return null;
			}

			if (packageName == null || packageName.length() == 0) {

				ResolveInfo resolveInfo = preferredActivity;

				boolean foundInstalled = false;
				if (resolveInfo != null) {
					// The loop stops at the first match that is both alias-mapped, by package or
					// package/class, and a system app; otherwise a system default that also
					// appears in the list stays as resolveInfo.
					boolean preferredActivityIsSystem = (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

					for (ResolveInfo info : launchables) {
						if (aliases != null && (aliases.containsKey(info.activityInfo.packageName) || aliases.containsKey(info.activityInfo.packageName + "/" + info.activityInfo.name))) {
							if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
								foundInstalled = true;
								resolveInfo = info;
								break;
							}
						}

						// 如果默认的是系统的，并且列表中也存在同名的activity，则选择这个
						if (preferredActivityIsSystem && preferredActivity.activityInfo.name.equals(info.activityInfo.name)
								&& preferredActivity.activityInfo.applicationInfo.packageName.equals(info.activityInfo.applicationInfo.packageName)) {
							foundInstalled = true;
						}
					}
				}
				if (!foundInstalled) {
					// prefer the system app whose package shares the longest prefix with the expected one
					String preferredPrefix = "android.intent.action.GET_CONTENT".equals(intent.getAction()) ? "com.cooliris.media" : "com.android";

					int bestScore = 0;
					for (ResolveInfo info : launchables) {
						if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
							String infoPackage = info.activityInfo.applicationInfo.packageName;
							int score = 0;
							// Against com.android, com.android.music scores 11 and com.abc scores
							// 5; only a strictly higher score replaces the best, so ties keep the
							// earlier app.
							for (int i = 0; i < preferredPrefix.length() && i < infoPackage.length() && preferredPrefix.charAt(i) == infoPackage.charAt(i); i++) {
								score++;
							}
							if (score > bestScore) {
								resolveInfo = info;
								bestScore = score;
								foundInstalled = true;
							}
						}
					}
				}

				// Reached only when no system app scored above 0, meaning every system package
				// differs from the prefix at its first character, or there is no system app.
				if (!foundInstalled) {
					for (ResolveInfo info : launchables) {
						if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
							resolveInfo = info;
							foundInstalled = true;
							break;
						}
					}
				}

				// keep a non-system preferred activity if it is among the matches
				if (!foundInstalled && resolveInfo != null && (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					// Confirms the non-system default is one of the matches; if not, the first
					// match is used below.
					for (ResolveInfo info : launchables) {
						if (resolveInfo.activityInfo.name.equals(info.activityInfo.name)
								&& resolveInfo.activityInfo.applicationInfo.packageName.equals(info.activityInfo.applicationInfo.packageName)) {
							foundInstalled = true;
						}
					}
				}

				if (!foundInstalled) {
					// Fallback: the first activity the query returned.
					resolveInfo = launchables.get(0);
				}
				packageName = resolveInfo.activityInfo.applicationInfo.packageName;
				className = resolveInfo.activityInfo.name;
			}
		}

		// A specific contacts menu activity is swapped for a dialer entry activity without
		// checking that the latter exists.
		if ("com.android.contacts".equals(packageName) && "com.sec.android.app.contacts.PhoneBookTopMenuActivity".equals(className)) {
			className = "com.sec.android.app.contacts.DialerEntryActivity";
		}

		// For two file-browser activities, a known gallery activity is used if installed, else the
		// first matching activity from a different package. With no such alternative, including
		// when there is only one match, null is returned.
		if (("com.android.filemanager".equals(packageName) && "com.android.filemanager.browser.FilePickOrSaveActivity".equals(className))
				|| ("com.speedsoftware.rootexplorer".equals(packageName) && "com.speedsoftware.rootexplorer.RootExplorer".equals(className))) {
			boolean containsInApp = false;
			try {
				ComponentName componentName = new ComponentName("com.cooliris.media", "com.cooliris.media.Gallery");
				packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);

				packageName = "com.cooliris.media";
				className = "com.cooliris.media.Gallery";
				containsInApp = true;
			} catch (PackageManager.NameNotFoundException e) {
			}

			if (!containsInApp) {
				if (launchables.size() > 1) {
					String originalPackage = packageName;
					for (ResolveInfo info : launchables) {
						packageName = info.activityInfo.applicationInfo.packageName;
						className = info.activityInfo.name;
						if (!packageName.equals(originalPackage)) {
							containsInApp = true;
							break;
						}
					}
				}
			}

			if (!containsInApp) {
				return null;
			}
		}

		// A folder-picker activity in an album package is replaced by the first of two main
		// activities found in the same package; if neither exists the picker is kept.
		if ("com.htc.album".equals(packageName) && "com.htc.album.picker.PickerFolderActivity".equals(className)) {
			boolean containsInApp = false;
			try {
				ComponentName componentName = new ComponentName(packageName, "com.htc.album.AlbumMain.ActivityMainCarousel");
				packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);

				containsInApp = true;
				className = "com.htc.album.AlbumMain.ActivityMainCarousel";
			} catch (PackageManager.NameNotFoundException e) {
			}

			if (!containsInApp) {
				try {
					ComponentName componentName = new ComponentName(packageName, "com.htc.album.AlbumMain.ActivityMainDropList");
					packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);

					className = "com.htc.album.AlbumMain.ActivityMainDropList";
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}

		// Browsable intents are redirected to the stock browser activity when it is installed.
		if (intent.getCategories() != null && intent.getCategories().size() > 0) {
			if (intent.getCategories().contains(Intent.CATEGORY_BROWSABLE) && !"com.android.browser".equals(packageName)) {
				try {
					ComponentName componentName = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
					packageManager.getActivityInfo(componentName, 0);

					packageName = componentName.getPackageName();
					className = componentName.getClassName();
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}

		// A store package chosen for music is swapped for a music player activity when that is
		// installed.
		if ("com.sonyericsson.playnowstore.android".equals(packageName)) {
			try {
				ComponentName componentName = new ComponentName("com.sonyericsson.music", "com.sonyericsson.music.PlayerActivity");
				packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);

				packageName = "com.sonyericsson.music";
				className = "com.sonyericsson.music.PlayerActivity";
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		if (packageName != null && className != null) {
			return new ComponentName(packageName, className);
		} else {
			return null;
		}
	}

	/**
	 * Settles the class via resolveActivityClassName, then loads the ActivityInfo; on
	 * NameNotFound, later platforms retry with the canonical name of the package. Every failure is
	 * logged and yields null.
	 */
	static ActivityInfo getActivityInfoSafe(PackageManager packageManager, String action, String packageName, String className, Intent launcherIntent) {
		ActivityInfo info = null;
		className = resolveActivityClassName(packageManager, action, packageName, className, launcherIntent);
		// A null class means the package has no launchable activity, so no lookup is tried.
		if (className != null) {
			try {
				try {
					ComponentName cn = new ComponentName(packageName, className);

					info = packageManager.getActivityInfo(cn, 0);
				} catch (PackageManager.NameNotFoundException notFound) {

					if (BuildInfo.sdkVersion <= Build.VERSION_CODES.ECLAIR_MR1) {
						Log.w("Launcher.LauncherProvider", "Unable to add favorite: " + packageName + "/" + className);
					} else {
						final String[] packages = packageManager.currentToCanonicalPackageNames(new String[] { packageName });

						ComponentName cn = new ComponentName(packages[0], className);
						info = packageManager.getActivityInfo(cn, 0);

					}
				}
			} catch (Exception e) {
				Log.w("Launcher.LauncherProvider", "Unable to add favorite: " + packageName + "/" + className, e);
			}
		}

		return info;
	}

	/**
	 * Finds the widget provider offered by the package of the global search activity; null when
	 * there is no such activity or provider.
	 */
	private ComponentName findGlobalSearchComponent() {
		final SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

		ComponentName searchComponent = searchManager.getGlobalSearchActivity();
		if (searchComponent == null) {
			return null;
		}

		return findWidgetProvider(searchComponent.getPackageName());
	}

	/**
	 * Returns the first installed provider in the package, in the order AppWidgetManager lists
	 * them.
	 */
	private ComponentName findWidgetProvider(String packageName) {
		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		final List<AppWidgetProviderInfo> providers = appWidgetManager.getInstalledProviders();
		if (providers == null) {
			return null;
		}

		final int providerCount = providers.size();
		for (int i = 0; i < providerCount; i++) {
			ComponentName provider = providers.get(i).provider;
			if (provider != null && provider.getPackageName().equals(packageName)) {
				return provider;
			}
		}

		return null;
	}

	private boolean addSearchWidget(SQLiteDatabase db, String tableName, ContentValues values) {
		final ComponentName searchComponent = findGlobalSearchComponent();
		// The search widget occupies 4 by 1 cells.
		return bindAppWidgetItem(db, tableName, values, searchComponent, 4, 1);
	}

	private boolean addClockWidget(SQLiteDatabase db, String tableName, ContentValues values) {
		// Fixed 2 by 2 analog clock provider; bindAppWidgetItem logs and returns false if binding
		// fails.
		final ComponentName clockComponent = new ComponentName("com.android.alarmclock", "com.android.alarmclock.AnalogAppWidgetProvider");
		return bindAppWidgetItem(db, tableName, values, clockComponent, 2, 2);
	}

	/**
	 * Inserts a bound widget row only if the named receiver exists, directly or under its
	 * canonical package name on later platforms; spans come from the XML and default to 0.
	 */
	private boolean addAppWidget(SQLiteDatabase db, String tableName, ContentValues values, TypedArray a, PackageManager packageManager) {
		boolean allocatedAppWidgets = false;

		final String packageName = a.getString(1);
		final String className = a.getString(0);

		if (packageName == null || className == null) {
			return false;
		}

		boolean hasPackage = true;
		ComponentName cn = new ComponentName(packageName, className);
		try {
			packageManager.getReceiverInfo(cn, 0);

		} catch (Exception e) {
			if (BuildInfo.sdkVersion <= Build.VERSION_CODES.ECLAIR_MR1) {
				hasPackage = false;
			} else {
				final String[] packages = packageManager.currentToCanonicalPackageNames(new String[] { packageName });

				cn = new ComponentName(packages[0], className);
				try {
					packageManager.getReceiverInfo(cn, 0);
				} catch (Exception e1) {
					hasPackage = false;
				}
			}
		}

		if (hasPackage) {
			final int spanX = a.getInt(6, 0);
			final int spanY = a.getInt(7, 0);

			allocatedAppWidgets = bindAppWidgetItem(db, tableName, values, cn, spanX, spanY);
		}

		return allocatedAppWidgets;
	}

	private boolean addWidgetView(SQLiteDatabase db, String tableName, ContentValues values, TypedArray a, PackageManager packageManager) {

		// Always inserts a row and counts it, whatever the view type.
		final int viewType = a.getInt(14, -1);

		final int cellSpanX = a.getInt(6, 1);
		final int cellSpanY = a.getInt(7, 1);

		values.put("itemType", 5);
		values.put("spanX", cellSpanX);
		values.put("spanY", cellSpanY);

		WidgetSource source = WidgetSource.createChecked(context, viewType, null);
		// For a clock-weather source, an installed plugin for its key replaces the stored view
		// type with the plugin type resource and adds the plugin's intent; otherwise the raw view
		// type is stored.
		if (source != null && source instanceof ClockWeatherWidget) {
			PluginWidget plugin = WidgetFactory.getWidgetForPackage(context, ((ClockWeatherWidget) source).getKey());

			if (plugin != null) {
				values.put("appWidgetId", context.getResources().getInteger(R.integer.widget_view_type_plugin));
				values.put("intent", plugin.createIntent().toUri(0));
			} else {
				values.put("appWidgetId", viewType);
			}
		} else {
			values.put("appWidgetId", viewType);
			if (source instanceof PluginWidget) {
				values.put("intent", ((PluginWidget) source).createIntent().toUri(0));
			}
		}

		db.insert(tableName, null, values);

		return true;
	}

	/**
	 * Allocates a widget id from the host, binds it to componentName and writes the row. If
	 * binding or insertion throws after allocation, the id is released, so no orphaned id stays
	 * bound to the host.
	 */
	private boolean bindAppWidgetItem(SQLiteDatabase db, String tableName, ContentValues values, ComponentName componentName, int spanX, int spanY) {

		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		boolean allocatedAppWidgets = false;

		int appWidgetId = -1;
		try {
			appWidgetId = appWidgetHost.allocateAppWidgetId();
			appWidgetManager.bindAppWidgetId(appWidgetId, componentName);

			values.put("itemType", 4);
			values.put("spanX", spanX);
			values.put("spanY", spanY);
			values.put("appWidgetId", appWidgetId);
			db.insert(tableName, null, values);
			allocatedAppWidgets = true;
		} catch (RuntimeException e) {
			Log.e("Launcher.LauncherProvider", "Problem allocating appWidgetId", e);
			// -1 means allocation itself failed and there is no id to release.
			if (appWidgetId != -1) {
				appWidgetHost.deleteAppWidgetId(appWidgetId);
			}
		}

		return allocatedAppWidgets;
	}

	/**
	 * fillShortcutValues fills the row or rejects the entry; an _id key selects an update of that
	 * row instead of an insert.
	 */
	private boolean addShortcut(SQLiteDatabase db, String tableName, ContentValues values, TypedArray a, PackageManager packageManager) {
		if (!LauncherProvider.fillShortcutValues(context, values, a, packageManager)) {
			return false;
		}

		if (values.containsKey("_id")) {
			db.update(tableName, values, "_id = " + values.get("_id"), null);
		} else {
			db.insert(tableName, null, values);
		}
		return true;
	}

	private boolean addUserFolder(SQLiteDatabase db, String tableName, ContentValues values, Map<Integer, Integer> folderDbIds, TypedArray a) {
		final Resources resources = context.getResources();
		final int titleResId = a.getResourceId(9, 0);
		// A folder entry needs a title resource; without one nothing is inserted and the entry is
		// not counted.
		if (titleResId == 0) {
			Log.w("Launcher.LauncherProvider", "HomeUserFolder is missing title resource ID");
			return false;
		}

		values.put("title", resources.getString(titleResId));
		values.put("itemType", 2);
		values.put("spanX", 1);
		values.put("spanY", 1);
		long dbFolderId = db.insert(tableName, null, values);

		// A positive XML folder id (index 16) is stored against the new row id so later entries
		// can name this folder as their container; ids of 0 or below are not recorded, so no entry
		// can target them.
		int folderId = a.getInteger(16, 0);
		if (folderId > 0) {
			folderDbIds.put(folderId, (int) dbFolderId);
		}
		return true;
	}
}
