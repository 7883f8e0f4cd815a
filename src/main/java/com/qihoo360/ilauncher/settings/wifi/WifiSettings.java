package com.qihoo360.ilauncher.settings.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.qihoo360.ilauncher.settings.MPreferenceActivity;

import java.util.List;

import unnamed.XmlIds;

/**
 * The Wi-Fi screen: Wi-Fi on and off, and the networks that the device's scans report while it is on.
 */
public class WifiSettings extends MPreferenceActivity implements Preference.OnPreferenceChangeListener {
    private WifiManager wifiManager;
    private CheckBoxPreference enabler;
    private PreferenceCategory accessPoints;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlIds.wifi_settings);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        enabler = (CheckBoxPreference) findPreference("enable_wifi");
        enabler.setOnPreferenceChangeListener(this);
        accessPoints = (PreferenceCategory) findPreference("access_points");
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(receiver, filter);
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        wifiManager.setWifiEnabled((Boolean) newValue);
        update();
        return false;
    }

    /**
     * The switch shows the Wi-Fi state and waits while it turns on or off; the networks show while
     * it is on.
     */
    private void update() {
        int state = wifiManager.getWifiState();
        enabler.setChecked(state == WifiManager.WIFI_STATE_ENABLED);
        enabler.setEnabled(state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED);
        accessPoints.removeAll();
        // Null until the device has scanned.
        List<ScanResult> results = wifiManager.getScanResults();
        if (state == WifiManager.WIFI_STATE_ENABLED && results != null) {
            for (ScanResult result : results) {
                Preference accessPoint = new Preference(this);
                accessPoint.setTitle(result.SSID);
                accessPoints.addPreference(accessPoint);
            }
        }
    }
}
