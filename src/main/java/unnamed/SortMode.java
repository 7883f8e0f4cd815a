/*
 * Sort orders with a lenient parser. parse matches names ignoring case, so "rank" gives RANK.
 * Unlike valueOf, it returns null instead of throwing for null, empty or unknown text.
 */
package unnamed;

import android.text.TextUtils;

public enum SortMode {

    NORMAL,
    RANK;

    public static SortMode parse(String value) {
        SortMode result = null;
        if(!TextUtils.isEmpty(value)) {
            SortMode[] modes = values();
            int count = modes.length;
            int i = 0;

            while(true) {
                if(i >= count) {
                    break;
                }

                SortMode mode = modes[i];
                if(value.equalsIgnoreCase(mode.name())) {
                    result = mode;
                    break;
                }

                ++i;
            }
        }

        return result;
    }
}
