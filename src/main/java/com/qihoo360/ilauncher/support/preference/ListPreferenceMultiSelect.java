/*
 * Turns the list preference into a multi-select that stores the chosen entry values as one
 * separator-joined string. Before the dialog opens, the stored string is split onto checkedStates,
 * the array the dialog's MultiChoiceListener also reaches through the static accessors; a positive
 * close joins the selected values back and saves them. With invertSelection a checked box means
 * the value is absent, and the excluded value is never written out.
 */
package com.qihoo360.ilauncher.support.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.AlertBuilder;
import unnamed.GridWallStyleable;
import unnamed.ListViewDialog;
import unnamed.MultiChoiceListener;

public class ListPreferenceMultiSelect extends ListPreference {
    private boolean[] checkedStates;
    private boolean invertSelection;
    private String separator;
    private String excludedValue = null;

    /**
     * Static accessors give MultiChoiceListener access to private state and the shared
     * checkedStates array.
     */
    public static void checkAllItems(ListPreferenceMultiSelect preference, DialogInterface dialog, boolean isChecked) {
        preference.setAllItemsChecked(dialog, isChecked);
    }

    public static boolean isExcluded(ListPreferenceMultiSelect preference, int which) {
        return preference.isExcludedIndex(which);
    }

    public static boolean[] getCheckedStates(ListPreferenceMultiSelect preference) {
        return preference.checkedStates;
    }

    public ListPreferenceMultiSelect(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arrayContainer = context.obtainStyledAttributes(attrs, GridWallStyleable.ListPreferenceMultiSelect);
        // Styleable index 0 is the excluded value, 1 the separator ("," when missing), 2 the
        // invert flag, defaulting to false.
        excludedValue = arrayContainer.getString(0);
        String temp = arrayContainer.getString(1);
        invertSelection = arrayContainer.getBoolean(2, false);

        if (temp != null) {
            separator = temp;
        } else {
            separator = ",";
        }
        // Entries must already come from the attributes here; the array keeps this length for the
        // preference's lifetime.
        checkedStates = new boolean[getEntries().length];
        arrayContainer.recycle();

    }

    @Override
    protected void onPrepareDialogBuilder(AlertBuilder builder) {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();
        if (entries == null || entryValues == null || entries.length != entryValues.length) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array which are both the same length");
        }

        // Resyncs checkedStates from the stored value so the dialog opens with the saved
        // selection, not state left by a cancelled dialog.
        getValueIndex();
        builder.setMultiChoiceItems(entries, checkedStates, new MultiChoiceListener(this));
    }

    private boolean isExcludedIndex(int which) {
        CharSequence[] temp = getEntryValues();
        if (this.excludedValue != null) {
            // Compares against entry values, not labels; with no excluded value nothing is
            // excluded.
            return temp[which].equals(this.excludedValue);
        }
        return false;
    }

    private void setAllItemsChecked(DialogInterface dialog, boolean isChecked) {
        ListView listView = ((ListViewDialog) dialog).getListView();
        int max = listView.getCount();
        for (int i = 0; i < max; i++) {
            listView.setItemChecked(i, isChecked);
            checkedStates[i] = isChecked;
        }
    }

    public String[] splitValues(CharSequence value) {
        String[] splitArray;
        if (value == null) {
            splitArray = new String[]{};
        } else {
            // String.split treats the separator as a regular expression; a null value gives an
            // empty array, so no box is checked, or every box when inverted.
            splitArray = ((String) value).split(separator);
        }
        return splitArray;
    }

    private void getValueIndex() {
        CharSequence[] sequenceArray = getEntryValues();

        List<String> valueArray = Arrays.asList(splitValues(getValue()));

        // Example: value "a,c" over entry values a,b,c gives [true,false,true], or
        // [false,true,false] with invertSelection.
        for (int i = 0; i < sequenceArray.length; i++) {
            CharSequence element = sequenceArray[i];
            if (valueArray.contains(element)) {
                checkedStates[i] = !invertSelection;
            } else {
                checkedStates[i] = invertSelection;
            }
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        ArrayList<String> valuesList = new ArrayList<String>();
        CharSequence[] entryValues = getEntryValues();
        if (positiveResult && entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                // A box counts as selected when its state equals !invertSelection, so inverted
                // [false,true,false] over a,b,c writes "a,c".
                if (checkedStates[i] == !invertSelection) {
                    String val = (String) entryValues[i];
                    if (excludedValue == null || !val.equals(excludedValue)) {
                        valuesList.add(val);
                    }
                }
            }

            // No selection yields an empty string, which is still offered to the listener and
            // saved.
            String value = join(valuesList, separator);
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    /**
     * Example: [a,c] with "," gives "a,c"; an empty iterable gives "".
     */
    protected static String join(Iterable iterable, String delimiter) {
        Iterator it = iterable.iterator();
        if (iterable == null || !it.hasNext()) {
            return "";
        }
        StringBuilder buffer = new StringBuilder("" + it.next());
        while (it.hasNext()) {
            buffer.append(delimiter).append(it.next());
        }
        return buffer.toString();
    }
}
