package com.qihoo360.ilauncher.widget.switcher.resolver.light;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import unnamed.FlashlightScreenHandler;

/**
 * The flashlight switcher's fallback when no flash can be opened: a full-screen white window,
 * raised to full brightness by its handler once it is in front (FlashlightScreenHandler, message 1).
 */
public class WhiteScreenForFlashlightActivity extends Activity {
    private final Handler handler = new FlashlightScreenHandler(this);

    public static Handler getHandler(WhiteScreenForFlashlightActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View white = new View(this);
        white.setBackgroundColor(Color.WHITE);
        setContentView(white);
        handler.sendEmptyMessage(1);
    }
}
