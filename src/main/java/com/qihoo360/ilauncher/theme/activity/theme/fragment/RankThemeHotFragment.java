/*
 * Online theme list that pages with the fixed request type "hots"; all else inherited.
 */
package com.qihoo360.ilauncher.theme.activity.theme.fragment;

public class RankThemeHotFragment extends AbsOnlineThemeFragment {
    private String requestType = "hots";

    @Override
    public String getRequestType() {
        return requestType;
    }
}
