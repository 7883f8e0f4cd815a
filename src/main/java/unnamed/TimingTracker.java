/*
 * Measures intervals in microseconds between successive elapsedSinceLast calls, using one static
 * timestamp shared by all callers.
 */
package unnamed;

public class TimingTracker {

    public static TimingTracker instance = new TimingTracker();

    private static long lastTimestamp;

    private long[] timings;
    private String[] labels;

    public TimingTracker() {
        timings = new long[128];
        labels = new String[128];
    }

    /**
     * The first call measures from 0, so it returns the raw nanoTime divided by 1000.
     */
    public static final long elapsedSinceLast(String packageName, String className) {

        final long first = lastTimestamp;
        lastTimestamp = System.nanoTime() / 1000;
        return lastTimestamp - first;
    }


}
