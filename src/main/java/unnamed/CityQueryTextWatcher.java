package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

/**
 * Watches the city query field: each change shows the clear button while there is text and runs
 * the search again.
 */
public class CityQueryTextWatcher implements TextWatcher {
    final CityQueryActivity activity;

    public CityQueryTextWatcher(CityQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        CityQueryActivity.setExitButtonVisible(activity, s.length() > 0);
        CityQueryActivity.searchCities(activity);
    }
}
