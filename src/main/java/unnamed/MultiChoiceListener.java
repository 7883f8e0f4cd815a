package unnamed;

import android.content.DialogInterface;

import com.qihoo360.launcher.preference.ListPreferenceMultiSelect;

/**
 * Checks in a multi-select list preference's dialog: the default-value row checks or clears all
 * rows, any other row only itself.
 */
public class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ListPreferenceMultiSelect preference;

    public MultiChoiceListener(ListPreferenceMultiSelect preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (ListPreferenceMultiSelect.isValueSelectedAt(preference, which)) {
            ListPreferenceMultiSelect.applyAllItemsChecked(preference, dialog, isChecked);
        } else {
            ListPreferenceMultiSelect.getCheckedItems(preference)[which] = isChecked;
        }
    }
}
