/*
 * A GridView that adds only the two constructors layout inflation uses, so it behaves like the
 * platform grid.
 */
package com.qihoo360.ilauncher.features.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class UserFolderGridView extends GridView {

	public UserFolderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserFolderGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
}
