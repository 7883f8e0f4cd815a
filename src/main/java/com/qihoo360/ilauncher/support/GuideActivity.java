/*
 * Shows a full-screen guide page whose button closes it. When ContactsDefaultHelper reports
 * contacts installed, a pre-checked checkbox and tip are revealed, and on closing the checkbox
 * state is passed to ContactsDefaultHelper.applyContactsDefault before finish. Releases of the
 * back and search keys are consumed with no action.
 */
package com.qihoo360.ilauncher.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import unnamed.ContactsDefaultHelper;

public class GuideActivity extends Activity implements View.OnClickListener {

    private CheckBox checkBox;
    private TextView tipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.guide_activity);
        View view = findViewById(R.id.btn);
        view.setOnClickListener(this);

        checkBox = (CheckBox) findViewById(R.id.checkbox);
        tipText = (TextView) findViewById(R.id.tip_text);
        // The checkbox and tip stay as the layout defines them unless contacts are installed at
        // creation.
        if (ContactsDefaultHelper.isContactsInstalled(this)) {
            checkBox.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // Returning true for search and back consumes their key-up, so neither is passed to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_BACK:
                result = true;
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        saveAndFinish();
    }

    private void saveAndFinish() {
        // Visibility records whether contacts were installed at creation, so a hidden checkbox
        // means no contacts setting is applied.
        if (checkBox.getVisibility() == View.VISIBLE) {
            ContactsDefaultHelper.applyContactsDefault(this, checkBox
                    .isChecked());
        }
        finish();
    }
}
