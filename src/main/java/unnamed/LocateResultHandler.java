package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.R;

import java.util.Collection;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

/**
 * Handles locating messages. Every outcome dismisses the locating dialog, and unknown codes such
 * as -1 are ignored.
 */
public class LocateResultHandler extends Handler {
    final CityQueryView view;

    public LocateResultHandler(CityQueryView view) {
        this.view=view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 2 : // city located
                LocatingStatus.dismiss( CityQueryView.getLocatingDialog(view),  view.getContext());
                // The located city travels in the message data under the key "city".
                AreaInfo selected = (AreaInfo)msg.getData().get("city");
                Collection<AreaInfo> match = CityQueryView.getCityManager(view).findCities( selected.getProvince(),  CityQueryView.getLocaleTagOf(view));
                // When more than one city matches the province, the user picks from the results.
                // Otherwise the located city is selected directly.
                if(match != null && match.size()>1) {
                    CityQueryView.showSearchResultsOf(view, selected.getProvince(), match);
                }else{
                    CityQueryView.setSelectedCity(view,  selected);
                    CityQueryView.postSetupTaskOf(view);
                }
                break;
            case 3 : // city not found
                // Failure cases show their status message before the dialog is dismissed.
                LocatingStatus.showStatus( CityQueryView.getBaseContext( view ) , CityQueryView.getAppContext(view).getString(R.string.clockweather_locating_city_not_found));
                LocatingStatus.dismiss( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 4 : // network failed
                LocatingStatus.showStatus( CityQueryView.getThemeContext( view ), CityQueryView.getViewContext(view).getString(R.string.clockweather_locating_network_failed));
                LocatingStatus.dismiss( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 8 : // timeout
                LocatingStatus.showStatus( CityQueryView.getDisplayContext( view )  , CityQueryView.getLayoutContext(view).getString(R.string.clockweather_locating_timeout));
                LocatingStatus.dismiss( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 5 : // network is needed
                LocatingStatus.showStatus( CityQueryView.getHostContext( view ) , CityQueryView.getWindowContext(view).getString(R.string.clockweather_locating_network_is_needed));
                LocatingStatus.dismiss( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 6 : // result parse error
                LocatingStatus.showStatus( CityQueryView.getLocaleContext( view )  , CityQueryView.getResourceContext(view).getString(R.string.clockweather_locating_result_parse_error));
                LocatingStatus.dismiss( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 7 : // locating failed
                LocatingStatus.showStatus( CityQueryView.getServiceContext( view )  , CityQueryView.getPackageContext(view).getString(R.string.clockweather_locating_failed));
                LocatingStatus.dismiss( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
        }
    }
}
