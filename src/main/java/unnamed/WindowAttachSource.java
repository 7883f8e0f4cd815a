/*
 * Supplies the current window attach count that LongPressChecker compares across a single press.
 */
package unnamed;

public interface WindowAttachSource {
    int getCurrentWindowAttachCount();
}
