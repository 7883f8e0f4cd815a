/*
 * Builds the compaction groups on a separate thread and hands the map to the task's handler as
 * message 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

class CompactThread extends Thread {
    final CompactTask owner;

    CompactThread(CompactTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Map<Integer, ArrayList<ItemPlaceable>> catMap = owner.buildCategoryMap();
        owner.handler.obtainMessage(1, catMap).sendToTarget();
    }
}
