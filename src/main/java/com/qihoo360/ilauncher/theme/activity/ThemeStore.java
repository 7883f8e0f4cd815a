/*
 * Forwards to ThemeStoreMain: onCreate starts it with a plain explicit intent and then finishes,
 * so this activity does not remain open.
 */
package com.qihoo360.ilauncher.theme.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ThemeStore extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ThemeStoreMain.class);
        startActivity(intent);
        finish();
    }
}
