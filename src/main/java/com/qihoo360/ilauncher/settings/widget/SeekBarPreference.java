/*
 * A Preference base that inflates a seek bar layout and keeps a reference to the bar each time the
 * view is bound. When not persistent, it carries the bar's progress through saved instance state.
 * Subclasses reach the bar through getSeekBar after calling super.onBindView.
 */
package com.qihoo360.ilauncher.settings.widget;

import android.content.Context;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import unnamed.LayoutIds2;
import unnamed.ParcelableItem;
import unnamed.ResourceIds;

public class SeekBarPreference extends Preference {

    private SeekBar seekBar;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(LayoutIds2.preference_seekbar_layout);
    }

    /**
     * Returns null until onBindView has run.
     */
    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        seekBar = (SeekBar)view.findViewById(ResourceIds.settings_seekbar);
        // Mirrors the preference's enabled state onto the bar and refreshes its drawables to
        // match.
        seekBar.setEnabled(isEnabled());
        seekBar.refreshDrawableState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the exact ParcelableItem class takes the progress path; subclasses do not. Progress
        // is restored onto the currently bound seek bar; before the first bind there is none.
        if (state == null || !state.getClass().equals(ParcelableItem.class)) {
            super.onRestoreInstanceState(state);

        } else {
            ParcelableItem myState = (ParcelableItem)state;
            super.onRestoreInstanceState(myState.getSuperState());

            if (seekBar != null) {
                seekBar.setProgress(myState.progress);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        // Persistent preferences return only the framework state, so progress is saved only on
        // this path. An unbound bar leaves the progress field unset.
        if (!isPersistent()) {
            final ParcelableItem myState = new ParcelableItem(superState);
            if (seekBar != null) {
                myState.progress = seekBar.getProgress();
            }
            return myState;
        }

        return superState;
    }


}
