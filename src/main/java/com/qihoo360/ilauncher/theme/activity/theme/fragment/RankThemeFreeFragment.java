/*
 * Online theme list that pages with the fixed request type "freeHots"; all else inherited.
 */
package com.qihoo360.ilauncher.theme.activity.theme.fragment;

public class RankThemeFreeFragment extends AbsOnlineThemeFragment {
    private String requestType = "freeHots";

    @Override
    public String getRequestType() {
        return requestType;
    }
}
