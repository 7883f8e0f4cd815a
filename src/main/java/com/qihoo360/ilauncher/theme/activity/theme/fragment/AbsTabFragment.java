/*
 * Abstract base giving tab fragments a reload hook and visible-range refresh.
 */
package com.qihoo360.ilauncher.theme.activity.theme.fragment;

import unnamed.BaseFragment;

public abstract class AbsTabFragment extends BaseFragment {

    public abstract void reload();

    public abstract void refreshVisibleRange();
}
