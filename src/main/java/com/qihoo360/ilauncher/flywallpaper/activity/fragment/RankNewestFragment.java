package com.qihoo360.ilauncher.flywallpaper.activity.fragment;

/**
 * Rank tab fed by the "newest" request type.
 */
public class RankNewestFragment extends WallpaperRankFragment {

    @Override
    public String getRequestType() {
        return "newest";
    }
}
