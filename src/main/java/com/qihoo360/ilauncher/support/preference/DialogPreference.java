package com.qihoo360.ilauncher.support.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import unnamed.AlertBuilder;

/**
 * A preference that opens a dialog, built with the launcher's AlertBuilder, when clicked.
 * Subclasses fill the builder in onPrepareDialogBuilder and read the result in onDialogClosed.
 */
public class DialogPreference extends android.preference.Preference implements
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    private Dialog dialog;
    private int whichButtonClicked;

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        whichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        AlertBuilder builder = new AlertBuilder(getContext()).setTitle(getTitle());
        prepareDialogButtons(builder);
        onPrepareDialogBuilder(builder);
        dialog = builder.create();
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    /** The OK and cancel buttons; both report to this preference. */
    protected void prepareDialogButtons(AlertBuilder builder) {
        builder.setPositiveButton(getContext().getText(android.R.string.ok), this);
        builder.setNegativeButton(getContext().getText(android.R.string.cancel), this);
    }

    protected void onPrepareDialogBuilder(AlertBuilder builder) {
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        whichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog = null;
        onDialogClosed(whichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }

    protected void onDialogClosed(boolean positiveResult) {
    }
}
