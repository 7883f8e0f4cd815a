package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.components.IntegrateCurrentWeatherView;

/**
 * click listener forwarding to the city click of the weather view
 */
public class RefreshClickListener implements View.OnClickListener {
		/**
		 * Any click, from whichever view, is forwarded to the weather view's city-click action.
		 */
		final IntegrateCurrentWeatherView view;
		public RefreshClickListener(IntegrateCurrentWeatherView view){
			this.view = view;
		}
	@Override
	public void onClick(View v) {
		IntegrateCurrentWeatherView.triggerCityClick(view);
	}

}
