package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;
import com.qihoo360.ilauncher.widget.switcher.resolver.light.WhiteScreenForFlashlightActivity;

/**
 * Toggles a flashlight device and falls back to a full-screen white activity when no device can be
 * opened.
 */
public class FlashlightSwitcher extends SwitcherResolver {
	int elapsed = 0;

	Handler handler3 = new Handler();

	boolean turningOff = false;

	Runnable checkTask = new FlashlightStateChecker(this);
	private Runnable startTask = new FlashlightStarter(this);
	private Runnable stopTask = new FlashlightStopper(this);

	private Toast toast;

	/**
	 * Null until the first open attempt, then whether that attempt succeeded. It is static, so
	 * like flashlight it is shared by every instance.
	 */
	static Boolean available = null;

	static FlashlightDevice flashlight;

	public FlashlightSwitcher(Context context) {
		this(context, null);
	}

	public FlashlightSwitcher(Context context, AbstractSwitcherView switcherView) {
		super(context, switcherView);
	}

	@Override
	public int getIconForState(boolean state) {
		return state ? R.drawable.switcher_flashlight_state_on : R.drawable.switcher_flashlight_state_off;
	}

	@Override
	public int getState(Context context) {
		// 1 whenever a device object is held, 0 otherwise.
		return flashlight == null ? 0 : 1;
	}

	@Override
	public void applyState(Context context, boolean state) {
	}

	@Override
	public void updateState(Context context) {
		// After one failed open, every later tap goes straight to the white screen without trying
		// again.
		if (available != null && !available) {
			showWhiteScreen();

			return;
		}

		try {
			if (flashlight == null) {
				startLight(false, true);
			} else {
				scheduleStop();
			}
		} catch (Exception e) {
			Log.e("Launcher.SwitcherView", "toggleState ledlight error ", e);
			showWhiteScreen();
			if (flashlight != null) {
				flashlight.release();
			}
			flashlight = null;
		}
	}

	@Override
	public String getBroadcastAction() {
		return null;
	}

	@Override
	public void onBroadcast(Context context, Intent intent) {
	}

	@Override
	public int getTitleRes() {
		return R.string.switcher_flashlight;
	}

	@Override
	protected int getTypeRes() {
		return R.integer.switcher_type_flashlight;
	}

	@Override
	protected String getResolverName() {
		return "FlashlightResolver";
	}

	@Override
	public boolean canShowDetail(Context context) {
		DialogUtils.showToast(context, R.string.switcher_longclick_not_to_detail);

		return false;
	}

	final FlashlightDevice openFlashlight() {
		if (flashlight == null) {
			flashlight = FlashlightDevice.open(context.getApplicationContext());

			if (flashlight != null) {
				available = true;
			} else {
				available = false;
			}
		}
		return flashlight;
	}

	final void showWhiteScreen() {
		context.startActivity(new Intent(context, WhiteScreenForFlashlightActivity.class));
		applyMode(context, 0);
	}

	private void startLight(boolean force, boolean showTooltip) {
		// Message 1 marks a 5000 ms cool-down. While it is pending, a start that is not forced is
		// refused and only the reused "too frequently" toast is shown.
		if (handler3.hasMessages(1) && !force) {
			if (showTooltip) {
				if (this.toast == null) {
					this.toast = Toast.makeText(context, R.string.switcher_flashlight_too_frequently, Toast.LENGTH_SHORT);
				}
				toast.show();
			}
		} else {
			// The marker is queued before the start, so a second tap within 5000 ms is rejected
			// even if the start has not run yet.
			handler3.sendEmptyMessageDelayed(1, 5000);

			// Removing any queued start first keeps at most one start pending.
			handler3.removeCallbacks(startTask);
			handler3.postDelayed(startTask, 5);
		}
	}

	private void scheduleStop() {
		// Keeps at most one stop pending, as with the start.
		handler3.removeCallbacks(stopTask);
		handler3.postDelayed(stopTask, 5);
	}
}
