/*
 * Binds a non-persistent checkbox preference to the device's mobile data switch. attach either
 * disables the preference or syncs it with the current state, then registers a receiver for data
 * state broadcasts and listens for user changes. detach undoes that registration and must follow a
 * matching attach. Each broadcast reaches MobileDataReceiver, which posts code 3 to
 * MobileDataHandler, which calls refreshState so the checkbox follows the system. User toggles go
 * through onPreferenceChange to setMobileDataEnabled.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

public class MobileDataPreferenceController implements Preference.OnPreferenceChangeListener {

    private final Context context;

    private final CheckBoxPreference preference;

    Handler handler = new MobileDataHandler(this);

    BroadcastReceiver receiver = new MobileDataReceiver(this);

    /**
     * True only below API 8. In that case attach shows a toast and disables the preference, and
     * detach does nothing.
     */
    private boolean supported = false;

    public MobileDataPreferenceController(Context context, CheckBoxPreference preference) {
        this.context = context;
        this.preference = preference;

        // The checked state is read from the system on attach and on each refresh instead of from
        // stored preferences.
        preference.setPersistent(false);

        /*
         * API 8 以下禁用此设置
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            supported = true;
        }
    }

    public void attach() {

        if (supported) {

            Toast.makeText(context, R.string.data_usage_disabled, Toast.LENGTH_SHORT).show();
            preference.setEnabled(false);

        } else {

            preference.setEnabled(true);
            preference.setChecked(isMobileDataEnabled(context));

            // Register for changes to mobile data state
            // ANY_DATA_STATE:监听任意数据连接状态的变化
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.ANY_DATA_STATE");
            // The receiver is registered on the controller's context, and detach unregisters the
            // same receiver there. attach and detach must therefore be paired.
            context.registerReceiver(receiver, filter);

            preference.setOnPreferenceChangeListener(this);
        }
    }

    public void detach() {
        if (!supported) {
            context.unregisterReceiver(receiver);
            preference.setOnPreferenceChangeListener(null);
        }
    }

    /**
     * Any exception from the query makes the result false.
     */
    public boolean isMobileDataEnabled(Context context) {
        boolean isMobileDataEnabled = false;
        ConnectivityManager myConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            isMobileDataEnabled = myConnectivityManager.getMobileDataEnabled();
        } catch (Exception e) {
            // if it fails, it is not enabled.
        }
        return isMobileDataEnabled;
    }

    /**
     * 设置移动数据是否开启
     * 
     * @param enabled : 是否开启
     */
    private void setMobileDataEnabled(boolean enabled) {
        // The checkbox is updated before the call. On failure it is reset to the actual state and
        // the preference is re-enabled.
        preference.setChecked(enabled);
        ConnectivityManager myConnectivityManager = null;
        try {
            myConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            ((android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
        } catch (Exception e) {
            // if it fails, re-enable the preference
            preference.setEnabled(true);
            refreshState();
        }
    }

    final void refreshState() {
        preference.setChecked(isMobileDataEnabled(context));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returns true only if the checkbox still matches the request after the call. For example,
        // a request of true whose switch failed, and which refreshState then reset to false,
        // returns false.
        final boolean mobileDataEnabled = (Boolean) newValue;
        setMobileDataEnabled(mobileDataEnabled);
        // Returning true lets the preference keep the new value; false keeps the actual state.
        return this.preference.isChecked() == mobileDataEnabled;
    }
}
