/*
 * Works only as a redirect: on creation it closes itself and starts the ThemeStoreMain activity by
 * class name, passing a ROUTE extra of 2.
 */
package com.qihoo360.ilauncher.ui.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WallpaperChooser extends Activity {
    public WallpaperChooser() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only marks the activity to close, so the intent below is still started.
        finish();
        Intent intent = new Intent();
        intent.setClassName(this, "com.qihoo360.ilauncher.theme.activity.ThemeStoreMain");
        intent.putExtra("ROUTE", 2);
        startActivity(intent);
    }
}
