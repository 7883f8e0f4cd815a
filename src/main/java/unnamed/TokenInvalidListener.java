/*
 * Handles OK on the token-invalid dialog. It closes the dialog and clears the static AuthSession
 * without touching the session object's stored keys.
 */
package unnamed;

import android.content.DialogInterface;

class TokenInvalidListener
implements DialogInterface.OnClickListener
{
    final AuthViewManager manager;
    TokenInvalidListener(AuthViewManager authViewManager)
    {
        manager = authViewManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        AuthRequests.saveAndClearSession(manager.callback, false);
        // clearFields empties the password, captcha and messages but keeps the account text.
        manager.loginForm.clearFields();
    }
}
