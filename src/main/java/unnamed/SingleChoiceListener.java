package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.preference.ListPreference;

/**
 * A row picked in a list preference's dialog is the answer: it is recorded and the dialog closes
 * as if confirmed.
 */
public class SingleChoiceListener implements DialogInterface.OnClickListener {
    final ListPreference preference;

    public SingleChoiceListener(ListPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListPreference.setSelectedIndex(preference, which);
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
