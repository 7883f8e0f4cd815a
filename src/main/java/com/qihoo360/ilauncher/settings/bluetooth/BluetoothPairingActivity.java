/*
 * Answers a Bluetooth pairing request: it shows the remote device's name and a six-digit passkey,
 * then sends the user's confirm or reject to the device. Both buttons set cancelled once the
 * answer is sent, and onStop rejects the request only if no answer was sent, so leaving the screen
 * never leaves a request open. A rejection that fails with SecurityException shows a toast
 * instead.
 */
package com.qihoo360.ilauncher.settings.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.MActivity;

import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.DialogUtils;

/**
 * 提交配对界面
 * 
 */
public class BluetoothPairingActivity extends MActivity implements View.OnClickListener {

	/**
	 * Set once pending input has been answered, so onStop does not cancel it afterwards.
	 */
	boolean cancelled;

	private BluetoothDevice device;
	private String passkeyText;

	{
		cancelled = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.bluetooth_pairing_activity);

		findViewById(ResourceIds.btn_pairing).setOnClickListener(this);
		findViewById(ResourceIds.btn_cancel).setOnClickListener(this);

		Intent intent = this.getIntent();
		if (!intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
			Log.e("BluetoothPairingActivity",
					"Error: this activity may be started only with intent android.bluetooth.device.action.PAIRING_REQUEST");
			finish();
		}

		device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		// 配对码
		int passkey = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, BluetoothDevice.ERROR);
		if (passkey == BluetoothDevice.ERROR) {
			Log.e("BluetoothPairingActivity",
					"Invalid ConfirmationPasskey received, not showing any dialog");
			finish();
			return;
		}

		// Zero-pads to six digits, so passkey 1234 is shown as "001234".
		passkeyText = String.format("%06d", passkey);

		((TextView) findViewById(ResourceIds.txt_device_name)).setText(device.getName());
		((TextView) findViewById(ResourceIds.txt_passkey)).setText(passkeyText);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen without answering first cancels the pending pairing input.
		if (device != null && !cancelled) {
			try {
				device.setPairingConfirmation(false);
				cancelled = true;
			} catch (SecurityException e) {
				DialogUtils.showToast(getBaseContext(),
						getString(ResourceIds2.bluetooth_unpair_no_permision), 1000);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Each click looks the buttons up again by id rather than keeping references to them.
		if (v.equals(findViewById(ResourceIds.btn_pairing))) {
			device.setPairingConfirmation(true);
			cancelled = true;
		} else if (v.equals(findViewById(ResourceIds.btn_cancel))) {
			try {
				device.setPairingConfirmation(false);
				cancelled = true;
			} catch (SecurityException e) {
				DialogUtils.showToast(getBaseContext(),
						getString(ResourceIds2.bluetooth_unpair_no_permision), 1000);
			}
		}

		// The activity finishes after any click, so onStop later sees cancelled set if an answer
		// was sent.
		finish();

	}
}
