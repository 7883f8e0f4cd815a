/*
 * Backs the auto-rotate switch through the ACCELEROMETER_ROTATION system setting, mapped to switch
 * state 1 or 0. applyState writes the setting, then broadcasts this resolver's own action string
 * with the new value. onBroadcast answers that action by rereading the setting and passing it to
 * applyMode. Toasts are turned off for this switch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

public class AutoRotateResolver extends SwitcherResolver {

	public AutoRotateResolver(Context context) {
		this(context, null);
	}
	
	public AutoRotateResolver(Context context, AbstractSwitcherView view) {
		super(context, view);
	}
	
	@Override
	public int getIconForState(boolean state) {
		return state ? R.drawable.switcher_auto_rotate_state_on : R.drawable.switcher_auto_rotate_state_off;
	}

	@Override
	public int getState(Context context) {
		// Any nonzero value counts as on; a missing setting reads as off.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) != 0 ? 1 : 0;
	}
	
	@Override
	public void applyState(Context context, boolean state) {
		Settings.System.putInt(this.context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, state ? 1 : 0);
		// The action is the string from getBroadcastAction, so this resolver receives its own
		// broadcast.
		Intent intent = new Intent(getBroadcastAction());
		intent.putExtra("state", state);
		context.sendBroadcast(intent);
	}
	
	@Override
	public boolean showsToast() {
		return false;
	}
	
	@Override
	public void onBroadcast(Context context, Intent intent) {
		applyMode(context, getState(context));
	}
	
	@Override
	public String getBroadcastAction() {
		return "ACTION_ACCELEROMETER_ROTATION_CHANGED";
	}
	
	@Override
	public int getTitleRes() {
		return R.string.switcher_autorotate;
	}
	
	@Override
	protected int getTypeRes() {
		return R.integer.switcher_type_autorotate;
	}
	
	@Override
	protected String getResolverName() {
		return "AutoRotateResolver";
	}
}
