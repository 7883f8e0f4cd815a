/*
 * Applies the same pairing to support-library FragmentActivity subclasses: the activity is added
 * to the ActivityDataManager instance after creation and removed after destruction.
 */
package com.qihoo360.launcher.baseactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import unnamed.ActivityDataManager;

public class FragmentActivityBase extends FragmentActivity {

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
