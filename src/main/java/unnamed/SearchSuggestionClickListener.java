/*
 * Applies a tapped search suggestion: the chosen city becomes selected, its province replaces the
 * query text fully selected, and the selected-city list refreshes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
	final CityQueryView view;

	public SearchSuggestionClickListener(CityQueryView view) {
		this.view=view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CityQueryView.setSelectedCity(this.view,  CityQueryView.selectCityFromViewOf(this.view, view, position));
		// detach the watcher so that setting the text does not trigger a search again
		CityQueryView.getQueryText(this.view).removeTextChangedListener(CityQueryView.getQueryTextWatcher(this.view));
		// getSelectedCity returns the city just set; a null selection would throw here.
		CityQueryView.getQueryText(this.view).setText(CityQueryView.getSelectedCity(this.view).getProvince());
		CityQueryView.getQueryText(this.view).selectAll();
		// Reattaching after selectAll restores searching for later typing.
		CityQueryView.getQueryText(this.view).addTextChangedListener(CityQueryView.getQueryTextWatcher(this.view));
		CityQueryView.refreshSelectedCityListOf(this.view);
	}
}
