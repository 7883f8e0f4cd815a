/*
 * Content provider over the launcher database: QueryParams turns each URI into a table name and
 * selection, and reads and writes go to the SQLite database opened through DatabaseHelper. The
 * basic table is not stored; querying it returns a cursor holding two computed icon sizes. Writes
 * notify observers of the URI unless its notify parameter is set to something other than true, and
 * query cursors are registered on their URI so they see those notifications. Two static helpers
 * build shortcut rows and resolve launcher activities, sharing DatabaseHelper's resolution logic.
 */
package com.qihoo360.ilauncher.model;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import unnamed.FavoritesDb;
import unnamed.IconRenderer;
import unnamed.QueryParams;
import unnamed.SettingsCursor;

public class LauncherProvider extends ContentProvider {

	/**
	 * Notified by DatabaseHelper when it drops all widget bindings before reloading defaults.
	 */
	public static final Uri appWidgetResetUri = Uri.parse("content://com.qihoo360.ilauncher.settings/appWidgetReset");

	private DatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		// Opening the writable database runs DatabaseHelper's create, upgrade or downgrade path;
		// verifyFavoritesTable then reloads defaults if the table is empty.
		dbHelper = new DatabaseHelper(getContext());

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		dbHelper.verifyFavoritesTable(db);

		return true;
	}

	@Override
	public String getType(Uri uri) {
		QueryParams params = new QueryParams(uri, null, null);
		// No selection from the URI means a directory type, otherwise a single item.
		return TextUtils.isEmpty(params.selection) ? "vnd.android.cursor.dir/" + params.table : "vnd.android.cursor.item/" + params.table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		QueryParams params = new QueryParams(uri, selection, selectionArgs);

		Cursor cursor;
		if ("basic".equals(params.table)) {
			SettingsCursor settingsCursor = new SettingsCursor(null);
			cursor = settingsCursor;

			SettingsCursor.getValues(settingsCursor).putInt("icon_size_with_padding", IconRenderer.getIconSize(getContext()));
			SettingsCursor.getValues(settingsCursor).putInt("icon_size_without_padding", IconRenderer.getLayoutIconSize(getContext()));
		} else {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(params.table);

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = qb.query(db, projection, params.selection, params.selectionArgs, null, null, sortOrder);
			// Registers the cursor for change notifications on this URI, which notifyChange fires
			// after writes.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		QueryParams params = new QueryParams(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowId = db.insert(params.table, null, initialValues);
		// db.insert returns -1 on failure; only a positive row id yields a URI and a notification.
		if (rowId > 0) {
			Uri result = ContentUris.withAppendedId(uri, rowId);
			notifyChange(result);
			return result;
		}

		return null;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		QueryParams params = new QueryParams(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (ContentValues initialValues : values) {
				// A failed insert returns 0 before setTransactionSuccessful, so endTransaction
				// rolls back every row of the batch and nothing is notified.
				if (db.insert(params.table, null, initialValues) < 0) {
					return 0;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// One notification for the whole batch, sent after the commit.
		notifyChange(uri);
		return values.length;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		QueryParams params = new QueryParams(uri, selection, selectionArgs);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = db.delete(params.table, params.selection, params.selectionArgs);
		if (count > 0) {
			notifyChange(uri);
		}

		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		try {
			QueryParams params = new QueryParams(uri, selection, selectionArgs);
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			// decrease_column or increase_column names a column to change by 1 in every selected
			// row, such as called_num; the other values are ignored then, and the name must pass
			// isColumnName because it is spliced into the SQL.
			if (values != null && values.containsKey("decrease_column")) {

				String decreaseColumnName = values.getAsString("decrease_column");
				if (!isColumnName(decreaseColumnName)) {
					return 0;
				}

				StringBuilder sb = new StringBuilder();
				sb.append("UPDATE ");
				sb.append(params.table);
				sb.append(" SET " + decreaseColumnName + " = " + decreaseColumnName + " - 1");

				// Without a selection every row in the table is changed.
				if (!TextUtils.isEmpty(params.selection)) {
					sb.append(" WHERE ");
					sb.append(params.selection);
				}

				count = executeUpdate(db, sb.toString(), params.selectionArgs);

			} else if (values != null && values.containsKey("increase_column")) {

				String increaseColumnName = values.getAsString("increase_column");
				if (!isColumnName(increaseColumnName)) {
					return 0;
				}

				StringBuilder sb = new StringBuilder();
				sb.append("UPDATE ");
				sb.append(params.table);
				sb.append(" SET " + increaseColumnName + " = " + increaseColumnName + " + 1");

				if (!TextUtils.isEmpty(params.selection)) {
					sb.append(" WHERE ");
					sb.append(params.selection);
				}

				count = executeUpdate(db, sb.toString(), params.selectionArgs);
			} else {
				count = db.update(params.table, values, params.selection, params.selectionArgs);
			}

			if (count > 0) {
				notifyChange(uri);
			}
		} catch (Exception e) {
			count = 0;
		}
		return count;
	}

	/**
	 * Binds every argument as a string and returns the number of rows changed; the statement is
	 * closed even if execution throws.
	 */
	private static int executeUpdate(SQLiteDatabase db, String sql, String[] args) {
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			if (args != null) {
				statement.bindAllArgsAsStrings(args);
			}
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	// Only plain identifiers may be spliced into the UPDATE statement.
	private static boolean isColumnName(String name) {
		return name != null && name.matches("[A-Za-z_][A-Za-z0-9_]*");
	}

	private void notifyChange(Uri uri) {
		// Notifies when notify is absent or exactly true; any other value suppresses the
		// notification.
		String notify = uri.getQueryParameter("notify");
		if (notify == null || "true".equals(notify)) {
			FavoritesDb.notifyChange(getContext(), uri);
		}
	}

	/**
	 * Adds a shortcut row's values from the XML attributes, storing resource names rather than ids
	 * for its icon and title. Returns false and adds nothing when either resource id is missing or
	 * the intent cannot be built.
	 */
	public static boolean fillShortcutValues(Context context, ContentValues values, TypedArray a, PackageManager packageManager) {
		int iconResId = a.getResourceId(8, 0);
		int titleResId = a.getResourceId(9, 0);

		if (iconResId == 0 || titleResId == 0) {
			Log.w("Launcher.LauncherProvider", "Shortcut is missing title or icon resource ID");
			return false;
		}

		int category = a.getInt(19, -1);
		Intent intent;
		String action = null;
		String uri = null;

		final Resources resources = context.getResources();
		try {
			action = a.getString(10);
			uri = a.getString(11);

			if (action != null && uri != null) {
				intent = new Intent(action, Uri.parse(uri));
			} else if (action != null) {
				intent = new Intent(action);
			} else if (uri != null) {
				intent = Intent.parseUri(uri, 0);
			} else {
				Log.w("Launcher.LauncherProvider", "Shortcut has no action or uri.");
				return false;
			}
			final String type = a.getString(12);
			// The type is applied only when no data URI was set, because Intent.setType clears the
			// data.
			if (type != null && intent.getData() == null) {
				intent.setType(type);
			}

			String intentCategory = a.getString(13);
			if (intentCategory != null) {
				intent.addCategory(intentCategory);
			}
			// setFlags replaces any flags parsed from the URI, leaving only NEW_TASK.
			int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
			intent.setFlags(flags);
		} catch (Exception e) {
			Log.w("Launcher.LauncherProvider", "Shortcut has malformed uri: " + uri + " for action: " + action + ".", e);
			return false;
		}

		values.put("intent", intent.toUri(0));
		values.put("titleResource", resources.getResourceName(titleResId));
		values.put("itemType", 1);
		values.put("spanX", 1);
		values.put("spanY", 1);
		values.put("iconType", 0);
		values.put("iconPackage", context.getPackageName());

		values.put("iconResource", resources.getResourceName(iconResId));

		values.put("category", category);
		return true;
	}

	/**
	 * Resolves intent to a component, then confirms it through getActivityInfoSafe with a launcher
	 * intent, which may substitute the package's first launcher activity. Returns the activity's
	 * own package and name, possibly the canonical package, or null when either step fails.
	 */
	public static ComponentName findLauncherActivity(PackageManager packageManager, Intent intent, Map<String, String> aliases) {
		ComponentName cn = DatabaseHelper.resolveComponentForIntent(packageManager, intent, aliases);
		if (cn != null) {
			Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
			launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			ActivityInfo ai = DatabaseHelper.getActivityInfoSafe(packageManager, null, cn.getPackageName(), cn.getClassName(), launcherIntent);
			if (ai != null) {
				cn = new ComponentName(ai.packageName, ai.name);
			} else {
				cn = null;
			}
		}
		return cn;
	}
}
