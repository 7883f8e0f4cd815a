/*
 * Category that passes the new-status calls on to its direct children that implement
 * DependentPreference and skips every other child.
 */
package com.qihoo360.launcher.preference;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DependentPreference;

public class PreferenceCategory extends android.preference.PreferenceCategory implements
        DependentPreference {

    public PreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PreferenceCategory(Context context) {
        super(context);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True as soon as one such child reports new status; a category with no such child is never
     * new.
     */
    @Override
    public boolean hasNewStatus() {
        boolean newStatus = false;
        for (int i = 0; i < getPreferenceCount(); i++) {
            android.preference.Preference preference = getPreference(i);
            if (preference instanceof DependentPreference) {
                if (((DependentPreference) preference).hasNewStatus()) {
                    newStatus = true;
                    break;
                }
            }
        }
        return newStatus;
    }

    /**
     * Calls applyChange on every such child, since |= always evaluates its right side, and returns
     * true if any of them changed.
     */
    @Override
    public boolean applyChange(boolean isConfirm) {
        boolean changed = false;
        for (int i = 0; i < getPreferenceCount(); i++) {
            android.preference.Preference preference = getPreference(i);
            if (preference instanceof DependentPreference) {
                changed |= ((DependentPreference) preference).applyChange(isConfirm);
            }
        }
        return changed;
    }

    /**
     * Hands the same key to each such child; the category keeps no copy of it.
     */
    @Override
    public void setDependencyKey(String dependencyKey) {
        for (int i = 0; i < getPreferenceCount(); i++) {
            android.preference.Preference preference = getPreference(i);
            if (preference instanceof DependentPreference) {
                ((DependentPreference) preference).setDependencyKey(dependencyKey);
            }
        }
    }
}
