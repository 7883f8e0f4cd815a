/*
 * Detects whether a launcher item changed between two snapshots, keeping all state in static
 * fields shared by every instance. The expected order is recordState, then compareState, then
 * flushPendingChange. compareState sets a code in this order: 2 for a changed item type or uri, 9
 * for a changed container or screen, 16 for a changed cell or horizontal span. If none of these
 * changed, it clears the pending state. flushPendingChange passes a pending code to
 * LauncherIntents.openLauncher and then resets.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class LauncherChangeTracker
{
    private static String intent;
    private static int cellX;
    private static int cellY;
    private static int spanX;
    private static int itemType;
    private static String uri;

    /**
     * This flag is package-visible, unlike the other fields, so other classes in the package can
     * read or set it directly.
     */
    static boolean pendingChange = false;
    private static int pendingCode = -1;
    private static int lastContainer = 0;
    private static int lastScreen = -1;

    public void recordState(int container, int screen, String intent_, int x, int y, int spanX_,
            int itemType_, String uri_)
    {
        // While a change is pending, the first snapshot is kept, so later recordState calls cannot
        // overwrite the baseline until a flush resets the flag.
        if (!pendingChange)
        {
            lastContainer = container;
            lastScreen = screen;
            intent = intent_;
            cellX = x;
            cellY = y;
            spanX = spanX_;
            itemType = itemType_;
            uri = uri_;
            pendingCode = -1;
        }
    }

    public void compareState(int container, int screen, String intent_, int x, int y, int spanX_,
            int itemType_, String uri_)
    {
        // Only the first matching case counts: an item moved to another screen and also to a new
        // cell gets code 9, not 16.
        if (itemType_ != itemType || !TextUtils.equals(uri_, uri))
        {
            pendingChange = true;
            pendingCode = 2;
        }
        else if (container != lastContainer || lastScreen != screen)
        {
            pendingChange = true;
            pendingCode = 9;
        }
        else if (x != cellX || y != cellY || spanX_ != spanX)
        {
            pendingChange = true;
            pendingCode = 16;
        }
        else
        {
            pendingChange = false;
            pendingCode = -1;
        }
    }

    public static boolean flushPendingChange(Context context)
    {
        // The code must also be non-negative, so a pending flag set from outside with code -1
        // opens nothing.
        if (pendingChange && pendingCode >= 0)
        {
            LauncherIntents.openLauncher(context, pendingCode);

            pendingChange = false;
            pendingCode = -1;
        }

        // The result is true whether or not anything was flushed.
        return true;
    }
}
