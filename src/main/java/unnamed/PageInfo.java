/*
 * Plain mutable holder of one page's item, position, scroll flag and layout factors.
 */
package unnamed;

public class PageInfo {
	public Object item;
	public int position;
	public boolean scrolling;
	public float offset;
	public float widthFactor;
}
