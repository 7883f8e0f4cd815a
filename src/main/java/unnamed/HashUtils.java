/*
 * Computes the lowercase hex MD5 digest of a string, reusing one lazily created MessageDigest that
 * is guarded by the method's lock.
 */
package unnamed;

import java.security.MessageDigest;

public class HashUtils {
	private static MessageDigest digest = null;

	/**
	 * Returns the input unchanged if MD5 is unavailable. The string is encoded with the platform
	 * default charset. For example, a byte of -1 becomes 255 and is written as "ff", and 10 is
	 * padded to "0a", which gives 32 hex characters for the 16-byte digest.
	 */
	public static synchronized String md5(String str) {
		if (digest == null) {
			try {
				digest = MessageDigest.getInstance("MD5");
			} catch (Exception e) {
			}
		}
		if (digest != null) {
			digest.reset();
			digest.update(str.getBytes());
			byte[] md = digest.digest();
			StringBuffer out = new StringBuffer("");
			for (int i = 0; i < md.length; i++) {
				int v = (int) md[i];
				v = v < 0 ? 0x100 + v : v;
				if (v < 0x10) {
					out.append("0");
				}
				out.append(Integer.toHexString(v));
			}
			str = out.toString();
		}
		return str;
	}
}
