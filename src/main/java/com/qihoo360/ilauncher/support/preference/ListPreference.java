package com.qihoo360.ilauncher.support.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;

import unnamed.AlertBuilder;
import unnamed.SavedState;
import unnamed.SingleChoiceListener;

/**
 * A preference that displays a list of entries as a single-choice dialog.
 */
public class ListPreference extends DialogPreference {
    private String value;
    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private int selectedIndex;

    /**
     * Lets code outside this class record the index that onDialogClosed later reads. It returns
     * the index it was given.
     */
    public static int setSelectedIndex(ListPreference preference, int index) {
        preference.selectedIndex = index;
        return index;
    }

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 0 and 1 give the labels and the stored values. Either is null when not set.
        TypedArray arrayContainer = context.obtainStyledAttributes(attrs,
                com.android.internal.R.styleable.ListPreference, 0, 0);
        entries = arrayContainer.getTextArray(0);
        entryValues = arrayContainer.getTextArray(1);
        arrayContainer.recycle();
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        this.entryValues = entryValues;
    }

    /** The label of the current value, or null when the value is not among the entry values. */
    public CharSequence getEntry() {
        int index = getValueIndex();
        return index >= 0 && entries != null ? entries[index] : null;
    }

    /**
     * Get Entries
     * 
     * @return Entries Array
     */
    public CharSequence[] getEntries() {
        return entries;
    }

    /**
     * Get Entry Values
     * 
     * @return Entry Values Array
     */
    public CharSequence[] getEntryValues() {
        return entryValues;
    }

    /**
     * Set Value
     * 
     * @param newValue
     *            Value to set
     */
    public void setValue(String newValue) {
        this.value = newValue;
        // Every set also persists, so the field and the stored string stay in step.
        persistString(newValue);
    }

    /**
     * Get Value
     * 
     * @return Value
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Finds the index of a value in the entry values
     * 
     * @param value
     *            Value string to search for
     * 
     * @return Index of the value, or -1 if not found
     */
    public int findIndexOfValue(String value) {
        if (value != null && entryValues != null) {
            // Searches from the end, so with duplicate values the last match wins. For example,
            // values {"a","b","a"} searched for "a" give 2.
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int getValueIndex() {
        return findIndexOfValue(this.value);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertBuilder builder) {
        super.onPrepareDialogBuilder(builder);
        if (entries == null || entryValues == null) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }

        // Recomputed each time the dialog opens so the checked row matches the current value. A
        // result of -1 checks no row.
        selectedIndex = getValueIndex();

        builder.setSingleChoiceItems(entries, selectedIndex, new SingleChoiceListener(this));
        // No positive button for the single-choice dialog
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // A negative close, or no row selected (-1), leaves the value unchanged.
        if (!positiveResult || selectedIndex < 0) {
            return;
        }
        if (entryValues != null) {
            String value = entryValues[selectedIndex].toString();
            // The change listener can veto, and the value is stored only if it accepts.
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // On restore, the persisted string is read with the current value as fallback. Otherwise
        // the XML default, read as a string by onGetDefaultValue, is used.
        setValue(restoreValue ? getPersistedString(this.value) : (String) defaultValue);
    }

    /**
     * Stores the value in the saved state when the preference is not persistent
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference already holds its value in storage, so only a non-persistent one
        // carries it in the saved state.
        if (!isPersistent()) {
            final SavedState wrappedState = new SavedState(superState);
            wrappedState.value = this.getValue();
            return wrappedState;
        }
        return superState;
    }

    /**
     * Restores the value when the state was saved by this preference
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null || !(state.getClass().equals(SavedState.class))) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setValue(myState.value);
    }
}
