package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

public class DialogUtils {

  /**
   * Holds the last toast shown by this class, so the next call can cancel it. It is built from the
   * application context, so this static field never keeps an Activity alive.
   */
  public static Toast currentToast = null;

  /**
   * Util function to show an alert dialog.
   */
  public static BaseAlertDialog showDialog(Context context, CharSequence title,
      CharSequence message, CharSequence positiveButton,
      DialogInterface.OnClickListener positiveListener, CharSequence neutralButton,
      DialogInterface.OnClickListener neutralListener, CharSequence negativeButton,
      DialogInterface.OnClickListener negativeListener,
      DialogInterface.OnCancelListener cancelListener) {
    // Same as showDialogWithOptions, with the message not starting scrolled.
    return showDialogWithOptions(context, title, message, positiveButton, positiveListener,
        neutralButton, neutralListener, negativeButton, negativeListener, cancelListener, false);
  }


  /**
   * Util function to show an alert dialog.
   */
  public static BaseAlertDialog showDialogWithOptions(Context context, CharSequence title,
      CharSequence message, CharSequence positiveButton,
      DialogInterface.OnClickListener positiveListener, CharSequence neutralButton,
      DialogInterface.OnClickListener neutralListener, CharSequence negativeButton,
      DialogInterface.OnClickListener negativeListener,
      DialogInterface.OnCancelListener cancelListener, boolean startScrolling) {
    // Stays null when the activity is finishing or when showing throws, so callers must handle a
    // null result.
    BaseAlertDialog dialog = null;
    // Should not show dialog if activity is finishing.
    if (!isActivityFinishing(context)) {
      AlertBuilder alertBuilder = new AlertBuilder(context);
      alertBuilder.setStartScrolling(startScrolling);
      // A null text leaves that part out. For buttons, the listener is passed as given, even when
      // it is null.
      if (title != null) {
        alertBuilder.setTitle(title);
      }
      if (message != null) {
        alertBuilder.setMessage(message);
      }

      if (positiveButton != null) {
        alertBuilder.setPositiveButton(positiveButton, positiveListener);
      }
      if (neutralButton != null) {
        alertBuilder.setNeutralButton(neutralButton, neutralListener);
      }
      if (negativeButton != null) {
        alertBuilder.setNegativeButton(negativeButton, negativeListener);
      }
      if (cancelListener != null) {
        alertBuilder.setOnCancelListener(cancelListener);
      }
      // The search key is consumed; all other keys keep their default handling.
      alertBuilder.setOnKeyListener(new DialogSearchKeyListener());
      // Any Throwable from show is logged and swallowed, and null is returned instead.
      try {
        dialog = alertBuilder.show();
      } catch (Throwable t) {
        Log.e("Launcher.DialogToastUtils", "Failed to show the dialog.", t);
      }
    }

    return dialog;

  }


  /**
   * Show a dialog with a title and a message only.
   * 
   * @param context context
   * @param title title of dialog
   * @param message message of dialog
   * @return BaseAlertDialog
   */
  public static BaseAlertDialog showSimpleDialog(Context context, CharSequence title,
      CharSequence message) {
    // There are no buttons, so the user can only leave this dialog by cancelling it, for example
    // with back.
    return showDialog(context, title, message, null, null, null, null, null, null, null);
  }


  /**
   * Show a dialog with only 1 "ok" button.
   * 
   * @param context context
   * @param title title of dialog
   * @param message message of dialog
   * @param buttonText to show in "ok" button
   * @param positiveListener callback for click event
   * @return BaseAlertDialog
   */
  public static BaseAlertDialog showPositiveDialog(Context context, CharSequence title,
      CharSequence message, CharSequence buttonText, DialogInterface.OnClickListener positiveListener) {
    return showDialog(context, title, message, buttonText, positiveListener, null, null, null, null,
        null);
  }


  /**
   * Show a dialog with only 1 "ok" button.
   * 
   * @param context context
   * @param title title of dialog
   * @param message message of dialog
   * @param positive positive button
   * @param positiveListener callback for click event
   * @param onCancelListener the listener to handle the cancel event
   * @return BaseAlertDialog
   */
  public static BaseAlertDialog showCancelableDialog(Context context, CharSequence title,
      CharSequence message, CharSequence positive,
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnCancelListener onCancelListener) {
    return showDialog(context, title, message, positive, positiveListener, null, null, null, null,
        onCancelListener);
  }


  /**
   * Show a dialog with only 1 "ok" and 1 "cancel" button.
   * 
   * @param context context
   * @param title title of dialog
   * @param message message of dialog
   * @param positive positive button
   * @param positiveListener callback for click event
   * @param negative negative button
   * @param negativeListener callback for click event
   * @return BaseAlertDialog
   */
  public static BaseAlertDialog showTwoButtonDialog(Context context, CharSequence title,
      CharSequence message, CharSequence positive,
      DialogInterface.OnClickListener positiveListener, CharSequence negative,
      DialogInterface.OnClickListener negativeListener) {
    return showDialog(context, title, message, positive, positiveListener, negative,
        negativeListener, null, null, null);
  }


  /**
   * Show a dialog with only 1 "ok" and 1 "cancel" button.
   * 
   * @param context context
   * @param title title of dialog
   * @param message message of dialog
   * @param positive positive button
   * @param positiveListener callback for click event
   * @param negative negative button
   * @param negativeListener callback for click event
   * @param startScrolling flag on whether message starts scrolling from top
   * @return BaseAlertDialog
   */
  public static BaseAlertDialog showTwoButtonDialogWithOptions(Context context,
      CharSequence title, CharSequence message, CharSequence positive,
      DialogInterface.OnClickListener positiveListener, CharSequence negative,
      DialogInterface.OnClickListener negativeListener, boolean startScrolling) {
    return showDialogWithOptions(context, title, message, positive, positiveListener, negative,
        negativeListener, null, null, null, startScrolling);
  }


  /**
   * Show a dialog with only 1 "ok" and 1 "cancel" button.
   * 
   * @param context context
   * @param title title of dialog
   * @param message message of dialog
   * @param positive positive button
   * @param positiveListener callback for click event
   * @param negative negative button
   * @param negativeListener callback for click event
   * @param onCancelListener the listener to handle the cancel event
   * @return BaseAlertDialog
   */
  public static BaseAlertDialog showTwoButtonCancelableDialog(Context context,
      CharSequence title, CharSequence message, CharSequence positive,
      DialogInterface.OnClickListener positiveListener, CharSequence negative,
      DialogInterface.OnClickListener negativeListener,
      DialogInterface.OnCancelListener onCancelListener) {
    return showDialog(context, title, message, positive, positiveListener, negative,
        negativeListener, null, null, onCancelListener);
  }


  /**
   * Util function to show a toast
   */
  public static void showToast(Context context, String msg) {
    // Cancels the previous toast so messages replace each other instead of queueing. The cancel is
    // skipped whenever DeviceUtils.shouldSkipCancel() returns true.
    if (currentToast != null && !DeviceUtils.shouldSkipCancel()) {
      currentToast.cancel();
    }

    currentToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    currentToast.show();
  }

  public static void showToast(Context context, int resId) {
    showToastResource(context, resId);
  }

  public static void showToast(Context context, int resId, int duration) {
    showToastWithDuration(context, resId, duration);
  }

  /**
   * Util function to show a toast for the given duration (Toast.LENGTH_SHORT or LENGTH_LONG).
   */
  public static void showToast(Context context, String msg, int duration) {
    if (currentToast != null && !DeviceUtils.shouldSkipCancel()) {
      currentToast.cancel();
    }
    currentToast = Toast.makeText(context.getApplicationContext(), msg,
        duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    currentToast.show();
  }

  /**
   * Shows a message from a string resource as a long toast.
   */
  public static void showMessage(Context context, int resId) {
    showToastWithDuration(context, resId, Toast.LENGTH_LONG);
  }

  /**
   * Shows a message from a string resource as a toast of the given duration.
   */
  public static void showMessage(Context context, int resId, int duration) {
    showToastWithDuration(context, resId, duration);
  }

  /**
   * Shows a message as a long toast.
   */
  public static void showMessage(Context context, String msg) {
    showToast(context, msg, Toast.LENGTH_LONG);
  }

  /**
   * Shows a message from a string resource as a short toast.
   */
  public static void showShortMessage(Context context, int resId) {
    showToastWithDuration(context, resId, Toast.LENGTH_SHORT);
  }

  /**
   * A dialog with a title, a message and one button.
   */
  public static BaseAlertDialog showAlertDialog(Context context, CharSequence title,
      CharSequence message, CharSequence button, DialogInterface.OnClickListener listener) {
    return showPositiveDialog(context, title, message, button, listener);
  }

  /**
   * An alert with a message from a string resource and an OK button.
   */
  public static BaseAlertDialog showAlert(Context context, int messageId) {
    return showPositiveDialog(context, null, context.getText(messageId),
        context.getText(android.R.string.ok), null);
  }

  /**
   * An alert with a title, a message and an OK button.
   */
  public static BaseAlertDialog showAlert(Context context, CharSequence title, CharSequence message) {
    return showPositiveDialog(context, title, message, context.getText(android.R.string.ok), null);
  }

  /**
   * A dialog with a title, a message and one button, as showAlertDialog.
   */
  public static BaseAlertDialog createDialog(Context context, CharSequence title,
      CharSequence message, CharSequence button, DialogInterface.OnClickListener listener) {
    return showPositiveDialog(context, title, message, button, listener);
  }

  /**
   * A confirmation with two buttons, as showTwoButtonDialog.
   */
  public static BaseAlertDialog showConfirmDialog(Context context, CharSequence title,
      CharSequence message, CharSequence positive, DialogInterface.OnClickListener positiveListener,
      CharSequence negative, DialogInterface.OnClickListener negativeListener) {
    return showTwoButtonDialog(context, title, message, positive, positiveListener, negative,
        negativeListener);
  }

  /**
   * A confirmation with two buttons and a cancel listener, as showTwoButtonCancelableDialog.
   */
  public static BaseAlertDialog showConfirmDialog(Context context, CharSequence title,
      CharSequence message, CharSequence positive, DialogInterface.OnClickListener positiveListener,
      CharSequence negative, DialogInterface.OnClickListener negativeListener,
      DialogInterface.OnCancelListener cancelListener) {
    return showTwoButtonCancelableDialog(context, title, message, positive, positiveListener,
        negative, negativeListener, cancelListener);
  }

  /**
   * Dismisses a dialog, as dismissProgressDialog does for progress dialogs.
   */
  public static void dismissDialog(Dialog dialog, Context contextActivity) {
    if (isActivityFinishing(contextActivity)) {
      Log.e("Launcher.DialogToastUtils", "[Silent Exception] Activity finished. No need to dismiss dialog ");
    } else if (dialog != null && dialog.isShowing()) {
      try {
        dialog.dismiss();
      } catch (RuntimeException e) {
        Log.e("Launcher.DialogToastUtils", "[Silent Exception] Dismiss dialog failed. ", e);
      }
    }
  }

  /**
   * Util function to show a toast
   */
  public static void showToastResource(Context context, int resId) {
    showToastWithDuration(context, resId, Toast.LENGTH_SHORT);
  }

  /**
   * Util function to show a toast
   */
  public static void showToastWithDuration(Context context, int resId, int day) {
    if (currentToast != null && !DeviceUtils.shouldSkipCancel()) {
      currentToast.cancel();
    }

    // Any value other than Toast.LENGTH_LONG, such as a millisecond count like 5000, falls back to
    // LENGTH_SHORT.
    int duration = day == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    currentToast = Toast.makeText(context.getApplicationContext(), resId, duration);
    currentToast.show();
  }


  /**
   * Show a ProgressDialog. Presses of the search key are consumed by the dialog.
   * 
   * @param context context
   * @param title title of dialog
   * @param message message of dialog
   * @param indeterminate the flag whether the dialog is indeterminate
   * @param cancelable the flag whether the dialog is cancelable
   * @return ProgressDialog progress dialog instance
   */
  public static ProgressDialog showProgressDialog(Context context, CharSequence title,
      CharSequence message, boolean indeterminate ,boolean cancelable) {
    // Unlike showDialog, there is no finishing-activity check here. The dialog is returned even if
    // show failed, so it may not be showing.
    ProgressDialog mProgressDialog = new ProgressDialog(context);
    mProgressDialog.setTitle(title);
    mProgressDialog.setMessage(message);
    mProgressDialog.setIndeterminate(indeterminate);
    mProgressDialog.setCancelable(cancelable);

    mProgressDialog.setOnKeyListener(new ProgressSearchKeyListener());
    // A failure to show is logged and ignored rather than thrown.
    try {
      mProgressDialog.show();
    } catch (Exception e) {
      Log.e("Launcher.DialogToastUtils", "Show progress dialog failed and safe ignored.", e);
    }
    return mProgressDialog;
  }

  /**
   * Show a cancelable ProgressDialog. Presses of the search key are consumed by the dialog.
   * 
   * @param context context
   * @param title title of dialog
   * @param message message of dialog
   * @param indeterminate the flag whether the dialog is indeterminate
   * @param onCancelListener the listener to handle the cancel event
   * @return ProgressDialog progress dialog instance
   */
  public static ProgressDialog showCancelableProgressDialog(Context context,
      CharSequence title, CharSequence message, boolean indeterminate,
      DialogInterface.OnCancelListener onCancelListener) {

    ProgressDialog mProgressDialog = new ProgressDialog(context);
    mProgressDialog.setTitle(title);
    mProgressDialog.setMessage(message);
    mProgressDialog.setIndeterminate(indeterminate);
    mProgressDialog.setCancelable(true);
    // Always cancelable; onCancelListener runs on back or on an outside touch that cancels.
    mProgressDialog.setOnCancelListener(onCancelListener);

    // Only the search key is consumed, so back still cancels the dialog.
    mProgressDialog.setOnKeyListener(new ProgressCancelKeyListener());

    // Not guarded, unlike showProgressDialog, so exceptions from show reach the caller.
    mProgressDialog.show();
    return mProgressDialog;
  }

  /**
   * Dismiss the progress dialog if it is showing and its activity is not finishing.
   */
  public static void dismissProgressDialog(ProgressDialog progressDialog,
      Context contextActivity) {
    // When the activity is finishing, the dialog is not dismissed; the call only logs.
    if (isActivityFinishing(contextActivity)) {
      Log.e("Launcher.DialogToastUtils","[Silent Exception] Activity [" 
          + contextActivity.getClass().getName()
          + "]finished. No need to Dismiss progress dialog ");
    } else if (progressDialog != null && progressDialog.isShowing()) {
      try {
        progressDialog.dismiss();
      } catch (RuntimeException e) {
        // Exceptions from dismiss are logged and swallowed.
        Log.e("Launcher.DialogToastUtils", "[Silent Exception] Dismiss progress dialog failed. ", e);
      }
    }
    return;
  }

  /**
   * Returns true only for an Activity that is finishing. A non-Activity context, or null, gives
   * false.
   */
  public static boolean isActivityFinishing(Context context) {
    boolean isActivityFinishing = false;
    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      isActivityFinishing = true;
    }
    return isActivityFinishing;
  }
  
  

}
