/*
 * Sets and looks up ringtones through device-specific and hidden platform APIs. Each API is
 * reached by reflection via getStaticField and Method.invoke, and every failure is swallowed so
 * callers see nothing. The lookup helpers return null or false instead of throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.lang.reflect.Field;

public class RingtoneUtils {
	/**
	 * Sets the default ringtone through device-specific APIs on devices that
	 * need them.
	 */
	public static void setDefaultRingtone(Context context, Uri ringtone) {
		// On these devices the public API is called with the fixed type 8 before the reflective
		// branches are checked.
		if ("SCH-i909".equals(Build.DEVICE) || "msm8225".equals(Build.DEVICE) || "msm7627a".equals(Build.DEVICE)) {
			RingtoneManager.setActualDefaultRingtoneUri(context, 8, ringtone);
		}
		if ("D58X".equals(Build.DEVICE)) {
			// getStaticField returns the default -1 when the class or field is missing, and in
			// that case the method returns without trying the setter.
			Integer type = (Integer) getStaticField("android.media.RingtoneManager", "TYPE_RINGTONE_CARD2", -1);
			if (type == -1) {
				return;
			}
			try {
				Class.forName("android.media.RingtoneManager")
						.getMethod("setCard2ActualDefaultRingtoneUri", Context.class, int.class, Uri.class)
						.invoke(null, context, type, ringtone);
			} catch (Exception e) {
			}
		}
		if ("V360".equals(Build.DEVICE)) {
			// This branch uses a four-argument variant of setActualDefaultRingtoneUri found by
			// reflection, with a trailing argument of 1.
			Integer type = (Integer) getStaticField("android.media.RingtoneManager", "TYPE_RINGTONE", -1);
			if (type == -1) {
				return;
			}
			try {
				Class.forName("android.media.RingtoneManager")
						.getMethod("setActualDefaultRingtoneUri", Context.class, int.class, Uri.class, int.class)
						.invoke(null, context, type, ringtone, 1);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sets the SMS sound on platforms that have ExtraRingtoneManager. Elsewhere the type lookup
	 * returns -1 and the method does nothing.
	 */
	public static void setSmsRingtone(Context context, Uri ringtone) {
		Integer type = (Integer) getStaticField("android.media.ExtraRingtoneManager", "TYPE_SMS_RECEIVED_SOUND", -1);
		if (type == -1) {
			return;
		}
		try {
			Class.forName("android.media.ExtraRingtoneManager")
					.getMethod("setRingtoneUri", Context.class, int.class, Uri.class)
					.invoke(null, context, type, ringtone);
		} catch (Exception e) {
		}
	}

	/**
	 * Looks up the system default ringtone named by the "ro.config.ringtone"
	 * property in the internal media store.
	 */
	public static Uri getDefaultRingtoneUri(Context context) {
		ContentResolver cr = context.getContentResolver();
		try {
			// SystemProperties is hidden from the SDK, so its get method is called by reflection.
			Class sp = Class.forName("android.os.SystemProperties");
			String ringtone = (String) sp.getMethod("get", String.class).invoke(null, "ro.config.ringtone");
			String path = "/system/media/audio/ringtones/" + ringtone;
			// Matches the media row whose DATA column equals the full file path and reads only its
			// _ID.
			Cursor c = cr.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID },
					MediaStore.Audio.Media.DATA + " = ?", new String[] { path }, null);
			long db_id = 0l;
			if (c != null) {
				if (c.moveToNext()) {
					db_id = c.getLong(0);
				}
				c.close();
			}
			// An id of 0 means no row matched, which gives the same null result as an exception.
			if (db_id != 0) {
				return ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, db_id);
			}
		} catch (Exception e) {
		}
		return null;
	}

	@SuppressWarnings({ "resource" })
	public static boolean uriExists(Context context, Uri uri) {
		boolean exists = false;
		try {
			String scheme = uri.getScheme();
			if (scheme == null || scheme.equals(ContentResolver.SCHEME_FILE)) {
				File file = new File(uri.getPath());
				if (file.exists()) {
					exists = true;
				}
			} else {
				AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
				if (afd != null) {
					// The descriptor is only a probe, so it is closed at once.
					afd.close();
					exists = true;
				}
			}
		} catch (Exception e) {
		}
		return exists;
	}

	/**
	 * Returns defaultValue if the class or field cannot be found or read. For a static field the
	 * object passed to Field.get is ignored.
	 */
	public static final Object getStaticField(final String className, final String fieldName, final Object defaultValue) {
		Object ret = defaultValue;
		try {
			Class rm = Class.forName(className);
			Field f = rm.getField(fieldName);
			ret = f.get(rm);
		} catch (Exception e) {
		}
		return ret;
	}

}
