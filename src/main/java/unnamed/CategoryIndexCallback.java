/*
 * Fills a key map during a category-file scan with each match's category index, or a 1-based match
 * count when distinct is 1. The scan stops once matches equal keys.
 */
package unnamed;

import java.util.Map;

class CategoryIndexCallback implements NameMatchCallback {
    private final Map<String, Integer> map;
    private boolean sequential = false;
    int count = 0;

    public CategoryIndexCallback(Map<String, Integer> keys, int distinct) {
        this.map = keys;
        this.sequential = distinct == 1;
    }

    @Override
    public boolean onMatch(String key, int idx) {
        if (map.containsKey(key)) {
            count++;
            map.put(key, sequential ? count : idx);
        }
        return map.size() == count;
    }

    @Override
    public void onError(String error) {
    }
}
