package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Short text toasts and the dismissal of a progress dialog, for the clock-weather screens.
 */
public class ToastMessenger {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    /** Dismisses the dialog when it is showing, unless its activity is already finishing. */
    public static void dismissProgress(ProgressDialog dialog, Context context) {
        if (dialog != null && dialog.isShowing()
                && !(context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing())) {
            dialog.dismiss();
        }
    }
}
