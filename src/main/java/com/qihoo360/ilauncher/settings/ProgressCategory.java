/*
 * A preference category whose custom header holds a scanning text and a progress bar, shown only
 * while progress is on. setProgress stores the flag and calls notifyChanged, which leads to a
 * rebind. onBindView then applies the flag to both views, using INVISIBLE rather than GONE so the
 * header keeps its size.
 */
package com.qihoo360.ilauncher.settings;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LayoutIds2;
import unnamed.ResourceIds;

public class ProgressCategory extends PreferenceCategory {
    private boolean mProgressVisible = false;

    public ProgressCategory(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The scanning_text and scanning_progress views found in onBindView must exist in this
        // layout.
        setLayoutResource(LayoutIds2.preference_progress_category);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        View textView = view.findViewById(ResourceIds.scanning_text);
        View progressBar = view.findViewById(ResourceIds.scanning_progress);

        // Set the visibility of the items in this custom layout.
        int visibility = mProgressVisible ? View.VISIBLE : View.INVISIBLE;
        textView.setVisibility(visibility);
        progressBar.setVisibility(visibility);
    }

    public void setProgress(boolean progressOn) {
        mProgressVisible = progressOn;
        notifyChanged();
    }
}
