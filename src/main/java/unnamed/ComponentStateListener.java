/*
 * Callback interface reporting a component's state change, with removal, home-origin and reason
 * details.
 */
package unnamed;

import android.content.ComponentName;

public interface ComponentStateListener {
    void onComponentStateChanged(ComponentName componentName, boolean removed, boolean fromHome, int reason);
}
