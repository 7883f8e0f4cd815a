package unnamed;

import java.util.ArrayList;

/**
 * One page of wallpaper results. Only totalCount and items can be read back; pageIndex, pageSize
 * and loadedCount are only set. The items list is stored as given, not copied.
 */
public class WallpaperPage {
    private int totalCount;
    private int loadedCount;
    
    private int pageIndex;
    private int pageSize;    
    private ArrayList<WallpaperSubject> items;
    /**
     * @return the items
     */
    public ArrayList<WallpaperSubject> getItems() {
        return items;
    }
    /**
     * @param items the items to set
     */
    public void setItems(ArrayList<WallpaperSubject> items) {
        this.items = items;
    }
    /**
     * @param pageIndex the pageIndex to set
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    /**
     * @return the totalCount
     */
    public int getTotalCount() {
        return totalCount;
    }
    /**
     * @param totalCount the totalCount to set
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    /**
     * @param loadedCount the loadedCount to set
     */
    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

}
