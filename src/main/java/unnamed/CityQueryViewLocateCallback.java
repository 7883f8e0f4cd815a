/*
 * First locating callback for the city query view. A located city is sent on as a message. On an
 * error it retries once through CityLocateRetry if the network is available, and otherwise posts
 * code 5.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class CityQueryViewLocateCallback implements LocationCallback {
    final CityQueryView view;

    public CityQueryViewLocateCallback(CityQueryView view) {
        this.view=view;
    }

    @Override
    public void onResult(AreaInfo a) {
        CityQueryView.sendCityMessageOf(view, a);
    }

    @Override
    public void onError(int errorCode) {
        if(AppUtils.isNetworkAvailable( CityQueryView.getAppContext(view) ) ){
            // The retry callback stops the checker and cancels the timeout itself, so a second
            // failure ends the attempt instead of retrying again.
            CityQueryView.getLocationChecker( view ).start( CityQueryView.getAppContext(view)
                    , CityQueryView.getCityManager(view)
                    , new CityLocateRetry( this ));
        }else{
            // 5: network is needed
            CityQueryView.getUiHandler(view).sendEmptyMessage(5);
        }
    }
}
