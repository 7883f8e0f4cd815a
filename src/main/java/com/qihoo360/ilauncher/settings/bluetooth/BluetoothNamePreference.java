package com.qihoo360.ilauncher.settings.bluetooth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.preference.EditTextPreference;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.BluetoothStateReceiver;
import unnamed.LocalBluetoothManager;

/**
 * BluetoothNamePreference is the preference type used to display the local
 * Bluetooth device name. Clicking on this preference brings up a dialog that
 * allows the device name to be changed.
 */
public class BluetoothNamePreference extends EditTextPreference implements
		TextWatcher {

	private LocalBluetoothManager bluetoothHolder;
	private BroadcastReceiver bluetoothStateReceiver;

	public BluetoothNamePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		bluetoothStateReceiver = new BluetoothStateReceiver(this);
		bluetoothHolder = LocalBluetoothManager.getInstance(context);
		// The summary shows the adapter name only while Bluetooth is enabled. Otherwise it keeps
		// whatever it had.
		updateSummary();
	}

	/**
	 * 更新蓝牙名称
	 */
	private void updateSummary() {
		BluetoothAdapter adapter = bluetoothHolder.getAdapter();
		if (adapter.isEnabled()) {
			this.setSummary(adapter.getName());
		}
	}

	/**
	 * 更新蓝牙名称
	 */
	@Override
	protected boolean persistString(String name) {
		bluetoothHolder.getAdapter().setName(name);
		return true;
	}

	public static void refreshSummary(BluetoothNamePreference preference) {
		preference.updateSummary();
	}

	/**
	 * The summary follows the adapter's state and name while the screen is shown.
	 */
	public void resume() {
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
		getContext().registerReceiver(bluetoothStateReceiver, filter);
		updateSummary();
	}

	public void pause() {
		getContext().unregisterReceiver(bluetoothStateReceiver);
	}

	@Override
	protected void onClick() {
		super.onClick();
		EditText editText = getEditText();

		if (editText != null) {
			// Each time the dialog opens, it starts from the adapter's current name, not a stored
			// value.
			editText.removeTextChangedListener(this);
			editText.addTextChangedListener(this);
			editText.setText(bluetoothHolder.getAdapter().getName());
		}
	}

	/**
	 * 文本变换
	 */
	public void afterTextChanged(Editable s) {
		Dialog dialog = getDialog();
		// BUTTON1 is the positive button. Disabling it for empty text keeps an empty name from
		// being submitted.
		if (dialog instanceof AlertDialog) {
			((AlertDialog) dialog).getButton(DialogInterface.BUTTON1).setEnabled(s.length() > 0);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Do nothing (interface method)
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Do nothing (interface method)
	}

}
