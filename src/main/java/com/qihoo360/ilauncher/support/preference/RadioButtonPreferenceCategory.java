/*
 * Keeps at most one checked radio preference among the category's children. onPreferenceChange
 * decides whether a change is accepted, and selectPreference then checks the chosen child and
 * unchecks every other.
 */
package com.qihoo360.ilauncher.support.preference;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

public class RadioButtonPreferenceCategory extends PreferenceCategory implements Preference.OnPreferenceChangeListener {
    private RadioButtonPreference selectedPreference = null;

    public RadioButtonPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean returnValue = false;
        RadioButtonPreference current = selectedPreference;

        // The category's own click listener hears about every change, even a reselection of the
        // current item.
        OnPreferenceClickListener preferenceClickListener = getOnPreferenceClickListener();
        if (preferenceClickListener != null) {
            preferenceClickListener.onPreferenceClick(this);
        }

        if (preference != current) {
            OnPreferenceChangeListener listener = getOnPreferenceChangeListener();
            if (listener == null || listener.onPreferenceChange(preference, newValue)) {
                selectPreference(preference);
                returnValue = true;
            }
        }

        // True only when the selection moved; reselecting the current item, or a veto by the
        // listener, returns false, so the preference framework does not apply that change.
        return returnValue;
    }

    /**
     * Select the given preference
     *
     * @param preference
     */
    private void selectPreference(Preference preference) {
        selectedPreference = null;

        // Ensures that the given preference is the only checked item in the category
        for (int i = 0, count = getPreferenceCount(); i < count; ++i) {
            // Every child is cast, so a child of another type throws ClassCastException; a
            // preference not in the category leaves all unchecked and selectedPreference null.
            RadioButtonPreference buttonPref = (RadioButtonPreference) getPreference(i);

            if (buttonPref == preference) {
                selectedPreference = buttonPref;
                buttonPref.setChecked(true);
            } else {
                buttonPref.setChecked(false);
            }
        }
    }
}
