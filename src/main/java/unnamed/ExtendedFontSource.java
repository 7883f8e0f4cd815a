/*
 * Adds a package name to FontSource. The system and sdcard subclasses pass their font name into
 * that slot.
 */
package unnamed;

import android.content.Context;

public abstract class ExtendedFontSource extends FontSource {
    protected final String packageName;

    public ExtendedFontSource(Context context, int n, String packageName, String name, String path) {
        super(context, n, name, path);
        this.packageName = packageName;
    }
}
