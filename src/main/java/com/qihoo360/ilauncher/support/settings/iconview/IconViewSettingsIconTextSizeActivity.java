/*
 * Dialog for choosing the icon label text size from small, default and big options. onCreate
 * inflates the options, wires each to a shared click listener and finds each option's radio
 * button. bindViews then checks the button that matches the saved size. The OK button, id 0, saves
 * textSize and returns RESULT_OK; Cancel, id 1, returns RESULT_CANCELED without saving.
 */
package com.qihoo360.ilauncher.support.settings.iconview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.dialog.DialogActivity;

import unnamed.DrawUtils;
import unnamed.IconRenderer;
import unnamed.IconTextSizeOptionClickListener;

/**
 * Activity to set icon text size
 * 
 */
public class IconViewSettingsIconTextSizeActivity extends DialogActivity implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * Big icon text size option
     */
    private View bigOption;

    /**
     * Default icon text size option
     */
    private View defaultOption;

    /**
     * Small icon text size option
     */
    private View smallOption;

    /**
     * Default icon text size check box
     */
    private RadioButton defaultCheck;

    /**
     * Small icon text size check box
     */
    private RadioButton smallCheck;

    /**
     * Big icon text size check box
     */
    private RadioButton bigCheck;

    /**
     * Click listener for options
     */
    private View.OnClickListener optionClickListener = new IconTextSizeOptionClickListener(this);

    /**
     * The text size chosen by user
     */
    private int textSize;

    // Accessors used by the option click listener
    public static View getBigOption(IconViewSettingsIconTextSizeActivity activity) {
        return activity.bigOption;
    }

    public static RadioButton getBigCheck(IconViewSettingsIconTextSizeActivity activity) {
        return activity.bigCheck;
    }

    public static RadioButton getSmallCheck(IconViewSettingsIconTextSizeActivity activity) {
        return activity.smallCheck;
    }

    public static View getDefaultOption(IconViewSettingsIconTextSizeActivity activity) {
        return activity.defaultOption;
    }

    public static View getSmallOption(IconViewSettingsIconTextSizeActivity activity) {
        return activity.smallOption;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.settings_iconview_choose_icon_text_size, null);

        bigOption = contentView.findViewById(R.id.icon_text_size_big);
        bigOption.setOnClickListener(optionClickListener);
        // Every option holds a radio button with the same id, so each is looked up inside its own
        // option rather than in the whole content view.
        bigCheck = (RadioButton) bigOption.findViewById(R.id.checkbox);

        defaultOption = contentView.findViewById(R.id.icon_text_size_default);
        defaultOption.setOnClickListener(optionClickListener);
        defaultCheck = (RadioButton) defaultOption.findViewById(R.id.checkbox);

        smallOption = contentView.findViewById(R.id.icon_text_size_small);
        smallOption.setOnClickListener(optionClickListener);
        smallCheck = (RadioButton) smallOption.findViewById(R.id.checkbox);

        setCustomContent(contentView);
        setTitle(getString(R.string.settings_iconview_text_size_title));
        setButton(1, getString(R.string.cancel));
        // bindViews must run after the radio buttons are found, since it checks one of them.
        bindViews();
    }

    private void bindViews() {
        // The saved size is kept in textSize, which the OK button writes back. The default-size
        // flag takes precedence and checks small; otherwise a size equal to 16dp in pixels checks
        // big, and any other size checks default.
        textSize = IconRenderer.getTextSize(this);
        if (IconRenderer.isTextSizeDefault(this)) {
            smallCheck.setChecked(true);
        } else if (textSize == DrawUtils.dpToPx(this, 16.0F)) {
            bigCheck.setChecked(true);
        } else {
            defaultCheck.setChecked(true);
        }
    }

    @Override
    protected void onButtonClicked(int button) {
        switch (button) {
            case 0:
                // textSize is already in pixels and is stored as is.
                IconRenderer.setTextSize(this, textSize);
                setResult(RESULT_OK);
                finish();
                break;

            case 1:
                // Only the result code is set; nothing is saved on cancel.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        // do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
