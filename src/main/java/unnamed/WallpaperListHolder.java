/*
 * Holds one cached wallpaper list with its paging state, handler, key and status.
 * WallpaperListCache creates instances through the package-private constructor and hands out one
 * per key. The holder stores list references as given, so a list passed to setItems is shared with
 * the caller.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;

public class WallpaperListHolder {

    private ArrayList<WallpaperItem> items;
    private ArrayList<WallpaperItem> pendingItems;
    private int page;
    private int pageCount;
    private int offset;
    /**
     * Protected, so subclasses can read it directly as well as through getStatus.
     */
    protected int status;
    private Handler handler;
    private String key = null;

    WallpaperListHolder() {
    }

    public ArrayList<WallpaperItem> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<WallpaperItem> items) {
        this.items = items;
    }

    public ArrayList<WallpaperItem> getPendingItems() {
        return this.pendingItems;
    }

    public void setPendingItems(ArrayList<WallpaperItem> pendingItems) {
        this.pendingItems = pendingItems;
    }

    /**
     * Empties the list in place before dropping it, so any other code holding the same list sees
     * it empty. WallpaperListCache.removeList calls this when discarding a holder.
     */
    public void clearItems() {
        if(this.items != null) {
            this.items.clear();
            this.items = null;
        }

    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
