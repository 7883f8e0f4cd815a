/*
 * Abstract widget that inflates a settings-icon layout into itself and routes taps on its icon to
 * handleClickMainVew, which subclasses implement. If the layout has no btn_icon view, the field
 * stays null and no listener is set.
 */
package com.qihoo360.ilauncher.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.IconView;

import unnamed.ViewProvider;
import unnamed.CellLayoutListener;

public abstract class IconWidgetView extends WidgetView implements
		View.OnClickListener, ViewProvider, CellLayoutListener {
	protected IconView iconView;

	public IconWidgetView(final Activity mainActivity) {
		this(mainActivity, null);
	}

	public IconWidgetView(final Activity mainActivity, final AttributeSet set) {
		super(mainActivity, set);

		inflate(mainActivity, R.layout.toolwidget_settings_icon, this);
		this.iconView = (IconView)this.findViewById(R.id.btn_icon);
		if (this.iconView != null) {
			this.iconView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(final View view) {
		// Passes this widget, not the tapped icon view, to handleClickMainVew.
		this.handleClickMainVew(this);
	}

	@Override
	public abstract void handleClickMainVew(View view);
}
