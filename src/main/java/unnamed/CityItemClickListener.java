/*
 * Handles a tap in the city list by storing the city built from the tapped row as the activity's
 * selection, showing its province in the query field with all text selected, and finishing the
 * activity with that city.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityItemClickListener implements
		AdapterView.OnItemClickListener {
	final CityQueryActivity activity;

	public CityItemClickListener(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Stored first because the lines below read the province back through getSelectedCity.
		CityQueryActivity.setSelectedCity(activity, CityQueryActivity
				.getCityFromView(activity, view, position));

		// show the chosen city in the query field without triggering the watcher
		CityQueryActivity.getQueryText(activity).removeTextChangedListener(CityQueryActivity.getTextWatcher(activity));
		CityQueryActivity.getQueryText(activity).setText(
				CityQueryActivity.getSelectedCity(activity)
						.getProvince());
		CityQueryActivity.getQueryText(activity).selectAll();
		CityQueryActivity.getQueryText(activity).addTextChangedListener(CityQueryActivity.getTextWatcher(activity));

		CityQueryActivity.finishWithCity(activity);
	}
}
