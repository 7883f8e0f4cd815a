/*
 * Preference row whose summary text is drawn in the font chosen in preferences, falling back to
 * the default font source if that fails. refreshFont triggers a rebind through notifyChanged.
 */
package com.qihoo360.ilauncher.support.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.launcher.preference.Preference;

import unnamed.FontSource;

public class FontPreference extends Preference {

    public FontPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView summaryView = (TextView) view.findViewById(android.R.id.summary);

        // Any exception switches to the default font source, and if that also throws, the summary
        // keeps its current typeface.
        try {
            summaryView.setTypeface(FontSource.fromPreferences(getContext()).createTypeface());
        } catch (Exception e) {
            try {
                summaryView.setTypeface(FontSource.getDefault(getContext()).createTypeface());
            } catch (Exception e2) {
            }
        }
    }

    public void refreshFont() {
        notifyChanged();
    }

}
