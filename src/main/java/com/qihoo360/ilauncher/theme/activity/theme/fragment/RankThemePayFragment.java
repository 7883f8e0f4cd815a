/*
 * Online theme list that pages with the fixed request type "chargeHots"; all else inherited.
 */
package com.qihoo360.ilauncher.theme.activity.theme.fragment;

public class RankThemePayFragment extends AbsOnlineThemeFragment {
    private String requestType = "chargeHots";

    @Override
    public String getRequestType() {
        return requestType;
    }
}
