/*
 * Runs on the UI side to turn locating outcome codes into user feedback. Code 2 carries the
 * located city in the message bundle under "city". Codes 3 to 8 each show a fixed toast message.
 * Every handled case dismisses the locating progress dialog, and codes outside 2..8 are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.R;

import java.util.Collection;

import net.renrira.launcher.widget.clockweather.components.CityQueryView;

public class LocateResultHandler extends Handler {
    final CityQueryView view;

    public LocateResultHandler(CityQueryView view) {
        this.view=view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes pair with their senders in these classes: 5 comes from the locate callback when
        // there is no network, 8 from the timeout task, and 4, 6 and 7 from the retry's error
        // mapping.
        switch(msg.what){
            case 2 : // city located
                ToastMessenger.dismissProgress( CityQueryView.getLocatingDialog(view),  view.getContext());
                // The bundle must hold a non-null AreaInfo under "city", or the province lookup
                // below throws.
                AreaInfo selected = (AreaInfo)msg.getData().get("city");
                // Cities are matched by the located province name in the view's locale tag.
                Collection<AreaInfo> match = CityQueryView.getCityManager(view).queryCities( selected.getProvince(),  CityQueryView.getLocaleTagOf(view));
                // When several cities match, for example three under one province, the user
                // chooses from the results. Zero or one match keeps the located city and posts the
                // setup task.
                if(match != null && match.size()>1) {
                    CityQueryView.showSearchResultsOf(view, selected.getProvince(), match);
                }else{
                    CityQueryView.setSelectedCity(view,  selected);
                    CityQueryView.postSetupTaskOf(view);
                }
                break;
            case 3 : // city not found
                ToastMessenger.show( CityQueryView.getAppContext( view ) , CityQueryView.getAppContext(view).getString(R.string.clockweather_locating_city_not_found));
                ToastMessenger.dismissProgress( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 4 : // network failed
                ToastMessenger.show( CityQueryView.getAppContext( view ), CityQueryView.getAppContext(view).getString(R.string.clockweather_locating_network_failed));
                ToastMessenger.dismissProgress( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 8 : // timeout
                ToastMessenger.show( CityQueryView.getAppContext( view )  , CityQueryView.getAppContext(view).getString(R.string.clockweather_locating_timeout));
                ToastMessenger.dismissProgress( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 5 : // network is needed
                ToastMessenger.show( CityQueryView.getAppContext( view ) , CityQueryView.getAppContext(view).getString(R.string.clockweather_locating_network_is_needed));
                ToastMessenger.dismissProgress( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 6 : // result parse error
                ToastMessenger.show( CityQueryView.getAppContext( view )  , CityQueryView.getAppContext(view).getString(R.string.clockweather_locating_result_parse_error));
                ToastMessenger.dismissProgress( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
            case 7 : // locating failed
                ToastMessenger.show( CityQueryView.getAppContext( view )  , CityQueryView.getAppContext(view).getString(R.string.clockweather_locating_failed));
                ToastMessenger.dismissProgress( CityQueryView.getLocatingDialog(view),  view.getContext());
                break;
        }
    }
}
