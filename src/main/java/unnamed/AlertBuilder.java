package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds and shows a BaseAlertDialog: title, message, up to three buttons and the cancel and key
 * listeners.
 */
public class AlertBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence neutralText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener neutralListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnKeyListener keyListener;
    private boolean startScrolling;

    public AlertBuilder(Context context) {
        this.context = context;
    }

    /** Whether the message starts scrolled; the dialog's message view starts at the top by default. */
    public void setStartScrolling(boolean startScrolling) {
        this.startScrolling = startScrolling;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        neutralText = text;
        neutralListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        keyListener = listener;
    }

    public BaseAlertDialog show() {
        BaseAlertDialog dialog = new BaseAlertDialog(context);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.controller.setMessage(message);
        }
        if (positiveText != null) {
            dialog.controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
        }
        if (neutralText != null) {
            dialog.controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null);
        }
        if (negativeText != null) {
            dialog.controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
        }
        dialog.setOnCancelListener(cancelListener);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        return dialog;
    }
}
