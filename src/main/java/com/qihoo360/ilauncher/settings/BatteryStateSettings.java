package com.qihoo360.ilauncher.settings;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.settings.widget.BatteryView;

import unnamed.BatteryChangeReceiver;
import unnamed.BatteryHandler;
import unnamed.BatteryTipsAdapter;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.StringResources2;

/**
 * Battery screen: the battery view follows the battery broadcasts while the screen is shown, and
 * the tips page through below it.
 */
public class BatteryStateSettings extends MActivity {
    private final Handler handler = new BatteryHandler(this);
    private final BroadcastReceiver batteryReceiver = new BatteryChangeReceiver(this);
    private BatteryView batteryView;
    private String[] tipTexts;
    private String[] tipIconNames;
    private final View[] tipViews = new View[3];

    public static Handler getHandler(BatteryStateSettings settings) {
        return settings.handler;
    }

    public static BatteryView getBatteryView(BatteryStateSettings settings) {
        return settings.batteryView;
    }

    public static String[] getTipTexts(BatteryStateSettings settings) {
        return settings.tipTexts;
    }

    public static String[] getTipIconNames(BatteryStateSettings settings) {
        return settings.tipIconNames;
    }

    public static View[] getTipViews(BatteryStateSettings settings) {
        return settings.tipViews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.battery_state_settings);
        batteryView = (BatteryView) findViewById(ResourceIds.battery_history_chart);
        tipTexts = getResources().getStringArray(StringResources2.battery_state_tips);
        tipIconNames = getResources().getStringArray(StringResources2.battery_state_tip_images);
        ViewPager pager = (ViewPager) findViewById(R.id.battery_tips_pager);
        pager.setAdapter(new BatteryTipsAdapter(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(batteryReceiver);
    }
}
