/*
 * Contract for a network-access lookup: init receives a Context before getApn is called.
 */
package unnamed;

import android.content.Context;

public interface ApnManager {

	void init(Context context);

	ApnInfo getApn();
}
