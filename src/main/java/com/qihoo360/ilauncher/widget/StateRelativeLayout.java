/*
 * A relative layout whose background is a button background created by the shared IconLabelCache
 * instance for the given context.
 */
package com.qihoo360.ilauncher.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo360.launcher.view.RelativeLayout;

import unnamed.IconLabelCache;

/**
 * Every constructor sets the same button background from IconLabelCache, so inflated and code-built
 * instances look the same.
 */
public class StateRelativeLayout extends RelativeLayout {

	public StateRelativeLayout(Context context, AttributeSet attribute, int defStyle) {
		super(context, attribute, defStyle);
		// Set after the super constructor, so it replaces any background that attributes or a
		// style applied there. Each instance gets its own createButtonBackground result.
		setBackgroundDrawable(IconLabelCache.getInstance(context).createButtonBackground());
	}

	public StateRelativeLayout(Context context, AttributeSet attribute) {
		super(context, attribute);
		setBackgroundDrawable(IconLabelCache.getInstance(context).createButtonBackground());
	}

	public StateRelativeLayout(Context context) {
		super(context);
		setBackgroundDrawable(IconLabelCache.getInstance(context).createButtonBackground());
	}

}
