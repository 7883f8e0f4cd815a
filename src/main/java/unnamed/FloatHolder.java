package unnamed;

/**
 * Holds a float that can be shared and updated by reference.
 */
class FloatHolder {
	/**
	 * Written on every animation frame without synchronization, so reads and writes belong on the
	 * UI thread.
	 */
	public float value;
}
