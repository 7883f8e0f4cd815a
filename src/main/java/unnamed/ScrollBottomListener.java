/*
 * Called when scrolling nears the bottom of the content.
 */
package unnamed;

public interface ScrollBottomListener {

    void onReachBottom();
}
