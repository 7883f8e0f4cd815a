/*
 * Online theme list that pages with the fixed request type "newest"; all else inherited.
 */
package com.qihoo360.ilauncher.theme.activity.theme.fragment;

public class RankThemeLastFragment extends AbsOnlineThemeFragment {
    private String requestType = "newest";

    @Override
    public String getRequestType() {
        return requestType;
    }
}
