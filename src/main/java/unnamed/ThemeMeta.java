/*
 * Plain metadata holder; ThemeItem2 writes and reads its fields through a Parcel in declared
 * order.
 */
package unnamed;

public class ThemeMeta {
    public String packageName;
    public String title;
    public String author;
    public String description;
    public String iconUrl;
    public long timestamp;
}
