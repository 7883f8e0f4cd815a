/*
 * Closes the validation-failure dialog when its positive button, whose value is -1, is pressed.
 * Other buttons leave the dialog to its own handling.
 */
package unnamed;

import android.content.DialogInterface;

class ValidateFailDismissListener implements DialogInterface.OnClickListener {
    final ThemeApplyHandler owner;

@Override
public void onClick(DialogInterface dialog, int which) {
                        if (which == -1) {
                            dialog.dismiss();
                        }
                    }

    ValidateFailDismissListener(ThemeApplyHandler owner)
    {
                        this.owner = owner;
                    }
}
