/*
 * Local wallpaper entry that extends WallpaperItem with the provider row id, image path, preset
 * data, selection state and name. The preset number and thumbnail id default to -1.
 * LoadLocalWallpapersTask fills presetIndex with a preset's resource id for preset rows, and with
 * the row's negative value otherwise.
 */
package unnamed;

public class LocalWallpaperItem extends WallpaperItem {

    private long id = 0L;
    private String path = null;
    private int presetIndex = -1;
    private int thumbResId = -1;
    private boolean selected = false;
    private String name;

    public LocalWallpaperItem() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPresetIndex() {
        return this.presetIndex;
    }

    public void setPresetIndex(int presetIndex) {
        this.presetIndex = presetIndex;
    }

    /**
     * The load task sets this when column 7 is greater than zero.
     */
    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getThumbResId() {
        return this.thumbResId;
    }

    public void setThumbResId(int thumbResId) {
        this.thumbResId = thumbResId;
    }

}
