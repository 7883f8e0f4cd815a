/*
 * Fixed byte-size estimates for cache accounting. A string counts its default-charset bytes plus
 * 4, so "abc" gives 7 and null gives 0.
 */
package unnamed;

public class CacheSizes {

	public static int intSize() {
		return 4;
	}

	public static int stringSize(String string) {
		return (string == null ? 0 : string.getBytes().length + 4);
	}

	public static int headerSize() {
		return 4;
	}

	public static int byteSize() {
		return 1;
	}

	public static int longSize() {
		return 8;
	}

}
