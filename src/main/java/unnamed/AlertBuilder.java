package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the launcher's own alert dialogs (BaseAlertDialog): the values go into AlertParams and
 * are applied to the dialog's controller on create.
 */
public class AlertBuilder {
    private final AlertParams params;
    private boolean startScrolling;

    public AlertBuilder(Context context) {
        params = new AlertParams(context);
    }

    /** Whether the message starts scrolled into view; kept with the builder's values. */
    public AlertBuilder setStartScrolling(boolean startScrolling) {
        this.startScrolling = startScrolling;
        return this;
    }

    public AlertBuilder setTitle(int titleId) {
        params.title = params.context.getText(titleId);
        return this;
    }

    public AlertBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertBuilder setMessage(int messageId) {
        params.message = params.context.getText(messageId);
        return this;
    }

    public AlertBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(params.context.getText(textId), listener);
    }

    public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(params.context.getText(textId), listener);
    }

    public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    public AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralButtonText = text;
        params.neutralButtonListener = listener;
        return this;
    }

    public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        params.cancelListener = listener;
        return this;
    }

    public AlertBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        params.keyListener = listener;
        return this;
    }

    public BaseAlertDialog create() {
        BaseAlertDialog dialog = new BaseAlertDialog(params.context);
        params.apply(dialog.controller);
        dialog.setCancelable(params.cancelable);
        dialog.setOnCancelListener(params.cancelListener);
        if (params.keyListener != null) {
            dialog.setOnKeyListener(params.keyListener);
        }
        return dialog;
    }

    public BaseAlertDialog show() {
        BaseAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
