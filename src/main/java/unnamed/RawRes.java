/*
 * Raw resource IDs; CityDatabase opens cities as the bundled database it copies.
 */
package unnamed;

public final class RawRes {

	public static final int cities;
	public static final int lock = 2131099649;
	public static final int packages = 2131099650;

	static {
		cities = 2131099648;
	}
}
