/*
 * Item click handler for a city list that makes the row's city the selection and then refreshes
 * the selected-city list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

/** select the city stored in the clicked item's tag */
public class CityQueryViewTagClickListener implements AdapterView.OnItemClickListener {

    final CityQueryView view;

    public CityQueryViewTagClickListener(CityQueryView view) {
        this.view=view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes each row was tagged with an AreaInfo; a row without a tag selects null.
        AreaInfo selected = (AreaInfo)view.getTag();
        // The parameter named view shadows the field, so this.view is the query view and view is
        // the clicked row.
        CityQueryView.setSelectedCity(this.view, selected);
        CityQueryView.refreshSelectedCityListOf(this.view);
    }
}
