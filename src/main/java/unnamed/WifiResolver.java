/*
 * Backs the Wi-Fi switcher toggle. It reports the WifiManager state mapped to switcher codes: 0
 * off, 1 on, 2 turning on, 3 turning off and 4 unknown. It turns Wi-Fi on or off through
 * WifiToggleTask, so the WifiManager call runs off the caller's thread. WIFI_STATE_CHANGED_ACTION
 * broadcasts feed their state extra through the same mapping into applyMode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

public class WifiResolver extends SwitcherResolver {

    public WifiResolver(Context context) {
        this(context, null);
    }

    public WifiResolver(Context context, AbstractSwitcherView switcherView) {
        super(context, switcherView);
    }

    @Override
    protected int getTypeRes() {
        return R.integer.switcher_type_wifi;
    }
    
    @Override
    protected String getResolverName() {
        return "WifiResolver";
    }

    @Override
    public int getIconForState(boolean enable) {
        return enable ? R.drawable.switcher_wifi_state_on
                : R.drawable.switcher_wifi_state_off;
    }

    @Override
    public int getState(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service reports 4, the same code used for unknown states.
        return wifiManager != null ? mapWifiState(wifiManager.getWifiState()) : 4;
    }

    @Override
    public int getTitleRes() {
        return R.string.switcher_wifi;
    }

    @Override
    public void applyState(Context context, boolean state) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Log.d("Launcher.SwitcherView", "No wifi manager found");
        } else {
            // doInBackground casts its arguments to Void[]
            new WifiToggleTask(this, state, wifiManager).execute(new Void[0]);
        }
    }

    @Override
    protected void onStateChanged(boolean enabled) {
        // The listener gets only 1 or 0 here, never the in-between codes 2 and 3.
        if (stateListener != null) {
            stateListener.setState(enabled ? 1 : 0);
        }
    }

    /**
     * WIFI_STATE_UNKNOWN and any other value fall to the default and give 4.
     */
    private static int mapWifiState(int wifiState) {
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                return 1;
            case WifiManager.WIFI_STATE_ENABLING:
                return 2;
            case WifiManager.WIFI_STATE_DISABLED:
                return 0;
            case WifiManager.WIFI_STATE_DISABLING:
                return 3;
            default:
                return 4;
        }
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
        if (getBroadcastAction().equals(intent.getAction())) {
            // A broadcast without the extra yields -1, which the mapping turns into 4;
            // WIFI_STATE_ENABLING, for example, becomes 2.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            applyMode(context, mapWifiState(wifiState));
        }
    }

    @Override
    public String getBroadcastAction() {
        return WifiManager.WIFI_STATE_CHANGED_ACTION;
    }
}
