/*
 * Caches a CityListAdapter row's three text views so recycled rows skip lookups.
 */
package unnamed;

import android.widget.TextView;

public class CityViewHolder {
	TextView nameView;
	TextView timeView;
	TextView statusView;

	CityViewHolder() {}
}
