/*
 * Holds one installed app's display data and its storage sizes for a list row. The size fields
 * start at -1, so a negative total shows that sizes have not been filled in yet.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppInfo {

    private String title;

    private Drawable icon;

    private Intent intent;

    private String packageName;

    /**
     * Each of the four sizes stays -1 until it is set.
     */
    private long cacheSize = -1;

    private long codeSize = -1;

    private long dataSize = -1;

    private long externalSize = -1;

    /**
     * Sums the code, data and cache sizes but leaves out the external size. While any of the three
     * is still -1 the result drops, e.g. all three unset gives -3, so callers treat any negative
     * total as unknown.
     */
    public long getTotalSize() {
        return codeSize + dataSize + cacheSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

}
