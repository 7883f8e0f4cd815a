/*
 * Listener for paged scrolling: snapping to a column, page selection, swapping two pages, and
 * dragging.
 */
package unnamed;

public interface PageScrollListener {
	public void onPageSnap(int column, int distX, boolean blur);

	public void onPageSelected(int page, boolean userInput);

	public void onPageSwap(int index1, int index2, int diff);
	
	public void onPageDrag(int page, int index, boolean userInput);
}
