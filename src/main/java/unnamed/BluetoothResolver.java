/*
 * Backs the Bluetooth switch. State comes from the default adapter and maps to switch codes 0 off,
 * 1 on, 2 turning on, 3 turning off and 4 unknown. Code 4 is also used when the device has no
 * adapter. Toggling runs on a BluetoothToggleTask off the UI thread. The resulting
 * ACTION_STATE_CHANGED broadcasts carry the adapter state, which onBroadcast maps and passes to
 * applyMode.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

public class BluetoothResolver extends SwitcherResolver {

	public BluetoothResolver(Context context) {
		this(context, null);
	}
	
	public BluetoothResolver(Context context, AbstractSwitcherView view) {
		super(context, view);
	}
	
	@Override
	public int getIconForState(boolean state) {
		return state ? R.drawable.switcher_bluetooth_state_on : R.drawable.switcher_bluetooth_state_off;
	}
	
	@Override
	public int getState(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null ? toAdapterState(adapter.getState())
				: 4;
	}
	
	@Override
	public void applyState(Context context, boolean state) {
		// The adapter is null on a device without Bluetooth; the task then catches the failure and
		// reports false.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

		AsyncTask<Void, Void, Boolean> bluetoothToggleTask = new BluetoothToggleTask(this, state, adapter);
		bluetoothToggleTask.execute();
	}
	
	private static int toAdapterState(int state) {
		switch (state) {
		case BluetoothAdapter.STATE_OFF:
			return 0;
		case BluetoothAdapter.STATE_ON:
			return 1;
		case BluetoothAdapter.STATE_TURNING_ON:
			return 2;
		case BluetoothAdapter.STATE_TURNING_OFF:
			return 3;
		default:
			break;
		}
		return 4;
	}
	
	@Override
	public int getTitleRes() {
		return R.string.switcher_bluetooth;
	}
	
	@Override
	public void onBroadcast(Context context, Intent intent) {
		String action = getBroadcastAction();
		if (action.equals(intent.getAction())) {
			// A missing extra defaults to -1, which maps to 4.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
			applyMode(context, toAdapterState(state));
		}
	}
	
	@Override
	public String getBroadcastAction() {
		return BluetoothAdapter.ACTION_STATE_CHANGED;
	}
	
	@Override
	protected int getTypeRes() {
		return R.integer.switcher_type_bluetooth;
	}
	
	@Override
	protected String getResolverName() {
		return "BluetoothResolver";
	}
}
