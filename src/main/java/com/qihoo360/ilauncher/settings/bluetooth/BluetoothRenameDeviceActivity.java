/*
 * Lets the user view and edit the local Bluetooth adapter's name. onCreate loads the layout, gets
 * the shared Bluetooth helper, fills the edit field from the adapter's current name and attaches
 * click handling to the two buttons and the title image. onResume registers a receiver for adapter
 * broadcasts and attaches the length filter and text watcher; onPause removes the watcher and
 * unregisters the receiver. Pressing back applies a non-empty name through renameDevice.
 */
package com.qihoo360.ilauncher.settings.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qihoo360.ilauncher.settings.MActivity;

import unnamed.LocalBluetoothManager;
import unnamed.ResourceIds;
import unnamed.LayoutIds2;
import unnamed.ResourceIds2;
import unnamed.BluetoothNameChangeReceiver;
import unnamed.TitleBackClickListener;
import unnamed.MaxLengthInputFilter;

public class BluetoothRenameDeviceActivity extends MActivity implements TextWatcher, View.OnClickListener {
    /**
     * Built at field initialisation with this activity, then registered in onResume and
     * unregistered in onPause.
     */
    private BroadcastReceiver stateReceiver = new BluetoothNameChangeReceiver(this);
    private LocalBluetoothManager bluetoothHelper;
    EditText deviceNameEdit;

    /**
     * Fills the field only while the adapter is enabled, and puts the cursor after the last
     * character; for the name "Phone" the selection is 5, and a null name gives 0.
     */
    public void loadDeviceName() {
        BluetoothAdapter adapter = bluetoothHelper.getBluetoothAdapter();

        if (adapter.isEnabled() && (deviceNameEdit != null)) {
            String deviceName = adapter.getName();
            deviceNameEdit.setText(deviceName);
            deviceNameEdit.setSelection((deviceName == null) ? 0 : deviceName.length());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.bluetooth_rename_device);
        // Must be assigned before loadDeviceName runs, since that method dereferences
        // bluetoothHelper.
        bluetoothHelper = LocalBluetoothManager.getInstance(getBaseContext());
        deviceNameEdit = (EditText) findViewById(ResourceIds.device_name);
        loadDeviceName();
        findViewById(ResourceIds.btn_rename).setOnClickListener(this);
        findViewById(ResourceIds.btn_rename_cancel).setOnClickListener(this);
        setTitle(ResourceIds2.bluetooth_settings_rename_device_title);
        findViewById(ResourceIds.custom_preference_activity_title_imageView1).setOnClickListener(new TitleBackClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (deviceNameEdit != null) {
            deviceNameEdit.removeTextChangedListener(this);
        }
        unregisterReceiver(stateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers both adapter on/off state changes and changes to the local name.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
        getBaseContext().registerReceiver(stateReceiver, filter);
        if (deviceNameEdit != null) {
            // Limits the length of the entered device name
            deviceNameEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(246)});
            // The watcher added here is removed again in onPause; the rename button is enabled
            // only if the field already holds at least one character.
            deviceNameEdit.addTextChangedListener(this);
            ((Button) findViewById(ResourceIds.btn_rename)).setEnabled(deviceNameEdit.getText().length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
    }

    // Applies the entered name, if any, when leaving the screen
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String name = deviceNameEdit.getText().toString();
        // An empty field leaves the adapter name unchanged.
        if (name.length() == 0) return;
        renameDevice(name);
        finish();
    }

    /**
     * A SecurityException from setName is caught and shown as a rename-failed toast, so callers
     * never see the failure.
     */
    public void renameDevice(String deviceName) {
        try {
            bluetoothHelper.getBluetoothAdapter().setName(deviceName);
        } catch (SecurityException e) {
            Toast.makeText(getBaseContext(), ResourceIds2.bluetooth_rename_failed, 1000).show();
        }
    }
}
