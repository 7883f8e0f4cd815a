/*
 * Reads and writes single typed values in the private "launcher_preferences" SharedPreferences
 * file. Every method opens the file by name on each call, so callers need no shared instance.
 * WidgetItem stores per-type tip flags here, and ThemeServerTimeCallback stores server and check
 * timestamps here.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
	/**
	 * Returns defaultValue when the key is absent. A key stored under another type makes
	 * SharedPreferences throw ClassCastException, and the same holds for the other getters.
	 */
	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously and blocks the caller until the write finishes. Its success
		// result is ignored here and in the other setters.
		editor.commit();
	}

	public static void remove(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE).edit();
		editor.remove(key);
		editor.commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE);
		return prefs.getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static long getLong(Context context, String key, long defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE);
		return prefs.getLong(key, defaultValue);
	}

	public static void putLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * True for a key of any stored type, so it can tell an absent key apart from one that holds
	 * the default value.
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("launcher_preferences",
				Context.MODE_PRIVATE);
		return prefs.contains(key);
	}
}
