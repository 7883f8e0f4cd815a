/*
 * Edits a folder name while keeping the input method manager in step with the window. When
 * attached, it makes sure the manager has a root view. If the field is focused and RomUtils does
 * not say to skip, it restarts input on itself and records that input was started. Losing focus
 * then hides the soft keyboard, but only if this view started the input.
 */
package com.qihoo360.ilauncher.screens.folder;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

import unnamed.RomUtils;

public class FolderNameEditor extends EditText {

    private boolean inputFocused = false;
    private InputMethodManager inputMethodManager;

    public FolderNameEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInputMethodManager();
    }

    public FolderNameEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInputMethodManager();
    }

    public FolderNameEditor(Context context) {
        super(context);
        initInputMethodManager();
    }

    private void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onAttachedToWindow() {
        // Make sure the input method manager has a root view before focusing
        Object mCurRootView = null;
        try {
            Field mServedView = inputMethodManager.getClass().getDeclaredField("mCurRootView");
            boolean originAccessible = mServedView.isAccessible();
            mServedView.setAccessible(true);
            mCurRootView = mServedView.get(inputMethodManager);
            // Restores the field's original accessibility so that reading it leaves no lasting
            // change.
            mServedView.setAccessible(originAccessible);
        } catch (Exception e) {
        }
        // Restarting input on the root view gives the manager a root view before this view's own
        // focus handling runs. Any failure is logged and does not stop the attach.
        if (mCurRootView == null) {
            View root = getRootView();
            if (root != null) {
                try {
                    inputMethodManager.restartInput(root);
                } catch (Throwable e) {
                    Log.e("Launcher.UserFolder.FolderNameEditor", "failed to set imm root", e);
                }
            } else {
                Log.e("Launcher.UserFolder.FolderNameEditor", "no root attached");
            }
        }

        super.onAttachedToWindow();
        if (!RomUtils.shouldSkipFocusIn() && isFocused()) {
            inputMethodManager.restartInput(FolderNameEditor.this);
            // Only this flag lets hideInput act, so the keyboard is hidden only after this view
            // itself has restarted input.
            inputFocused = true;
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            hideInput();
        }
    }

    public void hideInput() {
        // A repeated call does nothing, because the flag is cleared on the first hide.
        if (inputFocused) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            inputFocused = false;
        }
    }
}
