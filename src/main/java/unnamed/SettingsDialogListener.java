/*
 * Opens settings through AuthForm.openSettings from any button this listener is attached to.
 * AuthForm attaches it only to the network dialog's confirm button.
 */
package unnamed;

import android.content.DialogInterface;

class SettingsDialogListener
implements DialogInterface.OnClickListener
{
    final AuthForm owner;
    SettingsDialogListener(AuthForm authForm)
    {
        owner = authForm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.openSettings();
    }
}
