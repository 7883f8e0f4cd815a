/*
 * Preference that shows an optional icon and a "new" marker and tracks whether the user has seen
 * the current version of it. A leaf, one with no screenResId, is new when its declared version is
 * higher than the one PreferenceVersions has stored under its key, and a click records its
 * version. A preference that opens another screen is new when any DependentPreference inflated
 * from that screen is new, and reports the change once through applyChange after a click.
 * hasNewStatus is false whenever PreferenceVersions.hasDependency fails for the key set by
 * setDependencyKey. onBindView pushes the icon and the marker state into a PreferenceItemLayout
 * row.
 */
package com.qihoo360.launcher.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DependentPreference;
import unnamed.LayoutIds;
import unnamed.PreferenceVersions;
import unnamed.StyleableResources;

public class Preference extends android.preference.Preference implements DependentPreference {
    /**
     * Set by setDependencyKey and checked through PreferenceVersions.hasDependency before any new
     * status is reported.
     */
    protected String dependencyKey;

    // the layout version of penging additional preferences
    protected int version;

    // the resource id of pending preference screen
    protected int screenResId;

    // the res id of the preferences icon
    protected int iconResId;

    // set it to true to show the new status even if the key is already
    // stored in the preferences
    protected boolean forceShow;

    // used to make the valued of the preference changed once a time when you
    // enter the preference.
    private boolean pendingChange;

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Attribute indexes 0 to 4 give the icon, version, screen, forceShow and widget type; -1 marks
     * a missing resource or version, and a type other than 0, 1 or 2 keeps the default widget
     * layout.
     */
    private void readAttributes(Context context, AttributeSet set) {
        TypedArray array = context.obtainStyledAttributes(set, StyleableResources.PreferenceItem);
        iconResId = array.getResourceId(0, -1);
        version = array.getInt(1, -1);
        screenResId = array.getResourceId(2, -1);
        forceShow = array.getBoolean(3, false);
        int type = array.getInt(4, -1);
        if (type == 0) {
            setWidgetLayoutResource(LayoutIds.preferences_none_btn);
        } else if (type == 1) {
            setWidgetLayoutResource(LayoutIds.preferences_checkbox);
        } else if (type == 2) {
            setWidgetLayoutResource(LayoutIds.preferences_screen_btn);
        }
        array.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (view instanceof PreferenceItemLayout) {
            PreferenceItemLayout layout = (PreferenceItemLayout) view;
            // An icon id of -1 means no icon, which setIcon turns into a hidden image view.
            Drawable drawable = iconResId == -1 ? null : getContext().getResources()
                    .getDrawable(iconResId);
            layout.setIcon(drawable);
            layout.setNewStatus(hasNewStatus());
        }
    }

    /**
     * Leaf: when forced or not isForced (always the case in this class), stores this version and
     * returns whether it differed from the old one, e.g. stored 2 and version 3 returns true.
     * Screen: returns true only if a click saw it as new and it is new no more, then clears that
     * mark so the change is reported once.
     */
    @Override
    public boolean applyChange(boolean force) {
        boolean changed = true;
        if (hasNoScreen()) {
            if (force || !isForced()) {
                int oldVersion = PreferenceVersions.getVersion(getContext(), getKey());
                PreferenceVersions.setVersion(getContext(), getKey(), version);
                changed = oldVersion != version;
            } else {
                changed = false;
            }
        } else {
            changed = (hasNewStatus() || !pendingChange) ? false : true;
            pendingChange = false;
        }
        return changed;
    }

    @Override
    public boolean hasNewStatus() {
        boolean hasNewStatus = false;
        if (PreferenceVersions.hasDependency(getContext(), dependencyKey)) {
            if (hasNoScreen()) {
                hasNewStatus = isNewerVersion();
            } else {
                hasNewStatus = hasNewChildPreference();
            }
        }
        return hasNewStatus;
    }

    /**
     * New only when a version is declared, the key is not yet in the shared preferences or
     * forceShow is set, and the stored version is lower, e.g. stored 1 with version 2 is new,
     * stored 2 is not.
     */
    private boolean isNewerVersion() {
        if (version != -1
                && (forceShow || !getPreferenceManager().getSharedPreferences().contains(getKey()))
                && PreferenceVersions.getVersion(getContext(), getKey()) < version) {
            return true;
        }
        return false;
    }

    /**
     * Inflates the pending screen into a fresh PreferenceScreen on every call and asks each direct
     * child; any exception while inflating or checking gives false.
     */
    private boolean hasNewChildPreference() {
        try {
            PreferenceManager preferenceManager = getPreferenceManager();
            PreferenceScreen preferenceScreen = preferenceManager
                    .createPreferenceScreen(getContext());
            PreferenceScreen inflateFromResource = preferenceManager
                    .inflateFromResource(getContext(), screenResId, preferenceScreen);
            for (int i = 0; i < inflateFromResource.getPreferenceCount(); i++) {
                android.preference.Preference preference = inflateFromResource.getPreference(i);
                if (preference instanceof DependentPreference) {
                    DependentPreference childPref = (DependentPreference) preference;
                    if (childPref.hasNewStatus()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Ignore this exception
        }
        return false;
    }

    public boolean hasNoScreen() {
        return screenResId == -1;
    }

    /**
     * Hook for subclasses; returning true makes applyChange(false) skip the version write for
     * leaves.
     */
    protected boolean isForced() {
        return false;
    }

    @Override
    public void setDependencyKey(String dependencyKey) {
        this.dependencyKey = dependencyKey;
    }

    /**
     * For a screen preference, remembers whether it was new at click time so that a later
     * applyChange can report the change.
     */
    @Override
    protected void onClick() {
        super.onClick();
        handleClick();
        if (!hasNoScreen()) {
            pendingChange = hasNewStatus();
        }
    }

    /**
     * Leaves store their version at once and call notifyChanged so the row is bound again with the
     * new marker state; screen preferences only run the hooks.
     */
    private void handleClick() {
        onBeforeClick();
        if (hasNoScreen()) {
            applyChange(true);
            notifyChanged();
        }
        onAfterClick();
    }

    /**
     * Hooks run before and after the click handling; both do nothing in this class.
     */
    protected void onBeforeClick() {
    }

    protected void onAfterClick() {
        return;
    }
}
