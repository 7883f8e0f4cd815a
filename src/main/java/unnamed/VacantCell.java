/*
 * Grid slot with a position and a span, recycled through a static free list of at most 100 cells
 * that all threads share under one lock.
 */
package unnamed;

public final class VacantCell {
    public int x;
    public int y;
    public int spanX;
    public int spanY;

    private static VacantCell sPool;
    private static final Object sPoolLock = new Object();
    private static int sPoolSize = 0;
    private static final int MAX_POOL_SIZE = 100;

    private VacantCell nextInPool;

    VacantCell() {
    }

    public static VacantCell obtain() {
        synchronized (sPoolLock) {
            if (sPool == null) {
                // Pooled cells keep their old x, y and spans, so callers must set all four after
                // obtain.
                return new VacantCell();
            } else {
                VacantCell cell = sPool;
                sPool = cell.nextInPool;
                sPoolSize--;
                return cell;
            }
        }
    }

    void recycle() {
        synchronized (sPoolLock) {
            // At capacity, the cell is not pooled and is left to the garbage collector.
            if (sPoolSize < MAX_POOL_SIZE) {
                sPoolSize++;
                nextInPool = sPool;
                sPool = this;
            }
        }
    }

    @Override
    public String toString() {
        return "VacantCell[x=" + x + ", y=" + y + ", spanX=" + spanX + ", spanY=" + spanY + "]";
    }
}
