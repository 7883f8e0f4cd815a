/*
 * Base for classes that build an intent to open a system settings screen. The constructor records
 * the manufacturer and model so subclasses can choose screens per device. buildViewIntent makes an
 * explicit ACTION_VIEW intent, and isResolvable checks it against the package manager as
 * subclasses walk through candidate screens. Both resolve methods return null unless overridden.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class IntentResolver {

	/**
	 * 设备厂商名称
	 */
	protected String manufacturer;
	
	/**
	 * 设备型号
	 */
	protected String model;
	
	public IntentResolver(Context context) {
		manufacturer = HardwareInfo.getManufacturer(context);
		model = HardwareInfo.getModel(context);
	}
	
	public Intent resolveIntent(Context context) {
		return null;
	}
	
	public Intent resolveFallbackIntent(Context context) {
		return null;
	}
	
	protected boolean isResolvable(Context context, Intent intent) {
		return intent != null && context.getPackageManager().resolveActivity(intent, 0) != null;
	}
	
	protected Intent buildViewIntent(String pkg, String cls) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClassName(pkg, cls);
		return intent;
	}
}
