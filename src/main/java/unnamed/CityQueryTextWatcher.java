package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;
import net.renrira.launcher.widget.clockweather.components.CityQueryView;

/**
 * Watches the city query field (of CityQueryActivity or of the widget's CityQueryView): each
 * change shows the clear button while there is text and runs the search again.
 */
public class CityQueryTextWatcher implements TextWatcher {
    final CityQueryActivity activity;
    final CityQueryView view;

    public CityQueryTextWatcher(CityQueryActivity activity) {
        this.activity = activity;
        this.view = null;
    }

    public CityQueryTextWatcher(CityQueryView view) {
        this.activity = null;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view != null) {
            CityQueryView.setClearButtonVisibleOf(view, s.length() > 0);
            CityQueryView.searchCitiesOf(view);
            return;
        }
        CityQueryActivity.setExitButtonVisible(activity, s.length() > 0);
        CityQueryActivity.searchCities(activity);
    }
}
