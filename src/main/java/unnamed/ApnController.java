package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

/**
 * Switches mobile data on and off. It tries reflected hidden methods first, then direct calls, and
 * finally the telephony binder.
 */
public class ApnController {
	private TelephonyManager telephonyManager;
	private ConnectivityManager connectivityManager;
	private ITelephony phoneService;
	
	private Method getMobileDataMethod;
	private Method setMobileDataMethod;
	
	private Method enableApnTypeMethod;
	private Method enableDataMethod;
	private Method disableApnTypeMethod;
	private Method disableDataMethod;
	
	ApnController(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		phoneService = ITelephony.Stub.asInterface(ServiceManager.getService(Context.TELEPHONY_SERVICE));
		
		// A lookup that fails leaves its Method null, and callers then use the direct call. If the
		// first lookup in a try block fails, the later ones in that block also stay null.
		try {
			getMobileDataMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
			setMobileDataMethod = ConnectivityManager.class.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
		} catch (Exception e) {}
	
		try {
			enableApnTypeMethod = ITelephony.class.getDeclaredMethod("enableApnType", String.class);
			enableDataMethod = ITelephony.class.getDeclaredMethod("enableDataConnectivity");
			disableApnTypeMethod = ITelephony.class.getDeclaredMethod("disableApnType", String.class);
			disableDataMethod = ITelephony.class.getDeclaredMethod("disableDataConnectivity");
		} catch (Exception e) {}
	}
	
	boolean isSimReady() {
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
	}
	
	/**
	 * Throws NoSuchMethodError on flagged devices, so callers must catch Throwable, not Exception.
	 */
	boolean isMobileDataEnabled() {
		if (DeviceUtils.lacksMobileDataGetter()) {
			throw new NoSuchMethodError();
		}
		// A failed reflective call yields null, and unboxing that null throws NullPointerException
		// here.
		return getMobileDataMethod != null ? (Boolean) invokeReflective(getMobileDataMethod, connectivityManager) : connectivityManager.getMobileDataEnabled();
	}
	
	int getDataState() {
		// Reports disconnected when there is no telephony manager.
		return telephonyManager == null ? TelephonyManager.DATA_DISCONNECTED : telephonyManager.getDataState();
	}
	
	/**
	 * Returns false only when the first path throws and the binder fallback also fails. A
	 * reflective call that fails silently still counts as success.
	 */
	boolean setDataEnabled(boolean enabling) {
		boolean success = true;
		try {
			if (DeviceUtils.useTelephonyDataSwitch()) {
				setDataEnabledViaTelephony(enabling);
			} else if (setMobileDataMethod != null) {
				invokeReflective(setMobileDataMethod, connectivityManager, enabling);
			} else {
				connectivityManager.setMobileDataEnabled(enabling);
			}
		} catch (Throwable tr) {
			// Without a telephony manager there is no binder to fall back on.
			if (telephonyManager == null) {
				Log.e("Launcher.ApnManager", "cannot get telephony manager");
				success = false;
			} else {
				success = setDataEnabledViaReflection(enabling);
				if (!success) {
					Log.e("Launcher.ApnManager",
							"Try to use TelephonyManager change mobile data, but failed. SDK=" + BuildInfo.sdkVersion);
				}
			}
		}
		
		return success;
	}
	
	/**
	 * The default APN type is changed before data connectivity, for both enabling and disabling.
	 */
	private void setDataEnabledViaTelephony(boolean enable) {
		if (enable) {
			if (enableApnTypeMethod != null) {
				invokeReflective(enableApnTypeMethod, phoneService, "default");
			} else {
				phoneService.enableApnType("default");
			}
            
			if (enableDataMethod != null) {
				invokeReflective(enableDataMethod, phoneService);
			} else {
				phoneService.enableDataConnectivity();
			}
		} else {
            if (disableApnTypeMethod != null) {
            	invokeReflective(disableApnTypeMethod, phoneService, "default");
            } else {
            	phoneService.disableApnType("default");
            }
            
            if (disableDataMethod != null) {
            	invokeReflective(disableDataMethod, phoneService);
            } else {
            	phoneService.disableDataConnectivity();
            }
        }
	}
	
	/**
	 * Reaches the telephony binder through the manager's hidden getter, then calls
	 * enableDataConnectivity or disableDataConnectivity by name.
	 */
	private boolean setDataEnabledViaReflection(boolean enable) {
		boolean success = true;
		try {
			Method getITelephonyMethod = telephonyManager.getClass().getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			Object iTelephony = getITelephonyMethod.invoke(telephonyManager);
			Method method = iTelephony.getClass().getMethod((enable ? "enable" : "disable") + "DataConnectivity");
			method.invoke(iTelephony);
		} catch (Exception ex) {
			Log.e("Launcher.ApnManager", "cannot fake telephony", ex);
			success = false;
		}
		
		return success;
	}
	
	/**
	 * Swallows every exception and returns null, and also returns null for a null method. The
	 * previous accessible flag is restored only after a successful call.
	 */
	private Object invokeReflective(Method method, Object target, Object... args) {
		Object result = null;
		try {
			if (method != null) {
				boolean accessible = method.isAccessible();
				method.setAccessible(true);
				result = method.invoke(target, args);
				method.setAccessible(accessible);
			}
		} catch (Exception e) {}
		return result;
	}
}
