/*
 * Mutable holder of thumbnail layout sizes: width, height, column count and page size, all
 * starting at zero.
 */
package unnamed;

public class ThumbnailConfig {

    private int thumbWidth;
    private int thumbHeight;
    private int columnCount;
    private int pageSize;

    public ThumbnailConfig() {
        this.thumbWidth = 0;
        this.thumbHeight = 0;
        this.columnCount = 0;
        this.pageSize = 0;
    }

    /**
     * LoadLocalWallpapersTask reads only this value. If it is left at zero, every local item gets
     * price 0 and score 0.
     */
    public int getThumbWidth() {
        return this.thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return this.thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
