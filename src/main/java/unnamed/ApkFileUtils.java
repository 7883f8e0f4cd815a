package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resource helpers.
 */
public class ApkFileUtils {

	/**
	 * The drawable with this id from the app's own resources.
	 */
	public static Drawable getDrawable(Context context, int id) {
		return context.getResources().getDrawable(id);
	}
	/** MD5 of the text's UTF-8 bytes. */
	public static byte[] digest(String text) {
		try {
			return java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lower-case hex, two digits a byte. */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
