/*
 * Dialog shown while fonts are searched. Button 0 marks it confirmed and returns RESULT_OK, button
 * 1 marks it cancelled and returns RESULT_CANCELED, and both close it.
 */
package com.qihoo360.ilauncher.support.settings.iconview;

import android.os.Bundle;

import com.qihoo360.launcher.dialog.DialogActivity;

/**
 * Searching fonts
 * 
 */
public class IconViewSettingsSearchingFontActivity extends DialogActivity {

    private boolean cancelled = false;

    private boolean confirmed = false;

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onButtonClicked(int button) {
        // Other button ids fall through the switch and leave the dialog open with no result set.
        switch (button) {
            case 0:
                confirmed = true;
                setResult(RESULT_OK);
                finish();
                break;

            case 1:
                cancelled = true;
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    private int fontIndex = 0;
}
