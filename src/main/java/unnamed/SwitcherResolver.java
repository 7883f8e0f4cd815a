/*
 * Base class for quick-toggle switchers. A click calls updateState, which picks the target state,
 * stores it as intendedState, and calls the subclass's applyState unless a change is already in
 * flight. Subclasses report progress through applyMode, which sets the busy flag and, when a busy
 * phase ends with a click still pending, re-applies the intended state. onClick also broadcasts a
 * per-class refresh action that ResolverReceiver turns into a ten-second expiry and a redraw on
 * ResolverHandler. The static helpers map resource type ids to concrete subclasses.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

import java.util.ArrayList;

public abstract class SwitcherResolver {

    protected Context context;
    protected AbstractSwitcherView view;
    protected StateListener stateListener;
    protected IntentResolver intentFactory;

    /**
     * Built in the constructor, so its messages run on the looper of the thread that creates the
     * resolver.
     */
    Handler handler;

    public SwitcherResolver(Context context, AbstractSwitcherView view) {
        super();
        this.context = context;
        this.view = view;
        // The factory may return null; getDetailIntent checks for that.
        this.intentFactory = ResolverFactory.create(context, this);
        this.handler = new ResolverHandler(this);
    }

    private BroadcastReceiver receiver;
    private IntentFilter filter;

    public void register() {
        // The receiver and filter are created once and reused, so register can be called again
        // after unregister.
        if (receiver == null) {
            receiver = new ResolverReceiver(this);
        }

        if (filter == null) {
            // The filter always holds the refresh action and adds the subclass broadcast action
            // only when one exists.
            filter = new IntentFilter(getRefreshAction());
            final String broadcastAction = getBroadcastAction();
            if (broadcastAction != null) {
                filter.addAction(broadcastAction);
            }
        }

        try {
            // Exceptions from registering or unregistering are swallowed, so repeated or unmatched
            // calls do not throw.
            context.registerReceiver(receiver, filter);
        } catch (Exception ne) {
        }
    }

    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ne) {
        }
    }

    public void setView(AbstractSwitcherView view) {
        this.view = view;
        // The view must be non-null, since it is linked back to this resolver straight away.
        this.view.setResolver(this);
    }

    private boolean busy = false;
    /**
     * requestedState is the last state applyMode reported, intendedState is the state the user
     * asked for, and pendingUpdate records a click that came in while busy.
     */
    private Boolean requestedState = null;
    Boolean intendedState = null;
    private boolean pendingUpdate = false;

    // mode: 0 off, 1 on, 2 busy turning off, 3 busy turning on
    protected final void applyMode(Context context, int mode) {

        // The busy value is read before the switch, so a busy-to-idle change can be seen
        // afterwards.
        boolean wasBusy = this.isBusy();
        switch (mode) {
            case 0:
                this.setBusy(false);
                this.requestedState = false;
                break;
            case 1:
                this.setBusy(false);
                this.requestedState = true;
                break;
            case 2:
                this.setBusy(true);
                this.requestedState = false;
                break;
            case 3:
                this.setBusy(true);
                this.requestedState = true;
                break;
            default:
                break;
        }

        // Re-applies only on a busy-to-idle change with a click pending; for example, a click
        // during "turning on" sets intendedState false, then mode 1 arrives, the states differ,
        // and applyState(false) runs.
        if (wasBusy && !isBusy() && pendingUpdate) {
            // A null requestedState counts as a mismatch; when the states match nothing is
            // applied, but the pending flag is still cleared.
            if (intendedState != null && (requestedState == null || !intendedState.equals(requestedState))) {
                this.setBusy(true);
                try {
                    applyState(context, intendedState);
                } catch (Exception ne) {
                    LauncherUtils.logError(ne);
                }
            }

            pendingUpdate = false;
        }
    }

    protected void onStateChanged(boolean on) {

    }

    public void updateState(Context context) {

        boolean newState = false;
        final int startMode = this.getStateValue(context);
        // Mode 0 turns on and mode 1 turns off; any other value, such as 5 for busy, flips the
        // previous intended state, or picks off when none is stored.
        switch (startMode) {
            case 0:
                newState = true;
                break;
            case 1:
                newState = false;
                break;
            case 5:
            default:
                if (intendedState != null) {
                    newState = !intendedState;
                }
        }
        this.intendedState = newState;

        // While busy the new target is only recorded; applyMode applies it once the current change
        // ends.
        if (isBusy()) {
            pendingUpdate = true;
        } else {
            this.setBusy(true);
            this.applyState(context, newState);
        }

        if (showsToast()) {
            // intendedState is non-null here because it was assigned above, so the unboxing is
            // safe.
            DialogUtils
                    .showToast(this.context, (intendedState) ? this.context.getString(R.string.switcher_turning_on,
                            this.context.getString(this.getTitleRes()))
                            : this.context.getString(R.string.switcher_turning_off,
                                    this.context.getString(this.getTitleRes())));
        }
        onStateChanged(intendedState);
    }

    // 5 means busy, otherwise the state reported by getState (0 off, 1 on)
    public final int getStateValue(Context context) {

        boolean busy = this.isBusy();
        // Any value other than 0 or 1 from getState, such as RingerResolver's 4, also comes out as
        // 5.
        int result = 5;
        if (!busy) {
            final int start = this.getState(context);
            switch (start) {
                case 0:
                    result = 0;
                    break;
                case 1:
                    result = 1;
                    break;
            }
        }
        return result;
    }

    public void onClick(View v) {
        AnalyticsLogger.recordSwitcherClick(getResolverName());
        updateState(v.getContext());
        // The intended state travels in the broadcast so that ResolverReceiver can store it and
        // start the expiry timer.
        Intent intent = new Intent(getRefreshAction());
        if (intendedState != null) {
            intent.putExtra("extra.intended_state", intendedState.booleanValue());
        }
        context.sendBroadcast(intent);
    }

    public int getIcon(Context context) {
        return getIconForState(isOn(context));
    }

    private boolean isOn(Context context) {
        boolean isOn;

        // While busy, the icon shows the intended state instead of the live one.
        switch (getStateValue(context)) {
            case 1:
                isOn = true;
                break;
            case 5:
                isOn = isChecked();
                break;
            default:
                isOn = false;
        }
        return isOn;
    }

    public void refresh() {
        if (view != null) {
            view.refreshIcon();
        }

        if (stateListener != null) {
            stateListener.onStateChanged(isOn(context) ? 1 : 0);
        }

    }

    public void onResume() {

    }

    public void bindView(AbstractSwitcherView view) {
        view.setResolver(this);
        view.refreshIcon();
    }

    protected String getRefreshAction() {
        // Each subclass gets its own action from its class name; for example, RingerResolver uses
        // "unnamed.RingerResolver.REFRESH".
        return this.getClass().getName() + ".REFRESH";
    }

    public abstract int getState(Context context);

    public abstract int getIconForState(boolean on);

    public abstract String getBroadcastAction();

    public abstract void onBroadcast(Context context, Intent intent);

    public abstract void applyState(Context context, boolean newState);

    public Intent getSettingsIntent() {
        return null;
    }

    public abstract int getTitleRes();

    protected abstract int getTypeRes();

    protected abstract String getResolverName();

    public boolean isChecked() {
        if (null == intendedState) {
            return false;
        } else {
            return intendedState;
        }
    }

    public boolean showsToast() {
        return true;
    }

    public int getTypeId() {
        return context.getResources().getInteger(getTypeRes());
    }

    public static ArrayList<Integer> getTypeIds(Context context) {
        // Twelve ids in a fixed order; each one has a matching branch in create.
        ArrayList<Integer> types = new ArrayList<Integer>();
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_wifi)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_brightness)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_apn)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_ringer)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_autorotate)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_air_mode)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_gps)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_vibrate)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_bluetooth)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_flashlight)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_screen_timeout)));
        types.add(Integer.valueOf(context.getResources().getInteger(R.integer.switcher_type_screen_lock)));
        return types;
    }

    public static SwitcherResolver create(Context context, int typeId) {
        SwitcherResolver resolver = null;
        if (typeId == context.getResources().getInteger(R.integer.switcher_type_wifi)) {
            resolver = new WifiResolver(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_brightness)) {
            resolver = new BrightnessSwitcher(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_apn)) {
            resolver = new ApnResolver(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_ringer)) {
            resolver = new RingerResolver(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_autorotate)) {
            resolver = new AutoRotateResolver(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_air_mode)) {
            resolver = new AirplaneModeResolver(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_flashlight)) {
            resolver = new FlashlightSwitcher(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_gps)) {
            resolver = new GpsSwitcher(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_bluetooth)) {
            resolver = new BluetoothResolver(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_screen_lock)) {
            resolver = new ScreenLockResolver(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_screen_timeout)) {
            resolver = new ScreenTimeoutResolver(context);
        } else if (typeId == context.getResources().getInteger(R.integer.switcher_type_vibrate)) {
            resolver = new VibrateResolver(context);
        } else {
            // An id with no matching resource value is rejected instead of returning null.
            throw new IllegalArgumentException("no this resolver defined id " + typeId);
        }

        return resolver;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public boolean canShowDetail(Context context) {
        return true;
    }

    public boolean launchDetail(Context context) {

        AnalyticsLogger.recordSwitcherDetail(getResolverName());

        Intent intent = getDetailIntent(context);

        if (intent != null) {
            try {
                // An intent without an action gets ACTION_MAIN.
                if (intent.getAction() == null) {
                    intent.setAction(Intent.ACTION_MAIN);
                }
                // The context may not be an Activity, so the detail screen always starts in a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // try start the setting activity
                Intent fallbackIntent = getSettingsIntent();
                // The settings intent is tried only when starting the detail intent throws; a null
                // detail intent returns false straight away.
                if (fallbackIntent != null) {
                    try {
                        context.startActivity(fallbackIntent);
                        return true;
                    } catch (Exception e2) {
                        Log.e("Launcher.SwitcherView", "start fallback activity error! intent:" + intent, e);
                    }
                }
            }
        }
        return false;
    }

    protected Intent getDetailIntent(Context context) {
        return this.intentFactory != null ? this.intentFactory.resolveIntent(context) : null;
    }

}
