package com.qihoo360.ilauncher.support.settings.iconview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.qihoo360.ilauncher.R;
import com.qihoo360.launcher.dialog.DialogActivity;

import unnamed.IconRenderer;
import unnamed.IconSizeOptionClickListener;

/**
 * Activity to set icon size
 * 
 */
public class IconViewSettingsIconSizeActivity extends DialogActivity implements
        SeekBar.OnSeekBarChangeListener {

    /**
     * Root content view
     */
    private ScrollView contentView;

    /**
     * Default icon size option
     */
    private View defaultOption;

    /**
     * Small icon size option
     */
    private View smallOption;

    /**
     * Large icon size option
     */
    private View largeOption;

    /**
     * Extra options
     */
    private View extraOption;

    /**
     * Default icon size check box
     */
    private RadioButton defaultCheck;

    /**
     * Small icon size check box
     */
    private RadioButton smallCheck;

    /**
     * Large icon size check box
     */
    private RadioButton largeCheck;

    /**
     * Click listener for options
     */
    private View.OnClickListener optionClickListener = new IconSizeOptionClickListener(this);

    /**
     * The icon size type selected by user
     */
    private int selectedType;

    /**
     * The custom icon size chosen by user
     */
    private int chosenSize;

    /**
     * The base size for SeekBar
     */
    private int baseSize;

    // Accessors used by the option click listener
    public static View getDefaultOption(IconViewSettingsIconSizeActivity activity) {
        // These static accessors give IconSizeOptionClickListener access to the private views and
        // to setButton.
        return activity.defaultOption;
    }

    public static Button addButton(IconViewSettingsIconSizeActivity activity, int which,
            CharSequence text) {
        return activity.setButton(which, text);
    }

    public static RadioButton getDefaultCheck(IconViewSettingsIconSizeActivity activity) {
        return activity.defaultCheck;
    }

    public static RadioButton getSmallCheck(IconViewSettingsIconSizeActivity activity) {
        return activity.smallCheck;
    }

    public static View getSmallOption(IconViewSettingsIconSizeActivity activity) {
        return activity.smallOption;
    }

    public static View getLargeOption(IconViewSettingsIconSizeActivity activity) {
        return activity.largeOption;
    }

    public static RadioButton getLargeCheck(IconViewSettingsIconSizeActivity activity) {
        return activity.largeCheck;
    }

    public static View getExtraOption(IconViewSettingsIconSizeActivity activity) {
        return activity.extraOption;
    }

    public static ScrollView getContentView(IconViewSettingsIconSizeActivity activity) {
        return activity.contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = (ScrollView) LayoutInflater.from(this).inflate(
                R.layout.settings_iconview_choose_icon_size, null);

        defaultOption = contentView.findViewById(R.id.icon_size_default);
        defaultOption.setOnClickListener(optionClickListener);
        defaultCheck = (RadioButton) defaultOption.findViewById(R.id.checkbox);

        smallOption = contentView.findViewById(R.id.icon_size_small);
        smallOption.setOnClickListener(optionClickListener);
        smallCheck = (RadioButton) smallOption.findViewById(R.id.checkbox);

        // Only the cancel button (index 1) is added here. Button 0, which saves the size, is added
        // through addButton.
        setCustomContent(contentView);
        setTitle(getString(R.string.settings_icon_size_type));
        setButton(1, getString(R.string.cancel));
        bindViews();
    }

    private void bindViews() {
        // Mode 0 checks small and mode 1 checks default. Any other mode leaves both unchecked.
        selectedType = IconRenderer.getIconSizeMode(this);
        switch (selectedType) {
            case 0:
                smallCheck.setChecked(true);
                break;
            case 1:
                defaultCheck.setChecked(true);
                break;
        }
    }

    @Override
    protected void onButtonClicked(int button) {
        switch (button) {
            case 0:
                // chosenSize is set only when the seek bar is released. Without a drag it keeps
                // its initial 0, and the current or default custom size is saved instead.
                IconRenderer.setCustomIconSize(this,
                        chosenSize > 0 ? chosenSize : IconRenderer.loadCustomIconSize(this));
                setResult(RESULT_OK);
                finish();
                break;

            case 1:
                // The settings screen ignores canceled results, so nothing is refreshed.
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
        // The seek bar progress is an offset from baseSize. For example, progress 10 with baseSize
        // 48 gives 58.
        chosenSize = seekbar.getProgress() + baseSize;
    }
}
