/*
 * Gives access to an item's launch intent, package, icon drawables, status, start time and row id,
 * and lets callers set the title and target icon. ItemInfo returns one shared ShortcutInfoProvider
 * as its implementation. Its toString and writeJson read the package name through that provider.
 */
package unnamed;

import android.content.Intent;

/**
 * 条目集合体类
 *
 */
public interface ItemAccessor{
    public String getPackageName();
    public Intent getIntent();
    public ItemData getItemInfo();
    public void setTarget(BitmapWrapperDrawable icon);
    /**
     * Deprecated; findItem takes the same IconLabelCache argument.
     */
    @Deprecated
    public BitmapWrapperDrawable getAppItem(IconLabelCache iconCache);
    /**
     * Preferred over the deprecated getAppItem for looking up the item's drawable through an
     * IconLabelCache.
     */
    public BitmapWrapperDrawable findItem(IconLabelCache iconCache);
    @Deprecated
    public BitmapWrapperDrawable getLabel();
    public BitmapWrapperDrawable getFolder();
    public int getStatus();
    public long getStartTime();
    public long getRowId();
    public void setTitle(String title);
    public boolean isEnabled();
}
