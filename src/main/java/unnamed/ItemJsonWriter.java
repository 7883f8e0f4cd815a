/*
 * JsonResultCallback that fills a given JSONObject by calling the bound item's writeJson. Subclass
 * overrides such as ItemInfo's therefore add their own keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条目JSON写入类
 *
 */
class ItemJsonWriter implements JsonResultCallback{
    final BaseItemInfo item;
    ItemJsonWriter(BaseItemInfo item){
        this.item = item;
    }
    
    @Override
    public void onResponse(JSONObject jo) throws JSONException{
        item.writeJson(jo);
    }
}
