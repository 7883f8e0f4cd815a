/*
 * A list entry with only a title and an optional icon, which ItemSorter uses for its loading row
 * and its empty-section row. Every other accessor returns null, zero or false, and the setters do
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class PlaceholderItem implements ItemAccessor {

    private final String title;
    private final Drawable icon;

    public ItemData getItemInfo() {
        return null;
    }

    public PlaceholderItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public Intent getIntent() {
        return null;
    }

    public BitmapWrapperDrawable getFolder() {
        return null;
    }

    public BitmapWrapperDrawable getLabel() {
        return null;
    }

    public void setTarget(BitmapWrapperDrawable target) {
    }

    /**
     * The title is returned as the package name, so any code that shows or compares package names
     * sees the title.
     */
    public String getPackageName() {
        return title;
    }

    public void setTitle(String title) {
    }

    public long getRowId() {
        return 0;
    }

    public long getStartTime() {
        return 0;
    }

    public int getStatus() {
        return -100;
    }

    public boolean isEnabled() {
        return false;
    }

    public Drawable getIcon() {
        return icon;
    }

    public BitmapWrapperDrawable getAppItem(IconLabelCache iconCache) {
        return null;
    }

    public BitmapWrapperDrawable findItem(IconLabelCache c) {
        return null;
    }
}
