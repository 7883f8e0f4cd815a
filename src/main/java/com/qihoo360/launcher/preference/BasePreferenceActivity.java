package com.qihoo360.launcher.preference;

import android.preference.PreferenceGroup;

import com.qihoo360.launcher.baseactivity.FullScreenPreferenceActivity;

import unnamed.DependentPreference;

/**
 * Base of the launcher's own settings screens, whose entries can carry a "new" tip.
 */
public class BasePreferenceActivity extends FullScreenPreferenceActivity {

    /** True while any entry of this screen still shows its "new" tip. */
    protected boolean hasNewTip() {
        return hasNewTip(getPreferenceScreen());
    }

    private static boolean hasNewTip(PreferenceGroup group) {
        if (group == null) {
            return false;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            android.preference.Preference preference = group.getPreference(i);
            if (preference instanceof DependentPreference
                    && ((DependentPreference) preference).hasNewStatus()) {
                return true;
            }
            if (!(preference instanceof DependentPreference) && preference instanceof PreferenceGroup
                    && hasNewTip((PreferenceGroup) preference)) {
                return true;
            }
        }
        return false;
    }
}
