package unnamed;

import android.graphics.Bitmap;

/**
 * Plain holder for one wallpaper entry. No field is checked, so any of them may be null. The
 * thumbnail is kept as a decoded Bitmap, so the image stays in memory for as long as the item is
 * referenced. Setters replace values without copying.
 */
public class WallpaperSubject {
    private String title;
    private String path;
    private String thumbnailPath;
    private Bitmap thumbnail;
    private String wallpaperId;
    private SortMode group;
    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }
    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }
    /**
     * @return the thumbnailPath
     */
    public String getThumbnailPath() {
        return thumbnailPath;
    }
    /**
     * @param thumbnailPath the thumbnailPath to set
     */
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
    /**
     * @return the thumbnail
     */
    public Bitmap getThumbnail() {
        return thumbnail;
    }
    /**
     * @param thumbnail the thumbnail to set
     */
    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
    
    /**
     * @return the wallpaperId
     */
    public String getWallpaperId() {
        return wallpaperId;
    }
    /**
     * @param wallpaperId the wallpaperId to set
     */
    public void setWallpaperId(String wallpaperId) {
        this.wallpaperId = wallpaperId;
    }
    /**
     * @return the group
     */
    public SortMode getGroup() {
        return group;
    }
    /**
     * @param group the group to set
     */
    public void setGroup(SortMode group) {
        this.group = group;
    }
}
