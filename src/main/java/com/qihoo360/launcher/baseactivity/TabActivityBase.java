/*
 * Does the same for TabActivity subclasses: the activity is added to ActivityDataManager's
 * instance in onCreate and removed in onDestroy.
 */
package com.qihoo360.launcher.baseactivity;

import android.app.TabActivity;
import android.os.Bundle;

import unnamed.ActivityDataManager;

public class TabActivityBase extends TabActivity {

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
