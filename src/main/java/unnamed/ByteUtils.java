package unnamed;

/**
 * Byte helpers.
 */
public class ByteUtils {

	/**
	 * A 4-byte key (big-endian) as the text LauncherUtils.toHexString gives its value: 8 lowercase
	 * hex digits.
	 */
	public static byte[] decode(byte[] key) {
		int value = ((key[0] & 0xff) << 24) | ((key[1] & 0xff) << 16) | ((key[2] & 0xff) << 8) | (key[3] & 0xff);
		return LauncherUtils.toHexString(value).getBytes();
	}
}
