/*
 * Hands every click over to RecentWeatherView.launchClockWeatherFrom with the view given at
 * construction; the clicked view is not used.
 */
package unnamed;

import android.view.View;

import net.renrira.launcher.widget.clockweather.components.RecentWeatherView;

/**
 * click listener forwarding to the recent weather view
 */
public class RecentWeatherRefreshListener implements View.OnClickListener {
    final RecentWeatherView view;
    
    public RecentWeatherRefreshListener(RecentWeatherView view){
    	this.view = view;
    }
    @Override
	public void onClick(View v) {
		RecentWeatherView.launchClockWeatherFrom(view);
	}
	
}
