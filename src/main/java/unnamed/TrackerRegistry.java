/*
 * Hands out one PendingBatch per app key and one shared EventDatabase, creating each the first
 * time it is asked for and returning the same instance afterwards.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class TrackerRegistry {

    private final Context context;

    private final Map<String, PendingBatch> trackers;

    private EventDatabase eventDatabase;

    public TrackerRegistry(Context context) {
        this.context = context;
        trackers = new HashMap<String, PendingBatch>();
    }

    /**
     * The first request for a key creates its PendingBatch and every later request returns that
     * same object.
     */
    public PendingBatch getTracker(String appKey) {
        PendingBatch tracker;
        if (trackers.containsKey(appKey)) {
            tracker = trackers.get(appKey);
        } else {
            tracker = new PendingBatch(context, appKey);
            trackers.put(appKey, tracker);
        }
        return tracker;
    }

    public EventDatabase getEventDatabase() {
        if (eventDatabase == null) {
            // "n" is both the table name and the database file name, because EventDatabase passes
            // it to SQLiteOpenHelper.
            eventDatabase = new EventDatabase(context, "n");
        }
        return eventDatabase;
    }
}
