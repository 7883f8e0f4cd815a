/*
 * Receives broadcasts but does nothing with any intent delivered to it.
 */
package com.qihoo360.ilauncher.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SDCardStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
