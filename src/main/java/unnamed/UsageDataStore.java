/*
 * Preserves app launch statistics across a reset under one preference key. saveUsageData writes a
 * JSON array of component, last call time and call count for visible items that have been used.
 * restoreUsageData copies those values back onto matching items, writes them to the database on
 * UsageRestoreThread, and removes the key.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsageDataStore {
    public static boolean hasSavedData(Context context) {
        return PrefsUtils.contains(context, "key_data_before_reset");
    }

    /**
     * Overwrites any earlier saved data, and items with no recorded call time or count are left
     * out. Example entry:
     * {"componentName":"com.example/.Main","lastCalledTime":1000,"calledNum":3}.
     */
    public static void saveUsageData(Context context, List<ItemInfo> list) {
        JSONArray array = new JSONArray();
        for (ItemInfo applicationInfo : list) {
            if (applicationInfo instanceof ItemInfo) {
                if (!applicationInfo.getDbAccessor().isHidden() && applicationInfo.lastCalledTime > 0L
                        && applicationInfo.calledNum > 0) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("componentName", applicationInfo.intent.getComponent().flattenToString());
                        json.put("lastCalledTime", applicationInfo.lastCalledTime);
                        json.put("calledNum", applicationInfo.calledNum);
                    } catch (JSONException e) {
                    }
                    array.put(json);
                }
            }
        }
        PrefsUtils.putString(context, "key_data_before_reset", array.toString());
    }

    /**
     * Matching is by exact ComponentName against visible items; a later item with the same
     * component replaces an earlier one in the map. Missing fields read as 0 through optLong and
     * optInt. The key is removed even when parsing throws; in that case no thread starts, and
     * items already updated in memory keep their new values.
     */
    public static void restoreUsageData(Context context, List<ItemInfo> items) {
        String jsonStr = PrefsUtils.getString(context, "key_data_before_reset", null);
        if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
            Map<ComponentName, ItemInfo> infoMap = new HashMap<ComponentName, ItemInfo>();
            for (ItemInfo itemInfo : items) {
                if (itemInfo instanceof ItemInfo && !itemInfo.getDbAccessor().isHidden()) {
                    infoMap.put(itemInfo.getIntentAccessor().getIntent().getComponent(), itemInfo);
                }
            }
            List<ItemInfo> resultItems = new ArrayList<ItemInfo>();
            try {
                JSONArray array = new JSONArray(jsonStr);
                for (int index = 0; index < array.length(); index++) {
                    JSONObject json = array.getJSONObject(index);
                    ComponentName componentName = ComponentName.unflattenFromString(json.getString("componentName"));
                    if (infoMap.containsKey(componentName)) {
                        ItemInfo itemInfo = infoMap.get(componentName);
                        itemInfo.lastCalledTime = json.optLong("lastCalledTime");
                        itemInfo.calledNum = json.optInt("calledNum");
                        if (itemInfo.calledNum > 0 || itemInfo.lastCalledTime > 0) {
                            resultItems.add(itemInfo);
                        }
                    }
                }
                UsageRestoreThread thread = new UsageRestoreThread(resultItems, context);
                thread.start();
            } catch (Exception e) {
            }
            PrefsUtils.remove(context, "key_data_before_reset");
        }
    }
}
