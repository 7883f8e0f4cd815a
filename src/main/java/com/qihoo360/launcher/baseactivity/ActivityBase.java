/*
 * Adds each activity to the shared ActivityDataManager instance in onCreate and removes it again
 * in onDestroy, so the two calls are paired over the activity's lifetime.
 */
package com.qihoo360.launcher.baseactivity;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ActivityDataManager;

public class ActivityBase extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityDataManager adm = ActivityDataManager.getInstance();
        adm.addActivity(this);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		ActivityDataManager adm = ActivityDataManager.getInstance();
        adm.removeActivity(this);
	}
}
