/*
 * Cached rendered icon and normalized label for one component.
 */
package unnamed;

class IconLabelEntry {
	public BitmapWrapperDrawable icon;
	public String label;
}
