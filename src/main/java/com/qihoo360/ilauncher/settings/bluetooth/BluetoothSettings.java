package com.qihoo360.ilauncher.settings.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.View;

import com.qihoo360.ilauncher.settings.MPreferenceActivity;
import com.qihoo360.ilauncher.settings.ProgressCategory;

import unnamed.BluetoothCallback;
import unnamed.BluetoothController;
import unnamed.BluetoothDeviceFilter;
import unnamed.BluetoothPreference;
import unnamed.LayoutIds2;
import unnamed.LocalBluetoothManager;
import unnamed.ResourceIds;
import unnamed.XmlIds;

/**
 * The Bluetooth screen: the adapter switch, the device name, the paired devices and those a scan
 * finds. A tap on a found device pairs it; the search button scans again, the rename button opens
 * the rename screen.
 */
public class BluetoothSettings extends MPreferenceActivity implements BluetoothCallback,
        Preference.OnPreferenceChangeListener, View.OnClickListener {
    private LocalBluetoothManager localManager;
    private CheckBoxPreference enabler;
    private BluetoothNamePreference namePreference;
    private PreferenceCategory pairedDevices;
    private ProgressCategory foundDevices;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.bluetooth_settings);
        addPreferencesFromResource(XmlIds.bluetooth_settings);
        localManager = LocalBluetoothManager.getInstance(this);
        enabler = (CheckBoxPreference) findPreference("bt_checkbox");
        enabler.setOnPreferenceChangeListener(this);
        namePreference = (BluetoothNamePreference) findPreference("bt_name");
        pairedDevices = (PreferenceCategory) findPreference("bt_paired_devices");
        foundDevices = (ProgressCategory) findPreference("bt_found_devices");
        findViewById(ResourceIds.btn_search_device).setOnClickListener(this);
        findViewById(ResourceIds.btn_rename_device).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        localManager.setForegroundActivity(this);
        namePreference.resume();
        for (BluetoothController device : localManager.getCachedDeviceManager().getDevices()) {
            onDeviceAdded(device);
        }
        // Registered after the cached devices are shown, so that each device gets one row.
        localManager.registerCallback(this);
        onStateChanged(localManager.getLocalAdapter().getState());
    }

    @Override
    public void onPause() {
        super.onPause();
        localManager.unregisterCallback(this);
        localManager.setForegroundActivity(null);
        namePreference.pause();
        // The rows stop following their devices.
        pairedDevices.removeAll();
        foundDevices.removeAll();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        localManager.getLocalAdapter().setEnabled((Boolean) newValue);
        onStateChanged(localManager.getLocalAdapter().getState());
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference instanceof BluetoothPreference) {
            ((BluetoothPreference) preference).getController().onClicked();
            return true;
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.btn_search_device) {
            localManager.getLocalAdapter().startDiscovery(true);
        } else {
            startActivity(new Intent(this, BluetoothRenameDeviceActivity.class));
        }
    }

    /**
     * The switch is checked once Bluetooth is on, and waits while it turns on or off. A scan starts
     * when it is on (the adapter skips one made in the last five minutes).
     */
    @Override
    public void onStateChanged(int state) {
        enabler.setChecked(state == BluetoothAdapter.STATE_ON);
        enabler.setEnabled(state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF);
        if (state == BluetoothAdapter.STATE_ON) {
            localManager.getLocalAdapter().startDiscovery(false);
        }
    }

    @Override
    public void onScanningStateChanged(boolean started) {
        foundDevices.setProgress(started);
    }

    @Override
    public void onDeviceAdded(BluetoothController device) {
        BluetoothPreference row = new BluetoothPreference(this, device);
        if (BluetoothDeviceFilter.FILTER_BONDED.matches(device.getDevice())) {
            pairedDevices.addPreference(row);
        } else {
            foundDevices.addPreference(row);
        }
    }

    @Override
    public void onDeviceRemoved(BluetoothController device) {
        for (PreferenceCategory list : new PreferenceCategory[] { pairedDevices, foundDevices }) {
            for (int i = list.getPreferenceCount() - 1; i >= 0; i--) {
                if (((BluetoothPreference) list.getPreference(i)).getController() == device) {
                    list.removePreference(list.getPreference(i));
                }
            }
        }
    }

    /** A device that pairs moves to the paired devices, one that is unpaired back to the found ones. */
    @Override
    public void onDeviceBondStateChanged(BluetoothController device, int bondState) {
        onDeviceRemoved(device);
        onDeviceAdded(device);
    }
}
