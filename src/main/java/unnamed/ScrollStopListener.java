/*
 * Told whether scrolling has gone idle or is still active.
 */
package unnamed;

public interface ScrollStopListener {
	
	public void onScrollIdle();
	
	public void onScrollActive();
}
