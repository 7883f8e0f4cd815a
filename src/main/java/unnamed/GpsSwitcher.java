package unnamed;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

/**
 * GPS switcher. It toggles through the Settings app widget broadcast when that receiver is
 * exported, and otherwise opens the location settings screen.
 */
public class GpsSwitcher extends SwitcherResolver {
	private SettingsObserver gpsObserver;
	
	public GpsSwitcher(Context context) {
		this(context, null);
	}
	
	public GpsSwitcher(Context context, AbstractSwitcherView switcherView) {
		super(context, switcherView);
	}

	@Override
	public int getIconForState(boolean state) {
		return state ? R.drawable.switcher_gps_on : R.drawable.switcher_gps_off;
	}

	@Override
	public int getState(Context context) {
		// Uses the switcher's own context, not the parameter.
		final ContentResolver resolver = this.context.getContentResolver();
		return Settings.Secure.isLocationProviderEnabled(resolver, "gps") ? 1
				: 0;
	}

	@Override
	public void updateState(final Context context) {
		final Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);

		// Checked first so devices without this receiver go straight to the location settings
		// screen.
		final boolean ok = LauncherUtils.hasExportedReceiver(context, intent);

		if (ok) {
			final Intent gpsIntent = new Intent();
			gpsIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
			gpsIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
			gpsIntent.setData(Uri.parse("custom:3"));
			// Request code 0 and flags 0, so an existing matching PendingIntent is reused
			// unchanged.
			final PendingIntent gpsPendingIntent = PendingIntent.getBroadcast(context, 0, gpsIntent, 0);
			try {
				gpsPendingIntent.send();
			} catch (Exception e) {
				Log.e("Launcher.SwitcherView", "pendingIntent send (open gps) exception");
				isOn(context);
			}
		} else {
			isOn(context);
		}
	}

	private void isOn(final Context context) {
		final Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK is needed because the context may not be an Activity.
		locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(locationIntent);
	}

	@Override
	public void applyState(Context context, boolean state) {
	}

	@Override
	public boolean showsToast() {
		return false;
	}

	@Override
	public int getTitleRes() {
		return R.string.switcher_gps;
	}

	@Override
	public void onBroadcast(Context context, Intent intent) {
		// Re-reads the provider setting instead of trusting the broadcast's contents.
		applyMode(context, getState(context));
	}

	@Override
	public String getBroadcastAction() {
		return null;
	}

	@Override
	protected int getTypeRes() {
		return R.integer.switcher_type_gps;
	}

	@Override
	protected String getResolverName() {
		return "GpsResolver";
	}

	@Override
	public void register() {
		super.register();
		final Uri gpsUri = Settings.System.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// The observer's Handler binds to the looper of the thread calling register, so register
		// must run on a looper thread, and changes are delivered there.
		gpsObserver = new SettingsObserver(this, new Handler());
		context.getContentResolver().registerContentObserver(gpsUri, true, gpsObserver);
	}

	@Override
	public void unregister() {
		super.unregister();
		// Pairs with register, which is where gpsObserver is set.
		context.getContentResolver().unregisterContentObserver(gpsObserver);
	}
}
