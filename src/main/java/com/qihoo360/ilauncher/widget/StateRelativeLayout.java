package com.qihoo360.ilauncher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.launcher.view.RelativeLayout;

import unnamed.IconCache2;

/**
 * Every constructor sets the same button background from IconCache2, so inflated and code-built
 * instances look the same.
 */
public class StateRelativeLayout extends RelativeLayout {

	public StateRelativeLayout(Context context, AttributeSet attribute, int defStyle) {
		super(context, attribute, defStyle);
		setBackgroundDrawable(IconCache2.getInstance(context).createButtonBackground());
	}

	public StateRelativeLayout(Context context, AttributeSet attribute) {
		super(context, attribute);
		setBackgroundDrawable(IconCache2.getInstance(context).createButtonBackground());
	}

	public StateRelativeLayout(Context context) {
		super(context);
		setBackgroundDrawable(IconCache2.getInstance(context).createButtonBackground());
	}

}
