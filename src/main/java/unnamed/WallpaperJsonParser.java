/*
 * Turns server JSON into wallpaper model objects. Category and search parsing return new lists, or
 * null on empty input or a JSON error. The page and detail parsers fill a WallpaperListHolder:
 * they check that the request key still matches holder.getKey, copy the paging numbers, build
 * items with parseWallpapersAt starting at index (page - 1) * psize, and hand them to
 * applyWallpapers, which either replaces the holder's list or writes a page into it. Failures are
 * reported as status codes 3, 4 and 5 on the holder or section.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析-得到壁纸的item
 */
public class WallpaperJsonParser {

    //获取种类
    public static ArrayList<WallpaperCategory> parseCategories(String json) {
        // The list is assigned only after every element has parsed, so one entry missing a field
        // discards all categories and null is returned.
        ArrayList<WallpaperCategory> list = null;
        if (!TextUtils.isEmpty(json)) {
            ArrayList<WallpaperCategory> parsed = new ArrayList<WallpaperCategory>();
            try {
                JSONArray array = new JSONArray(json);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String imageUrl = object.getString("cover");
                    String name = object.getString("name");
                    String count = object.getString("num_wallpapers");
                    String category = object.getString("category_id");

                    parsed.add(new WallpaperCategory(imageUrl, name, count, category));
                }
                list = parsed;
            } catch (JSONException e) {
                Log.e("JSONUtils", e.toString());
            }
        }

        return list;
    }

    // 列表页面
    public static boolean parseListPage(String json, WallpaperPage page){
        // Needs non-empty json and a page. The four paging fields are set before results is read,
        // so a later JSONException returns false with them already changed; without a results key
        // the call succeeds and leaves the page's items untouched.
        boolean isOK = false;
        if(!TextUtils.isEmpty(json)){
            if(page != null){
                try{
                    JSONObject object = new JSONObject(json);
                    page.setPageIndex(object.getInt("page"));
                    page.setPageSize(object.getInt("psize"));
                    page.setTotalCount(object.getInt("total"));
                    page.setLoadedCount(object.getInt("totalPage"));
                    if(!object.has("results")){
                        isOK = true;
                    }else{
                        ArrayList<WallpaperSubject> items = new ArrayList<WallpaperSubject>();
                        JSONArray array = object.getJSONArray("results");
                        for(int i = 0; i < array.length(); i++){
                            WallpaperSubject wi = parseSubject(array.getJSONObject(i));
                            if( null != wi){
                                items.add(wi);
                            }
                        }
                        page.setItems(items);
                        isOK = true;
                    }
                }catch (JSONException e) {
                    Log.e("JSONUtils", e.toString());
                }
            }
        }
        return isOK;
    }


    // 直接解析壁纸实体
    private static WallpaperSubject parseSubject(JSONObject object)
            throws JSONException {
        // Returns null only for a null object; a subjectType that SortMode.parse maps to null
        // becomes SortMode.NORMAL.
        WallpaperSubject wpSubject = null;
        if (object != null) {
            wpSubject = new WallpaperSubject();
            wpSubject.setTitle(object.getString("id"));
            wpSubject.setWallpaperId(object.getString("cover"));
            wpSubject.setThumbnailPath(object.getString("desc"));
            wpSubject.setPath(object.getString("name"));

            SortMode group = SortMode.parse(object
                    .getString("subjectType"));
            wpSubject.setGroup(group != null ? group : SortMode.NORMAL);
        }

        return wpSubject;
    }

    //查看到详情页面的数据
    public static boolean parseSubjectDetail(String json, WallpaperSection section, String key, boolean isAppend){
        // Section positions set here: 5 for empty json, 4 when there is no data holder or the key
        // is empty or no longer matches holder.getKey, 3 for a JSON error. Only the first element
        // of results is used: its contents become wallpapers and its subject becomes the header,
        // which is replaced only when not appending.
        boolean isOK = false;
        if(null != section){
            if(TextUtils.isEmpty(json)){
                section.setPosition(5);
            }else{
                WallpaperListHolder holder = section.getData();
                if(holder == null){
                    section.setPosition(4);
                }else if(!TextUtils.isEmpty(key) && key.equals(holder.getKey())){
                    try{
                        JSONObject object = new JSONObject(json);
                        JSONArray array = object.getJSONArray("results");
                        if(array == null){
                            section.setPosition(5);
                        }else{
                            JSONObject items = array.getJSONObject(0);
                            // Paging must be copied before startIndex is computed, because that
                            // index reads the offset and page count just stored; with page 3 and
                            // psize 20 the first item gets index 40.
                            fillPagingInfo(holder, object);
                            JSONArray items2 = items.getJSONArray("contents");
                            JSONObject itemDesc = items.getJSONObject("subject");
                            if(!isAppend){
                                section.setHeader(parseSubject(itemDesc));
                            }

                            int startIndex = (holder.getOffset() - 1) * holder.getPageCount();

                            applyWallpapers(holder, parseWallpapersAt(items2, startIndex), key, isAppend);
                            isOK = true;
                        }
                    }catch(JSONException e){
                        section.setPosition(3);
                        Log.e("JSONUtils", e.toString());
                    }
                }else{
                    section.setPosition(4);
                }
            }
        }

        return isOK;
    }

    /**
     * The holder's page field receives the total item count, which applyWallpapers then uses as
     * the length to pad a first load to.
     */
    private static void fillPagingInfo(WallpaperListHolder holder, JSONObject object) throws JSONException{
        holder.setPage(object.getInt("total"));
        holder.setPageCount(object.getInt("psize"));
        holder.setOffset(object.getInt("page"));
    }

    /**
     * 壁纸Item
     * @param array 解析数组
     * @param preIndex 当前index的基数 如果第一批数据 item index($index) = preIndex + 0 + i;
     */
    public static ArrayList<WallpaperItem> parseWallpapersAt(JSONArray array, int preIndex) throws JSONException{
        // Returns null for a null array. Each item gets index preIndex + i, a price equal to the
        // default thumbnail width and a score of five sixths of it (width 360 gives 300), and
        // extra paths in the original cache and local directories named by the MD5 of its full
        // URL. A missing field in any element throws and abandons the whole batch.
        ArrayList<WallpaperItem> wallpapers = null;
        if (array == null) {
            return wallpapers;
        }

        wallpapers = new ArrayList<WallpaperItem>();
        String hash;
        ThumbnailConfig config = DeviceUtil.getInstance().buildDefaultConfig();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            WallpaperItem wi = new WallpaperItem();
            wi.setTitle(object.getString("id"));
            wi.setThumbUrl(object.getString("previews"));
            wi.setAuthor(object.getString("author"));
            wi.setImageUrl(object.getString("cover"));
            wi.setFullUrl(object.getString("file"));
            wi.setFilePath(object.getString("name"));
            wi.setRank(object.getInt("browses"));
            wi.setCategory(object.getString("code"));
            wi.setTag(object.getString("checksum"));
            wi.setCount(object.getInt("downloads"));
            wi.setMd5(object.getString("size"));
            wi.setSize(object.getInt("len"));
            wi.setIndex(preIndex + i);

            int h = config.getThumbWidth() * 5 /6;
            wi.setPrice(config.getThumbWidth());
            wi.setScore(h);

            hash = ImageUtils.md5(wi.getFullUrl());
            wi.setExtra(WallpaperFiles.getOriginalCacheDir() + hash);
            wi.setExtraData(WallpaperFiles.getLocalDir() + hash);

            wallpapers.add(wi);
        }

        return wallpapers;
    }

    /**
     * On an append the pending items are cleared first, so a null batch leaves them null; an empty
     * batch becomes the pending items when appending, or the whole list otherwise.
     */
    private static void applyWallpapers(WallpaperListHolder holder, ArrayList<WallpaperItem> wallpapers, String key, boolean isAppend){
        if(holder == null){
            return ;
        }

        if(isAppend){
            //清空
            holder.setPendingItems(null);
        }

        if(wallpapers == null || wallpapers.size() < 0){
            return ;
        }

        if(wallpapers.size() == 0){
            if(isAppend){
                holder.setPendingItems(wallpapers);
            }else{
                holder.setItems(wallpapers);
            }

            return ;
        }

        if(!isAppend){
            final int score = wallpapers.get(0).getScore();
            final int price = wallpapers.get(0).getPrice();
            int index = wallpapers.size();
            // Pads a first load with placeholders that copy the first item's score and price until
            // the list length reaches holder.getPage; with a total of 50 and 20 parsed, indexes 20
            // to 49 are added.
            while(holder.getPage() > wallpapers.size()){
                WallpaperItem ri = new WallpaperItem();
                ri.setScore(score);
                ri.setPrice(price);
                ri.setIndex(index);
                wallpapers.add(ri);
                index++;
            }

            if(!TextUtils.isEmpty(key) && key.equals(holder.getKey())){
                holder.setItems(wallpapers);
            }
        }else{
            // An append writes the batch into the existing list starting at (offset - 1) *
            // pageCount; offset 2 and page count 20 fill slots 20 to 39, and items that would fall
            // past the list's end are not written there.
            int startIndex = (holder.getOffset() - 1) * holder.getPageCount();

            ArrayList<WallpaperItem> hwList = holder.getItems();
            int hpos = startIndex;
            for(int i = 0; i < wallpapers.size() && hpos + i < hwList.size(); i++){
                hwList.set(hpos + i, wallpapers.get(i));
            }

            holder.setPendingItems(wallpapers);
        }
    }

    /**
     * Sets status 5 for empty json, 4 for an empty key and 3 for a JSON error; when the key
     * differs from holder.getKey nothing changes and false is returned.
     */
    public static boolean parseWallpaperPage(Context context, String json, WallpaperListHolder holder,
            boolean isAppend, String key) {
        boolean rv = false;
        if (holder != null) {
            if (TextUtils.isEmpty(json)) {
                holder.setStatus(5);
            } else if (TextUtils.isEmpty(key)){
                holder.setStatus(4);
            } else if(key.equals(holder.getKey())){
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray array = object.getJSONArray("results");
                    if (array == null) {
                        holder.setStatus(5);
                    } else {
                        holder.setPage(object.getInt("total"));
                        int pageSize = object.getInt("psize");
                        holder.setPageCount(pageSize);
                        int offset = object.getInt("page");
                        holder.setOffset(offset);

                        int startIndex = (offset - 1) * pageSize;

                        ArrayList<WallpaperItem> list = parseWallpapersAt(array, startIndex);
                        applyWallpapers(holder, list, key, isAppend);
                        rv = true;
                    }
                } catch (JSONException e) {
                    Log.e("JSONUtils", e.toString());
                    holder.setStatus(3);

                }
            }
        }

        return rv;
    }

    /**
     * Delegates unchanged to parseWallpaperPage.
     */
    public static boolean parseWallpaperPageAgain(Context context, String json, WallpaperListHolder holder,
                                                  boolean isAppend, String key) {
       return  parseWallpaperPage(context, json, holder, isAppend, key);
    }

    /**
     * Returns null for empty json or a JSON error, including a missing results key; the items come
     * from parseWallpaperArray.
     */
    public static ArrayList<WallpaperItem> parseSearchResults(Context context, String json, String key){
        ArrayList<WallpaperItem> wallpapers = null;
        if(!TextUtils.isEmpty(json)){
                try{
                    JSONObject object = new JSONObject(json);
                    JSONArray array = object.getJSONArray("results");
                    wallpapers = parseWallpaperArray(array);
                } catch (JSONException e) {
                    Log.e("JSONUtils", e.toString());
                }
        }

        return wallpapers;
    }

    /**
     * Builds items the same way as parseWallpapersAt but leaves index, price and score unset.
     */
    private static ArrayList<WallpaperItem> parseWallpaperArray(JSONArray array) throws JSONException{
        ArrayList<WallpaperItem> wallpapers = null;
        if (array == null) {
            return wallpapers;
        }
        wallpapers = new ArrayList<WallpaperItem>();
        String hash;
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            WallpaperItem wi = new WallpaperItem();
            wi.setTitle(object.getString("id"));
            wi.setThumbUrl(object.getString("previews"));
            wi.setAuthor(object.getString("author"));
            wi.setImageUrl(object.getString("cover"));
            wi.setFullUrl(object.getString("file"));
            wi.setFilePath(object.getString("name"));
            wi.setRank(object.getInt("browses"));
            wi.setCategory(object.getString("code"));
            wi.setTag(object.getString("checksum"));
            wi.setCount(object.getInt("downloads"));
            wi.setMd5(object.getString("size"));
            wi.setSize(object.getInt("len"));

            hash = ImageUtils.md5(wi.getFullUrl());
            wi.setExtra(WallpaperFiles.getOriginalCacheDir() + hash);
            wi.setExtraData(WallpaperFiles.getLocalDir() + hash);

            wallpapers.add(wi);
        }

        return wallpapers;
    }
}
