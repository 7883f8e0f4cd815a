/*
 * Shows online recommendations with a banner strip as the list header. Its loadMore fetches
 * banners first and switches to the inherited paging only once bannersLoaded is set from outside,
 * so the request made by onCreateView asks for banners. Banner results come back through
 * runFillBanners, which adds clickable banner views. Clicks route through runOpenBanner to a
 * subject, rank or single-theme screen, depending on the subject type.
 */
package com.qihoo360.ilauncher.theme.activity.theme.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeOnlineDetailActivity;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeRankActivity;
import com.qihoo360.ilauncher.theme.activity.theme.ThemeSubjectDetailActivity;
import com.qihoo360.ilauncher.theme.components.BannersView;

import java.util.List;

import unnamed.BannerClickListener;
import unnamed.BannerResultHandler;
import unnamed.LayoutIds2;
import unnamed.ResourceIds;
import unnamed.StorePaths;
import unnamed.SubjectType;
import unnamed.ThemeSubjectEntry;
import unnamed.ThemeSubjectList;

public class OnlineThemeFragment extends AbsOnlineThemeFragment {

    private BannersView bannersView;
    /**
     * Kept so openBanner can send the raw banner JSON when a single-theme banner is clicked.
     */
    private ThemeSubjectList bannerResult;
    private boolean bannersLoading = false;
    private boolean bannersLoaded = false;

    // Accessors used by the helper classes outside this package
    public static void runOpenBanner(OnlineThemeFragment fragment, ThemeSubjectEntry bannerItem) {
        fragment.openBanner(bannerItem);
    }

    public static void runFillBanners(OnlineThemeFragment fragment, ThemeSubjectList list) {
        fragment.fillBanners(list);
    }

    public static boolean setBannersLoaded(OnlineThemeFragment fragment, boolean loaded) {
        fragment.bannersLoaded = loaded;
        return loaded;
    }

    public static boolean setBannersLoading(OnlineThemeFragment fragment, boolean loading) {
        fragment.bannersLoading = loading;
        return loading;
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the list so its layout params fit, but not attached; the base class
        // adds it as a header.
        View header = inflater.inflate(LayoutIds2.theme_online_overview_banners, container, false);
        bannersView = (BannersView) header.findViewById(ResourceIds.banners);
        bannersView.setLocalCacheDir(StorePaths.BANNER_DIR);
        return header;
    }

    @Override
    public void loadMore() {
        if (!bannersLoaded) {
            loadBanners();
        } else {
            super.loadMore();
        }
    }

    private void loadBanners() {
        // Both flags stop a second banner request while one is in flight or after one has
        // succeeded.
        if (!bannersLoading && !bannersLoaded) {
            showLoading();
            bannersLoading = true;
            // Banners use page 0 and their own result handler instead of the fragment's handler.
            themeLoader.loadPage("banners", 0, "", new BannerResultHandler(this));
        }
    }

    private void fillBanners(ThemeSubjectList list) {
        bannerResult = list;
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<ThemeSubjectEntry> banners = list.subjects;
        BannerClickListener onItemClicked = new BannerClickListener(this);

        for (int i = 0; i < banners.size(); i++) {
            // Stops at the last index when it is even, so an odd count drops the final banner: 5
            // banners add indices 0 to 3, 4 banners add all four, and 1 banner adds none.
            if (i == banners.size() - 1 && i % 2 == 0) {
                break;
            }
            ThemeSubjectEntry bannerItem = banners.get(i);
            View view = inflater.inflate(LayoutIds2.theme_online_overview_banner_item, bannersView, false);
            view.setTag(bannerItem);
            view.setOnClickListener(onItemClicked);
            bannersView.addView(view);
        }

        // Called even when no banner view was added.
        bannersView.loadChildImages();
    }

    private void openBanner(ThemeSubjectEntry bannerItem) {
        // NORMAL and LIMITFREE both open the subject screen, differing only in subject type 1 or
        // 2; any other type does nothing.
        if (bannerItem.subjectType == SubjectType.NORMAL) {
            Intent i = new Intent(activity, ThemeSubjectDetailActivity.class);
            i.putExtra("EXTRA_SUBJECT_ID_KEY", bannerItem.subjectId);
            i.putExtra("EXTRA_SUBJECT_TYPE_KEY", 1);
            activity.startActivity(i);
        } else if (bannerItem.subjectType == SubjectType.SINGLE) {
            // A single-theme banner without a theme object does nothing; otherwise the subject id
            // and raw JSON go out with request type banners.
            if (bannerItem.theme != null) {
                Intent i = new Intent(activity, ThemeOnlineDetailActivity.class);
                i.putExtra("EXTRA_KEY_ID", bannerItem.subjectId);
                i.putExtra("EXTRA_KEY_DATA", bannerResult.rawJson);
                i.putExtra("REQUEST_TYPE", "banners");
                activity.startActivity(i);
            }
        } else if (bannerItem.subjectType == SubjectType.RANK) {
            Intent i = new Intent(activity, ThemeRankActivity.class);
            activity.startActivity(i);
        } else if (bannerItem.subjectType == SubjectType.LIMITFREE) {
            Intent i = new Intent(activity, ThemeSubjectDetailActivity.class);
            i.putExtra("EXTRA_SUBJECT_ID_KEY", bannerItem.subjectId);
            i.putExtra("EXTRA_SUBJECT_TYPE_KEY", 2);
            activity.startActivity(i);
        }
    }

    @Override
    public String getRequestType() {
        return "recommendations";
    }

    @Override
    public void refreshVisibleRange() {
        if (adapter != null && listView != null) {
            // Converts list positions to adapter rows. With one header, first 0 and last 5 give 0
            // to 4, and first 3 and last 8 give 2 to 7. When only the header is visible, last 0
            // gives -1 and both ends become -1.
            int headerCount = listView.getHeaderViewsCount();
            int adapterSrc = listView.getFirstVisiblePosition();
            int adapterEnd = listView.getLastVisiblePosition() - headerCount;
            int adapterBas = adapterEnd >= 0 ? adapterSrc - headerCount >= 0 ? adapterSrc - headerCount : 0 : -1;
            adapter.setVisibleRange(adapterBas, adapterEnd >= 0 ? adapterEnd : -1);
        }
    }

    @Override
    public void reload() {
        // Rows are refreshed even when the base reload did not retry.
        super.reload();
        if (adapter != null && listView != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Banners are released before the base class tears down the view.
        if (bannersView != null) {
            bannersView.release();
        }
        super.onDestroyView();
    }
}
