package com.qihoo360.ilauncher.flywallpaper.activity.fragment;

/**
 * Rank tab fed by the "hots" request type.
 */
public class RankHotsFragment extends WallpaperRankFragment {

    @Override
    public String getRequestType() {
        return "hots";
    }
}
