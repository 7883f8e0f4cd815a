/*
 * Binds a refresh button, a status text and an image inside a container, and sends clicks on all
 * three to one handler. The button's city decides what a click does: with no city the panel
 * forwards the click to an external listener, and with a city it starts a refresh when a network
 * is available. A date error is recognized by comparing the status text with the date error
 * string, and a click then opens the weather settings instead. updateVisibility shows or hides the
 * whole container and picks the error text from the same city check.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import net.renrira.launcher.widget.clockweather.components.AbsWeatherRefreshButton;

/**
 * Controls panel on a Weather Widget, including Refresh Button and Status Text.
 * ----------
 * <ul>
 * <li>Refresh Button will be set to Visible or Gone depending on whether a city is set.
 * <li>Refreshing state could be set using {@link #setLoading(boolean)}.
 * </ul>
 */
public class WeatherRefreshPanel implements View.OnClickListener {

    private AbsWeatherRefreshButton refreshButton;
    private TextView statusText;
    private View imageView;
    private View.OnClickListener externalClickListener;

    private final ViewGroup container;

    public WeatherRefreshPanel(ViewGroup container) {
        this.container = container;
        bindViews();
    }

    private void bindViews() {
        // The container must hold views with these ids, the first being an
        // AbsWeatherRefreshButton, or the cast or the listener calls below fail.
        refreshButton = (AbsWeatherRefreshButton) container.findViewById(R.id.refresh_btn);
        statusText = (TextView) container.findViewById(R.id.text);
        imageView = container.findViewById(R.id.image);

        refreshButton.setOnClickListener(this);
        statusText.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    /**
     * Sets the city. Switches to the loading state when a city is set for the first time.
     */
    public void setCity(AreaInfo currentCity) {
        // Loading starts only on the change from no city to a city; switching between two cities
        // or clearing the city does not start it.
        if (currentCity != null && refreshButton.getCity() == null) {
            setLoading(true);
        }
        refreshButton.setCity(currentCity);
    }

    public boolean isRefreshing() {
        return refreshButton.isRefreshing();
    }

    public void setLoading(boolean loading) {
        // The button is made visible even if updateVisibility had hidden it. Turning loading off
        // leaves the status text as it was.
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setRefreshingState(loading);
        if (loading) {
            statusText.setText(R.string.clockweather_widget_data_error_text_updateing);
        }
    }

    public void setRefreshCallback(WeatherUpdateListener callback) {
        refreshButton.setCallback(callback);
    }

    public void setExternalClickListener(View.OnClickListener listener) {
        externalClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The date error check runs first, so while that text shows, a click opens settings even
        // when a city is set.
        if (isDateError()) {
            openWeatherSettings();
            return;
        }

        if (refreshButton.getCity() == null) {
            if (externalClickListener != null) {
                externalClickListener.onClick(v);
            }

            return;
        }

        // With no network, only a toast is shown and the button's refreshing state is not changed.
        if (!AppUtils.isNetworkAvailable(container.getContext())) {
            AppUtils.showToast(container.getContext(), R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE);
            return;
        }

        statusText.setText(R.string.clockweather_widget_data_error_text_updateing);
        refreshButton.refresh();
    }

    /**
     * Shows the panel with an error text, or hides it.
     * @param cityErrorOrNoData
     */
    public void updateVisibility(boolean cityErrorOrNoData) {
        // The refreshing state is cleared in both branches. With no city the button is hidden,
        // since a click would only reach the external listener.
        if (cityErrorOrNoData) {
            container.setVisibility(View.VISIBLE);
            refreshButton.setRefreshingState(false);
            if (refreshButton.getCity() == null) {
                statusText.setText(R.string.clockweather_error_city_not_set);
                refreshButton.setVisibility(View.GONE);
            } else {
                statusText.setText(R.string.clockweather_widget_data_error_text);
                refreshButton.setVisibility(View.VISIBLE);
            }
        } else {
            refreshButton.setRefreshingState(false);
            container.setVisibility(View.GONE);
        }
    }

    public void showDateError() {
        // The refresh icon is reset only while refreshing. Hiding the button leaves clicks on the
        // text and image, which isDateError sends to settings.
        if (refreshButton.isRefreshing()) {
            refreshButton.resetRefreshIcon();
        }
        statusText.setText(R.string.clockweather_date_error);
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * Relies on the status text being exactly what showDateError set, compared ignoring case; any
     * later status text ends the date error state.
     */
    private boolean isDateError() {
        String errorText = statusText.getText().toString();
        return container.getContext().getResources()
                .getString(R.string.clockweather_date_error)
                .equalsIgnoreCase(errorText);
    }

    private void openWeatherSettings() {
        TodayInfoClickHandler.openSettings(container.getContext());
    }
}
