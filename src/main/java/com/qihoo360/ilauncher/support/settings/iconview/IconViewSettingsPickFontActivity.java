/*
 * Font picker dialog that keeps a font list, empty at creation, and a selected index starting at
 * 0; its onCreate only runs the DialogActivity setup.
 */
package com.qihoo360.ilauncher.support.settings.iconview;

import android.os.Bundle;

import com.qihoo360.launcher.dialog.DialogActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FontSource;

/**
 * An activity to pick font.
 * 
 */
public class IconViewSettingsPickFontActivity extends DialogActivity {

    /**
     * Available font list
     */
    private List<FontSource> fonts = new ArrayList<FontSource>();

    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
