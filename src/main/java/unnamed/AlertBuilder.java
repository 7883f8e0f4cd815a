package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a BaseAlertDialog from AlertParams, in the manner of the platform's AlertDialog.Builder.
 */
public class AlertBuilder {
    private final AlertParams params;
    private boolean startScrolling;

    public AlertBuilder(Context context) {
        params = new AlertParams(context);
    }

    public Context getContext() {
        return params.context;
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

    public AlertBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        return setNeutralButton(params.context.getText(textId), listener);
    }

    public AlertBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralButtonText = text;
        params.neutralButtonListener = listener;
        return this;
    }

    public AlertBuilder setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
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

    public AlertBuilder setView(View view) {
        params.customView = view;
        params.viewSpacingSpecified = false;
        return this;
    }

    public AlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        params.items = items;
        params.itemClickListener = listener;
        return this;
    }

    public AlertBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
            DialogInterface.OnClickListener listener) {
        params.items = items;
        params.itemClickListener = listener;
        params.checkedItem = checkedItem;
        params.singleChoice = true;
        return this;
    }

    public AlertBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
            DialogInterface.OnMultiChoiceClickListener listener) {
        params.items = items;
        params.multiChoiceClickListener = listener;
        params.checkedItems = checkedItems;
        params.multiChoice = true;
        return this;
    }

    /** With true, the message starts scrolled (marquee) once the dialog shows. */
    public AlertBuilder setStartScrolling(boolean startScrolling) {
        this.startScrolling = startScrolling;
        return this;
    }

    public BaseAlertDialog create() {
        final BaseAlertDialog dialog = new BaseAlertDialog(params.context);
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
        if (startScrolling) {
            TextView message = (TextView) dialog.findViewById(ViewIds.message);
            if (message != null) {
                message.setSelected(true);
            }
        }
        return dialog;
    }
}
