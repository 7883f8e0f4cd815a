package unnamed;

/**
 * String helpers.
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * A label as shown under an icon: trimmed, with no-break spaces made plain; null stays null.
	 */
	public static String normalizeLabel(String label) {
		if (label == null) {
			return null;
		}
		return label.replace('\u00a0', ' ').trim();
	}
}
