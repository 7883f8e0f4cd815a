/*
 * Extends a list preference so that several entries can be checked at once, storing the choice as
 * one string of entry values joined by a separator. When the dialog is built, the stored value is
 * split and matched against the entry values to fill checkedItems, and that array is handed to the
 * multi-choice list together with a listener given this preference. On a positive close, the
 * flagged values, minus the configured default value, are joined again and saved if the change
 * listener accepts them. With inverted set, a true flag means a value is absent from the stored
 * string. The static helpers at the end give outside code access to the private helpers and the
 * live flag array.
 */
package com.qihoo360.launcher.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.qihoo360.ilauncher.support.preference.ListPreference;

import unnamed.AlertBuilder;
import unnamed.BaseAlertDialog;
import unnamed.MultiChoiceListener;
import unnamed.StyleableResources;

public class ListPreferenceMultiSelect extends ListPreference {
    /**
     * Used both to split the stored value and to join the new one; comes from attribute index 1
     * and falls back to a comma.
     */
    private String separator;
    /**
     * Entry value from attribute index 0 that is never written into the saved string and that
     * isValueAt reports; null turns both off.
     */
    private String defaultValue = null;
    /**
     * One flag per entry, indexed like getEntryValues; resized by setEntries and refilled from the
     * stored value each time the dialog is prepared.
     */
    private boolean[] checkedItems;
    /**
     * When true, onDialogClosed saves the entries whose flag is false, and initCheckedItems sets
     * false for the values that are stored.
     */
    private boolean inverted;

    public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, StyleableResources.ListPreferenceMultiSelect);
        defaultValue = typedArray.getString(0);
        String tmpSeparator = typedArray.getString(1);
        inverted = typedArray.getBoolean(2, false);
        if (tmpSeparator != null) {
            separator = tmpSeparator;
        } else {
            separator = ",";
        }
        // Requires the entries to be set by the XML attributes already, since the array is sized
        // from them here.
        checkedItems = new boolean[getEntries().length];
        typedArray.recycle();
    }

    @Override
    public void setEntries(CharSequence[] charSequence) {
        super.setEntries(charSequence);
        // Resizing drops the earlier flags; initCheckedItems rebuilds them from the stored value
        // before the next dialog.
        checkedItems = new boolean[charSequence.length];
    }

    @Override
    protected void onPrepareDialogBuilder(AlertBuilder builder) {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        // make sure we have valid arrays
        if (entries == null || entryValues == null || entries.length != entryValues.length) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array"
                    + " which are both the same length");
        }

        // initialize checkedItems at first
        initCheckedItems();

        // Passes the checkedItems field itself; setAllItemsChecked and onDialogClosed work on that
        // same array.
        builder.setMultiChoiceItems(entries, checkedItems, new MultiChoiceListener(this));
        prepareDialogButtons(builder);
    }

    /**
     * True only when a default value is set and the entry value at position equals it; position
     * must be a valid index into the entry values.
     */
    private boolean isValueAt(int position) {
        CharSequence[] entryValues = getEntryValues();

        if (defaultValue != null) {
            if (entryValues[position].equals(defaultValue)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks or clears every row of the dialog's list and copies the state into checkedItems; the
     * dialog must be a BaseAlertDialog, and the list must not have more rows than the array has
     * flags.
     */
    private void setAllItemsChecked(DialogInterface dialog, boolean isChecked) {
        ListView lv = ((BaseAlertDialog) dialog).getListView();

        int count = lv.getCount();
        for (int i = 0; i < count; i++) {
            lv.setItemChecked(i, isChecked);
            checkedItems[i] = isChecked;
        }
    }

    /**
     * Null gives an empty array; otherwise String.split treats the separator as a regular
     * expression and drops trailing empty pieces, e.g. "a,b," gives [a, b]. The value must be a
     * String.
     */
    public String[] splitValues(CharSequence value) {
        if (value == null) {
            return new String[0];
        }
        return ((String) value).split(separator);
    }

    private void initCheckedItems() {
        CharSequence[] entryValues = getEntryValues();
        CharSequence valueAsCS = getValue();
        List<String> valueList = Arrays.asList(splitValues(valueAsCS));

        for (int i = 0; i < entryValues.length; i++) {
            CharSequence entry = entryValues[i];
            // With entry values [a, b, c] and stored "a,c", inverted false gives [true, false,
            // true] and inverted true gives [false, true, false].
            checkedItems[i] = (valueList.contains(entry) ? !inverted : inverted);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Try and handle multiple entries being selected
        ArrayList<String> values = new ArrayList<String>();

        // Check entries which are checked and add them to the values.
        CharSequence[] entryValues = getEntryValues();
        // A negative result or a missing entry-value array leaves the stored value untouched.
        if (positiveResult && entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                // Picks the entries whose flag equals !inverted: the checked ones normally, the
                // unchecked ones when inverted.
                if (checkedItems[i] == !inverted) {
                    String val = (String) entryValues[i];
                    // The default value is never saved, e.g. default "none" with [none, a] flagged
                    // stores just "a".
                    if (defaultValue == null) {
                        values.add(val);
                    } else {
                        if (!val.equals(defaultValue)) {
                            values.add(val);
                        }
                    }
                }
            }
            // With nothing selected this is an empty string, which is still offered to the
            // listener and saved.
            String value = join(values, separator);
            // The change listener can veto; only when it accepts is the value persisted.
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    /**
     * @param pColl the items to join
     * @param separator the separator to be placed between the joined items
     * @return A String consisting of the string representations of the
     *         items joined by the separator
     */
    protected static String join(Iterable<? extends Object> pColl, String separator) {
        Iterator<? extends Object> oIter;
        // Null or empty input gives an empty string; otherwise the first item starts the builder
        // and each later item is prefixed by the separator, e.g. [a, b, c] with "," gives "a,b,c".
        if (pColl == null || (!(oIter = pColl.iterator()).hasNext()))
            return "";
        StringBuilder oBuilder = new StringBuilder(String.valueOf(oIter.next()));
        while (oIter.hasNext()) {
            oBuilder.append(separator).append(oIter.next());
        }
        return oBuilder.toString();
    }

    /**
     * Static entry point that lets code outside the class run setAllItemsChecked on a given
     * preference.
     */
    public static void applyAllItemsChecked(ListPreferenceMultiSelect preference,
            DialogInterface dialog, boolean isChecked) {
        preference.setAllItemsChecked(dialog, isChecked);
    }

    public static boolean isValueSelectedAt(ListPreferenceMultiSelect preference, int position) {
        return preference.isValueAt(position);
    }

    /**
     * Returns the field itself, so writes by the caller change the flags that onDialogClosed
     * reads.
     */
    public static boolean[] getCheckedItems(ListPreferenceMultiSelect preference) {
        return preference.checkedItems;
    }
}
