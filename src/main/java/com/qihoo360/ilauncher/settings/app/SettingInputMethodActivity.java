/*
 * Shows two buttons for input methods: one opens the system input method settings, and the other
 * brings up the system picker for the current input method. Each click first starts the system
 * screen and then shows a toast that tells the user what to do next.
 */
package com.qihoo360.ilauncher.settings.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.qihoo360.ilauncher.settings.MActivity;

import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.DialogUtils;

/**
 * 输入法信息
 * 
 */
public class SettingInputMethodActivity extends MActivity implements View.OnClickListener {

	private Button checkButton;
	private Button setButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.setting_input_method);

		checkButton = (Button) findViewById(ResourceIds.btn_check_input_method);
		setButton = (Button) findViewById(ResourceIds.btn_set_input_method);
		checkButton.setOnClickListener(this);
		setButton.setOnClickListener(this);

	}

	/**
	 * Matches the clicked view against the two stored buttons, and any other view is ignored.
	 */
	@Override
	public void onClick(View v) {
		// 按下的是检测输入法
		if (v.equals(checkButton)) {
			openInputMethodSettings();
			DialogUtils.showToast(getBaseContext(), getResources().getString(
					ResourceIds2.manage_default_input_method_toast_check_method));
		} else if (v.equals(setButton)) {
			// 如果是选择输入法
			showInputMethodPicker();
			DialogUtils.showToast(getBaseContext(), getResources().getString(
					ResourceIds2.manage_default_input_method_toast_set_method));
		}
	}

	/**
	 * The picker is a system dialog, so the choice is applied by the system and not by this
	 * activity.
	 */
	public void showInputMethodPicker() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showInputMethodPicker();
	}

	/**
	 * Opens the system screen where input methods are enabled or disabled.
	 */
	public void openInputMethodSettings() {
		startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
	}

}
