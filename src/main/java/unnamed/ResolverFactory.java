/*
 * Maps each switch resolver to the settings-screen resolver its switch opens, checking the
 * instance type in a fixed order. Several switches share one settings resolver: brightness,
 * auto-rotate and screen timeout use display settings, and ringer and vibrate use sound settings.
 */
package unnamed;

import android.content.Context;

/**
 * 设置项解析器工厂
 * 
 * 用于根据{@link SwitcherResolver}实现类获取相应的切换项解析器实现对象
 * 
 */
public class ResolverFactory {
	
	/**
	 * A resolver of any unlisted type gets null. Because instanceof also matches subclasses, a
	 * subclass of a listed resolver gets the first matching branch.
	 */
	public static IntentResolver create(Context context, SwitcherResolver switcherResolver) {
		IntentResolver intentResolver = null;
		if (switcherResolver instanceof AirplaneModeResolver) {
			intentResolver = new WirelessSettingsResolver(context);
		}
		else if (switcherResolver instanceof ApnResolver) {
			intentResolver = new MobileNetworkResolver(context);
		}
		else if (switcherResolver instanceof AutoRotateResolver) {
			intentResolver = new DisplaySettingsResolver(context);
		}
		else if (switcherResolver instanceof BluetoothResolver) {
			intentResolver = new BluetoothSettingsResolver(context);
		}
		else if (switcherResolver instanceof BrightnessSwitcher) {
			intentResolver = new DisplaySettingsResolver(context);
		}
		else if (switcherResolver instanceof GpsSwitcher) {
			intentResolver = new LocationSettingsResolver(context);
		}
		else if (switcherResolver instanceof RingerResolver) {
			intentResolver = new SoundSettingsResolver(context);
		}
		else if (switcherResolver instanceof ScreenTimeoutResolver) {
			intentResolver = new DisplaySettingsResolver(context);
		}
		else if (switcherResolver instanceof WifiResolver) {
			intentResolver = new WifiSettingsResolver(context);
		}
		else if (switcherResolver instanceof VibrateResolver) {
			intentResolver = new SoundSettingsResolver(context);
		}
		return intentResolver;
	}
}
