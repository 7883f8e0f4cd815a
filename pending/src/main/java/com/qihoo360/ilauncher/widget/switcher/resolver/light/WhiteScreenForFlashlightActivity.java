package com.qihoo360.ilauncher.widget.switcher.resolver.light;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import unnamed.FlashlightScreenHandler;

/**
 * The flashlight of a device without one: a white screen at full brightness; a tap closes it.
 */
public class WhiteScreenForFlashlightActivity extends Activity implements View.OnClickListener {

    private Handler handler;

    public static Handler getHandler(WhiteScreenForFlashlightActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View screen = new View(this);
        screen.setBackgroundColor(Color.WHITE);
        screen.setOnClickListener(this);
        setContentView(screen);
        handler = new FlashlightScreenHandler(this);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
