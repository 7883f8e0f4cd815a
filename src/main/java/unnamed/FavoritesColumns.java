/*
 * Declares no columns of its own; implementers inherit the standard _ID and _COUNT names.
 */
package unnamed;

import android.provider.BaseColumns;

public interface FavoritesColumns extends BaseColumns {
	
}
