/*
 * Backs the airplane-mode switch by reading and writing the AIRPLANE_MODE_ON system setting, which
 * it maps to switch state 1 (on) or 0 (off). After writing the setting, applyState sends the
 * airplane-mode-changed broadcast itself. When that action arrives, onBroadcast rereads the
 * setting rather than the intent's extra and passes the result to applyMode.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

public class AirplaneModeResolver extends SwitcherResolver {

	public AirplaneModeResolver(Context context) {
		this(context, null);
	}
	
	public AirplaneModeResolver(Context context, AbstractSwitcherView view) {
		super(context, view);
	}
	
	@Override
	public int getIconForState(boolean state) {
		return state ? R.drawable.switcher_air_mode_state_on : R.drawable.switcher_air_mode_state_off;
	}

	@Override
	public int getState(Context context) {
		// Any nonzero stored value counts as on, and a missing setting defaults to 0, which reads
		// as off.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0 ? 1 : 0;
	}
	
	@Override
	public void applyState(Context context, boolean boolState) {
		Settings.System.putInt(this.context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, boolState ? 1 : 0);
		// Writing the setting does not announce the change, so the new value is broadcast here as
		// a boolean "state" extra.
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", boolState);
		context.sendBroadcast(intent);
	}
	
	@Override
	public void onBroadcast(Context context, Intent intent) {
		applyMode(context, getState(context));
	}
	
	@Override
	public String getBroadcastAction() {
		return Intent.ACTION_AIRPLANE_MODE_CHANGED;
	}
	
	@Override
	public int getTitleRes() {
		return R.string.switcher_air_mode;
	}
	
	@Override
	protected int getTypeRes() {
		return R.integer.switcher_type_air_mode;
	}
	
	@Override
	protected String getResolverName() {
		return "AirmodeResolver";
	}
}
