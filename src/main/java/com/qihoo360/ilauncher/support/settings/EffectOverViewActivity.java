/*
 * Grid of page transition effects whose highlighted entry follows the saved transformation type
 * each time the screen resumes. Back also opens the launcher when the parent activity's intent
 * marks an external caller.
 */
package com.qihoo360.ilauncher.support.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.qihoo360.ilauncher.R;

import unnamed.EffectOverViewAdapter;
import unnamed.LauncherIntents;
import unnamed.LauncherPreferences;

public class EffectOverViewActivity extends Activity {
	
	private EffectOverViewAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effect_overview);
		
		GridView gridview = (GridView) findViewById(R.id.effect_gridview);
		adapter = new EffectOverViewAdapter(this,this);
		gridview.setAdapter(adapter);
	}

	@Override
    protected void onResume() {
        super.onResume();
        if(adapter != null){
            // The type is reset first, and the value then read is passed to the adapter as the
            // selected index.
            LauncherPreferences.resetTransformationType();
        	int index = LauncherPreferences.getTransformationType(getApplicationContext());
        	adapter.selectEffect(index);
        	
        }
    }
	
	@Override
	public void onBackPressed() {
		// A missing parent, a missing parent intent or an absent extra each gives false.
		boolean isFromExteralApk = getParent() != null && getParent().getIntent() != null ? getParent().getIntent().getBooleanExtra("isFromExteralApk", false) : false;
		if (isFromExteralApk) {
			LauncherIntents.openLauncher(getApplicationContext(), null);
		}
		super.onBackPressed();
	}

}
