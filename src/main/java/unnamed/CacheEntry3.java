package unnamed;

/**
 * Holds the label and rendered icon for one component. getOrCreateEntry fills both once.
 */
class CacheEntry3 {
	public BitmapWrapperDrawable icon;
	public String label;
}
