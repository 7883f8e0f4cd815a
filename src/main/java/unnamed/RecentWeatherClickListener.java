/*
 * On a click, gets the RecentWeatherView's listener and calls its onReset when one is set; with no
 * listener the click does nothing.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.components.RecentWeatherView;

/**
 * click to reset the weather view
 */
public class RecentWeatherClickListener implements View.OnClickListener {
	final RecentWeatherView view;
	
	public RecentWeatherClickListener(RecentWeatherView view){
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		if(RecentWeatherView.getListener(view) != null)
			RecentWeatherView.getListener(view).onReset();
	}
	
}
