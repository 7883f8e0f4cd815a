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
	 * The items' strings with the separator between them; "" for none.
	 */
	public static String join(Iterable<?> items, String separator) {
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(item);
		}
		return sb.toString();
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
