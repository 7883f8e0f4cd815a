/*
 * Plain data holder for one wallpaper, used by online lists and subclassed by LocalWallpaperItem.
 * Every field starts at null or zero and changes only through its setter.
 */
package unnamed;

import android.graphics.Bitmap;

public class WallpaperItem {

    private String title;
    private String author;
    private String thumbUrl;
    private String imageUrl;
    /**
     * WallpaperDownloadThread fetches the full image from this URL.
     */
    private String fullUrl;
    /**
     * For local items the load task fills this from provider column 1.
     */
    private String filePath;
    private int rank;
    private int count;
    private String category;
    private String tag;
    /**
     * Expected byte count of the full image. WallpaperDownloadThread rejects values of zero or
     * less, and counts a download complete only when exactly this many bytes arrive.
     */
    private int size;
    private String md5;
    /**
     * The Bitmap reference is held as given; this class never recycles it.
     */
    private Bitmap thumbnail;
    /**
     * For local items the load task puts the thumbnail width here, for example 300.
     */
    private int price;
    /**
     * For local items this is five sixths of the thumbnail width, 250 for a width of 300.
     */
    private int score;
    private int downloads;
    private int likes;
    /**
     * For local items, the item's position among the rows kept by the load task, counting from 0.
     */
    private int index;
    private String extra;
    private String extraData;

    public WallpaperItem() {
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFullUrl() {
        return this.fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDownloads() {
        return this.downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public int getLikes() {
        return this.likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

}
