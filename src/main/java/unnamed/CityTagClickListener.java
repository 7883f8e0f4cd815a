/*
 * Handles taps on the hot-city grid, reading the city from the view tag that FilterCityAdapter
 * sets.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityTagClickListener implements
		AdapterView.OnItemClickListener {
	final CityQueryActivity activity;

	public CityTagClickListener(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		FilterCityAdapter adapter = (FilterCityAdapter) CityQueryActivity.getHotCityGrid(activity).getAdapter();
		AreaInfo city = (AreaInfo) view.getTag();

		// preset entries open a filtered list first; anything else is chosen directly
		if ((city != null)
				&& CityQueryActivity.getPresetCityCodes().contains(
						city.getDistrict())
				&& !adapter.hasFilter()) {
			// Preset codes are matched on getDistrict. The grid reloads with matches for the
			// province, and a later tap, now with a filter set, selects the city. A null tag skips
			// to the else branch with a null selection.
			adapter.filter(city.getProvince());
		} else {
			CityQueryActivity.setSelectedCity(activity, city);
			CityQueryActivity.finishWithCity(activity);
		}
	}
}
