/*
 * Pairs one wallpaper list holder with its subject header and a position. All three are set after
 * construction without checks, so each may be null or zero until assigned.
 */
package unnamed;

public class WallpaperSection {

    private WallpaperListHolder data;
    private WallpaperSubject header;
    private int position;

    public WallpaperSection() {
    }

    public WallpaperListHolder getData() {
        return this.data;
    }

    public void setData(WallpaperListHolder data) {
        this.data = data;
    }

    public WallpaperSubject getHeader() {
        return this.header;
    }

    public void setHeader(WallpaperSubject header) {
        this.header = header;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
