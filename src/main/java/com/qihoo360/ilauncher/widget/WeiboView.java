/*
 * A placeholder keyed by getWeiboWidgetKey, with a fixed label and an empty click handler, plus a
 * static check for an intent flag.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboView extends AdWidgetView {

	public WeiboView(Activity activity) {
		super(activity, getWeiboWidgetKey());
	}

	public String getLabel() {
		return "AdWidgetWeiboView";
	}

	@Override
	public void handleClick() {
	}

	public static boolean isStartedFromExternalWeibo(Context context,
			Intent intent) {
		// A null intent and an intent without the extra both give false.
		if (intent == null)
			return false;
		return intent.getBooleanExtra("EXTRA_START_FROM_EXTERNAL_WEIBO",
				false);
	}

	public static String getWeiboWidgetKey() {
		return "net.renrira.launcher.widget.weibo";
	}

}
