/*
 * Lets a dialog's owner consume a back press before the default handling runs.
 */
package unnamed;

import android.content.Context;

public interface BackPressHandler {
    boolean interceptBackPress(Context context);
}
