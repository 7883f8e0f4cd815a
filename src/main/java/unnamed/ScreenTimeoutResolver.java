/*
 * Switcher that cycles the system screen-off timeout through a fixed ladder of values on each
 * click. The ladder is a static list, built once and shared by all instances, that runs from 5
 * seconds to "never" (-1). The current system value is matched to its ladder step to pick the
 * icon, and updateState writes the next step, wrapping back to the first. The base busy and
 * intended-state flow is unused because updateState and getIcon are overridden.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.switcher.AbstractSwitcherView;

import java.util.ArrayList;
import java.util.List;

public class ScreenTimeoutResolver extends SwitcherResolver {

    public ScreenTimeoutResolver(Context context, AbstractSwitcherView view) {
        super(context, view);
        initOptions();
    }

    public ScreenTimeoutResolver(Context context) {
        this(context, null);
        initOptions();
    }

    @Override
    public void updateState(Context context) {

        // For example, a current value of 30 s matches index 2, so 60 s is written; at "never"
        // (index 7) the index wraps to 0, which writes 5 s.
        final int nextIdx = getNextOptionIndex();
        TimeoutOption option = timeoutOptions.get(nextIdx);
        setScreenTimeout(context, option.getTimeoutMillis());
    }

    @Override
    public int getIcon(Context context) {

        // The icon follows the matched step, so a value between two steps shows the higher one.
        int idx = findCurrentOptionIndex();
        TimeoutOption curOption = timeoutOptions.get(idx);
        return curOption.getIconRes();
    }

    @Override
    public int getTitleRes() {
        return R.string.switcher_screen_timeout;
    }

    @Override
    public int getState(Context context) {
        return 0;
    }

    @Override
    public int getIconForState(boolean on) {
        return 0;
    }

    @Override
    public void applyState(Context context, boolean newState) {
    }

    @Override
    public String getBroadcastAction() {
        return null;
    }

    @Override
    public void onBroadcast(Context context, Intent intent) {
    }

    @Override
    protected int getTypeRes() {
        return R.integer.switcher_type_screen_timeout;
    }

    /**
     * Static and filled at most once, so every instance reads the same eight options in ascending
     * order, with -1 kept last.
     */
    private static List<TimeoutOption> timeoutOptions;

    private void initOptions() {

        if (timeoutOptions == null) {
            List<TimeoutOption> options = new ArrayList<TimeoutOption>();
            options.add(new TimeoutOption(5 * 1000, R.drawable.switcher_screentimeout_5s));
            options.add(new TimeoutOption(15 * 1000, R.drawable.switcher_screentimeout_15s));
            options.add(new TimeoutOption(30 * 1000, R.drawable.switcher_screentimeout_30s));
            options.add(new TimeoutOption(60 * 1000, R.drawable.switcher_screentimeout_1m));
            options.add(new TimeoutOption(2 * 60 * 1000, R.drawable.switcher_screentimeout_2m));
            options.add(new TimeoutOption(5 * 60 * 1000, R.drawable.switcher_screentimeout_5m));
            options.add(new TimeoutOption(10 * 60 * 1000, R.drawable.switcher_screentimeout_10m));
            // -1 stands for "never" here and must stay last, since findCurrentOptionIndex maps
            // negative values to the last index.
            options.add(new TimeoutOption(-1, R.drawable.switcher_screentimeout_infinity));

            timeoutOptions = options;
        }
    }

    private int getScreenTimeout(Context context) {
        // An unset setting reads as 30 seconds, which matches index 2.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                30 * 1000);
    }

    private void setScreenTimeout(Context context, int timeoutMillis) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                timeoutMillis);
    }

    private int findCurrentOptionIndex() {
        final int currentTimeout = getScreenTimeout(this.context);
        // A negative stored value matches the final "never" option.
        if (currentTimeout < 0) {
            return timeoutOptions.size() - 1;
        } else {
            for (int i = 0; i < timeoutOptions.size(); i++) {
                TimeoutOption option = timeoutOptions.get(i);
                // The first option at or above the current value wins; for example, 45 s picks 60
                // s at index 3.
                if (option.getTimeoutMillis() >= currentTimeout) {
                    return i;
                }
            }

            // Reached when the value is above 10 minutes, because the last option's -1 never
            // satisfies the comparison; for example, 20 minutes maps to "never".
            return timeoutOptions.size() - 1;
        }
    }

    private int getNextOptionIndex() {
        // The modulo wraps from the last index back to 0.
        return (findCurrentOptionIndex() + 1) % timeoutOptions.size();
    }

    @Override
    protected String getResolverName() {
        return "ScreenTimeoutValue";
    }

}
