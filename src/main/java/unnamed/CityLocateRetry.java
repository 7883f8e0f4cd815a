/*
 * Handles the second locating attempt after a first failure. On a result or an error it stops the
 * location checker and cancels the pending timeout task. It then forwards either the city or a
 * mapped message code to the UI handler.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

class CityLocateRetry implements LocationCallback {

    final CityQueryViewLocateCallback parent;

    CityLocateRetry(CityQueryViewLocateCallback parent) {
        this.parent=parent;
    }

    @Override
    public void onResult(AreaInfo a) {
        CityQueryView.sendCityMessageOf(parent.view, a);
        CityQueryView.getLocationChecker( parent.view ).stop();
        // Cancelling the timeout task keeps it from stopping the checker and reporting a timeout
        // after a result has already arrived.
        CityQueryView.getUiHandler( parent.view ).removeCallbacks( CityQueryView.getLocateTimeoutTask(parent.view) );
    }

    @Override
    public void onError(int errorCode) {
        // map the locating error code to the ui message code
        int msgType = -1;
        // Error 4 stays 4, 5 becomes 6 and 6 becomes 7; any other code sends -1.
        switch(errorCode){
            case 4 :
                msgType=4;break;
            case 5 :
                msgType =6;break;
            case 6 :
                msgType =7;break;
            default:break;
        }
        CityQueryView.getLocationChecker( parent.view ).stop();
        CityQueryView.getUiHandler( parent.view ).sendEmptyMessage(msgType);
        CityQueryView.getUiHandler( parent.view ).removeCallbacks( CityQueryView.getLocateTimeoutTask( parent.view ) );
    }
}
