/*
 * Hands out preallocated SortRects in order. next returns the item at index and advances it,
 * setIndex jumps to a region of the pool, and reset clears every item and rewinds to 0.
 */
package unnamed;

import java.util.ArrayList;

public class RectPool {
    private ArrayList<SortRect> items = new ArrayList<SortRect>();
    int index = 0;

    protected RectPool() {

    }

    public void add(SortRect rect) {
        items.add(rect);
    }

    public SortRect next() {
        SortRect copy = items.get(index);
        index++;
        return copy;
    }

    public void reset() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).reset();
        }
        index = 0;
    }

    public void setIndex(int _index) {
        index = _index;
    }

    public int size() {
        return items.size();
    }
}
