/*
 * Backs the mobile-data switch on top of an ApnController. getState answers 0 without a SIM;
 * otherwise it uses either the mobile-data flag or the connected flag cached from the last
 * ANY_DATA_STATE broadcast. If anything throws, it falls back to mapping the telephony data state.
 * updateState shows a toast when there is no SIM, opens mobile network settings when the telephony
 * data switch is in use and data is off, and otherwise defers to the base class. The busy flag is
 * static, so every instance shares it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

public class ApnResolver extends SwitcherResolver {

	private ApnController apnController;
	
	public ApnResolver(Context context) {
		this(context, null);
	}
	
	public ApnResolver(Context context, AbstractSwitcherView view) {
		super(context, view);
		
		apnController = new ApnController(context);
	}

	@Override
	public int getIconForState(boolean state) {
		return state ? R.drawable.switcher_apn_state_on : R.drawable.switcher_apn_state_off;
	}
	
	@Override
	public int getState(Context context) {
		int state = 1;
		try {
			if (apnController.isSimReady()) {
				state = 0;
			} else {
				// This is called even on the telephony-switch path, so its NoSuchMethodError still
				// sends control to the catch below.
				boolean dataEnabled = apnController.isMobileDataEnabled();
				if (DeviceUtils.useTelephonyDataSwitch()) {
					// use the state from the last data-state broadcast
	                state = !connected ? 0 : 1;
	            } else {
	            	state = !dataEnabled ? 0 : 1;
	            }
			}
		} catch (Throwable t) {
			// Example: a data state of 2 maps to 1 (on), and 1 or 3 maps to 2.
			state = toSwitchState(apnController.getDataState());
		}
		
		return state;
	}
	
	@Override
	public void applyState(Context context, boolean state) {
		apnController.setDataEnabled(state);
	}
	
	@Override
	protected void onStateChanged(boolean state) {
		if (stateListener != null) {
			stateListener.setState(state ? 1 : 0);
		}
	}
	
	@Override
	public int getTitleRes() {
		return R.string.switcher_apn;
	}
	
	@Override 
	public void updateState(Context context) {
		if (apnController.isSimReady()) {
			DialogUtils.showToast(context, R.string.sim_card_absent);
		}
		// mobile data is off: open the mobile network settings screen
		else if (DeviceUtils.useTelephonyDataSwitch() && !apnController.isMobileDataEnabled()) {
			Intent intent = null;
			// The mobile network resolver supplies an explicit component chosen per device, which
			// is kept in settingsComponent.
			if (intentFactory instanceof MobileNetworkResolver) {
				intent = new Intent(Intent.ACTION_VIEW);
				settingsComponent = ((MobileNetworkResolver)intentFactory).getComponentNames();
				if (settingsComponent != null) {
					intent.setClassName(settingsComponent[0], settingsComponent[1]);
				} else {
					intent.setClassName("com.android.phone", "com.android.phone.Settings");
				}
			} else {
				intent = intentFactory.resolveIntent(context);
			}
			// If the settings screen cannot be started, the error is logged and the resolver's
			// fallback intent is started instead; for MobileNetworkResolver that is the wireless
			// settings action.
			try {
				context.startActivity(intent);
				DialogUtils.showToast(this.context, R.string.apnresolver_skip_toast);
			} catch (Exception e) {
				Log.e("Launcher.SwitcherView", "", e);
				context.startActivity(intentFactory.resolveFallbackIntent(context));
			}
		} else {
			super.updateState(context);
		}
	}
	
	@Override
	public void onBroadcast(Context context, Intent intent) {
		String action = getBroadcastAction();
		if (action.equals(intent.getAction())) {
			// Updates the cached connected flag, which getState reads on the telephony-switch
			// path, then passes the parsed state to applyMode. Strings other than CONNECTED or
			// DISCONNECTED leave the flag unchanged.
			String state = intent.getStringExtra("state");
			if (state.toUpperCase().equals("DISCONNECTED")) {
				connected = false;
			} else if (state.toUpperCase().equals("CONNECTED")) {
				connected = true;
			}
			applyMode(context, parseConnectionState(state));
		}
	}
	
	/**
	 * Maps TelephonyManager data states: disconnected (0) gives 0, connected (2) gives 1,
	 * connecting (1) and suspended (3) give 2, and anything else gives 4.
	 */
	private static int toSwitchState(int dataState) {
		int switchState;
		switch (dataState) {
		case 0:
			switchState = 0;
			break;
		case 1:
		case 3:
			switchState = 2;
			break;
		case 2:
			switchState = 1;
			break;
		default:
			switchState = 4;
			break;
		}
		return switchState;
	}
	
	/**
	 * Matching ignores case: "connected" gives 1 and "Suspended" gives 2. Null or an unknown
	 * string gives 0, the same as DISCONNECTED.
	 */
	private static int parseConnectionState(String state) {
		int resState = 0;
		if (null != state) {
			state = state.toUpperCase();
			if ("CONNECTED".equals(state)) {
				resState = 1;
			} else if ("DISCONNECTED".equals(state)) {
				resState = 0;
			} else if ("CONNECTING".equals(state)
					|| "SUSPENDED".equals(state)) {
				resState = 2;
			}
		}
		return resState;
	}
	
	@Override
	public String getBroadcastAction() {
		return "android.intent.action.ANY_DATA_STATE";
	}
	
	@Override
	protected String getResolverName() {
		return "ApnResolver";
	}
	
	@Override
	protected int getTypeRes() {
		return R.integer.switcher_type_apn;
	}
	
	@Override
	protected String getRefreshAction() {
		return "com.qihoo360.launcher.widget.switcher.resolver.ApnResolver.REFRESH";
	}
	
	@Override
	public void setBusy(boolean busy) {
		userEnabledOverride = busy;
	}
	
	@Override
	public boolean isBusy() {
		return userEnabledOverride;
	}
	
	private String[] settingsComponent =  new String[2];
	private static boolean userEnabledOverride = false;
    private boolean connected = false;
}
