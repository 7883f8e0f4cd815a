package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds shortcut state for a placement. items starts empty and both intent maps start null.
 * process returns the ItemInfo it is given, and reset changes nothing.
 */
class ProviderHelper {
	@SuppressWarnings("unused")
	final GridPlacement placement;
    private final List<ItemInfo> items;
    private Map<Intent,ComponentName> componentMap;
    private Map<Intent,ContentValues> valuesMap;
    private final Context context;

    ProviderHelper(GridPlacement gridPlacement, Context ctx) {
		placement = gridPlacement;
        componentMap =  null;
        valuesMap    =	null;
        items = new ArrayList<ItemInfo>();
        context = ctx;
    }

    void reset() {
    }

    ItemInfo process(ItemInfo info, int j) {
        return info;
    }
}
