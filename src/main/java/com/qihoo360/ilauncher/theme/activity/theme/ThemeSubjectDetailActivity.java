/*
 * Shows one theme subject: a header with its cover and a paged list of its themes.
 * checkPreconditions accepts the launch only with a non-empty subject id and a subject type of 1
 * or 2. loadData requests "subjectdetail" pages one after another. onDataLoaded builds the title,
 * header and adapter on page 1 and appends later pages to the shared items list. For type 1, a
 * separate "subjects" load on subjectsHandler decides, through handleSubjectInfo, whether a
 * title-bar button is added.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.qihoo360.ilauncher.theme.components.ThemeSubjectOverviewItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.ImageSize;
import unnamed.LayoutIds2;
import unnamed.PriceOverviewAdapter;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.SubjectDetailHandler;
import unnamed.SubjectDetailLoadTask;
import unnamed.SubjectDetailRefreshListener;
import unnamed.SubjectItemClickListener;
import unnamed.ThemeDetail;
import unnamed.ThemeSubjectDetail;
import unnamed.ThemeSubjectPage;
import unnamed.ThemeUtils;

public class ThemeSubjectDetailActivity extends AbsThemeListActivity {

    private View moreLoadingView;

    private PriceOverviewAdapter adapter;

    private ListView listView;

    /**
     * A single list shared with the adapter. Later pages are appended here and the adapter is told
     * to refresh.
     */
    private final List<Object> items = new ArrayList<Object>();

    private String subjectId;

    private int subjectType;

    private ThemeSubjectDetail subject;

    /**
     * Holds the page number from the last ThemeSubjectDetail. A value of 0 means nothing has
     * loaded yet, which selects the first-load paths in loadData and showNetworkError.
     */
    private int currentPage = 0;

    /**
     * Starts at 1 so the first request can go out before the real total is known.
     */
    private int totalPages = 1;

    /**
     * Blocks a second request while one is running. It is cleared on data or on a network error.
     */
    private boolean loading = false;

    private boolean fromPastSubject;

    private Handler subjectsHandler = new SubjectDetailHandler(this);

    /**
     * Static entry points that let helper classes reach the private methods below.
     */
    public static void startSubjectList(ThemeSubjectDetailActivity activity) {
        activity.openSubjectList();
    }

    public static void dispatchSubjectInfo(ThemeSubjectDetailActivity activity, Object info) {
        activity.handleSubjectInfo(info);
    }

    @Override
    protected boolean checkPreconditions() {
        Intent intent = getIntent();
        // A null intent, a missing or empty id, or any type other than 1 or 2 rejects the launch.
        if (intent != null) {
            subjectId = intent.getStringExtra("EXTRA_SUBJECT_ID_KEY");
            if (subjectId == null || subjectId.equals("")) {
                return false;
            }
            fromPastSubject = intent.getBooleanExtra("EXTRA_FROM_PAST_SUBJECT", false);
            subjectType = intent.getIntExtra("EXTRA_SUBJECT_TYPE_KEY", 0);
            switch (subjectType) {
                case 1:
                case 2: {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    protected void initTitleViews() {
        listView = (ListView)findViewById(ResourceIds.list);
        // Type 2 gets a fixed title. Type 1 takes its title from the first page, and unless it was
        // opened from a past subject it also fetches "subjects" page 1 on subjectsHandler.
        switch (subjectType) {
            case 1: {
                if (!fromPastSubject) {
                    showLoading();
                }
                break;
            }
            case 2: {
                setTitle(ResourceIds2.theme_subject_free_limit_title);
                break;
            }
        }
    }

    private void showLoading() {
        // Requests page 1 of the "subjects" list with an empty id, delivered to subjectsHandler
        // rather than to the list's handler.
        listAdapter.loadPage("subjects", 1, "", subjectsHandler);
    }

    private void handleSubjectInfo(Object info) {
        if (info != null && info instanceof ThemeSubjectPage) {
            ThemeSubjectPage subjectList = (ThemeSubjectPage)info;
            List<?> subjects = subjectList.subjects;
            // The button is added only when at least one subject exists.
            if (subjects != null && subjects.size() > 0) {
                addTitleBarButton();
            }
        }
    }

    @Override
    public void loadData() {
        // Example: after page 1 of 3, currentPage is 1 and totalPages is 3, so the next call shows
        // the more-loading row and requests page 2. Once page 3 arrives, 3 < 3 fails and no more
        // requests go out. The first call uses the base loading display instead.
        if (!loading && currentPage < totalPages) {
            if (currentPage == 0) {
                super.loadData();
            } else {
                moreLoadingView.setVisibility(View.VISIBLE);
            }
            loading = true;
            listAdapter.loadPage("subjectdetail", currentPage + 1, subjectId, handler);
        }
    }

    @Override
    public void onDataLoaded(Object info) {
        loading = false;
        moreLoadingView.setVisibility(View.GONE);
        if (info != null && info instanceof ThemeSubjectDetail) {
            subject = (ThemeSubjectDetail)info;
            currentPage = subject.page;
            totalPages = subject.totalPage;
            // Page 1 sets the title, adds the header, fills items and then creates the adapter.
            // The header is added before setAdapter because older ListView versions reject headers
            // added after an adapter is set.
            if (currentPage == 1) {
                applyTitle(subject.name);
                addSubjectHeader(subject);
                addInitialItems(subject);
                hideLoading();
            } else {
                List<ThemeDetail> contents = subject.contents;
                if (contents != null) {
                    // Null contents append nothing, but the adapter still refreshes.
                    items.addAll(contents);
                }
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
        // The base handling runs for every result, including results of other types.
        super.onDataLoaded(info);
    }

    @Override
    public void showNetworkError() {
        loading = false;
        moreLoadingView.setVisibility(View.GONE);
        // A failure before any page has loaded shows the base error view. A failed later page only
        // shows a toast and keeps the rows already displayed.
        if (currentPage == 0) {
            super.showNetworkError();
        } else {
            DialogUtils.showToastResource(this, ResourceIds2.failed);
        }
    }

    private void applyTitle(String title) {
        // Only type 1 takes its title from the data; type 2 keeps the fixed title set in
        // initTitleViews.
        switch (subjectType) {
            case 1: {
                setTitle(title);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void addSubjectHeader(ThemeSubjectDetail subject) {
        View header = getLayoutInflater().inflate(LayoutIds2.theme_subject_detail_list_header, null);
        ThemeSubjectOverviewItem item = (ThemeSubjectOverviewItem)header.findViewById(ResourceIds.item);
        // The cover string is parsed into a size, with 120 and 80 passed as the other arguments.
        // The item's child views are sized before it is bound.
        ImageSize imageSize = ThemeUtils.parseImageSize(subject.cover, 120, 80);
        item.setChildViewSize(imageSize.width, imageSize.height);
        // Added with no data object and as not selectable.
        listView.addHeaderView(header, null, false);
        item.bind(subject);
    }

    private void hideLoading() {
        // Called once, on page 1. It creates the adapter over the shared items list, bound to
        // listView.
        adapter = new PriceOverviewAdapter(this);
        adapter.bindListView(listView);
        adapter.setItemClickListener(new SubjectItemClickListener(this));
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new SubjectDetailLoadTask(this, adapter));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden at start; loadData shows it only for pages after the first.
        moreLoadingView = findViewById(ResourceIds.online_moreloading);
        moreLoadingView.setVisibility(View.GONE);
    }

    private void addTitleBarButton() {
        View buttonLayout = getLayoutInflater().inflate(LayoutIds2.theme_activity_title_bar_button, null);
        View listButton = buttonLayout.findViewById(ResourceIds.button);
        listButton.setOnClickListener(new SubjectDetailRefreshListener(this));
        addWidgetView(buttonLayout);
    }

    private void openSubjectList() {
        Intent intent = new Intent();
        intent.setClass(this, ThemeSubjectListActivity.class);
        startActivity(intent);
    }

    private void addInitialItems(ThemeSubjectDetail subject) {
        List<ThemeDetail> contents = subject.contents;
        if (contents != null) {
            items.addAll(contents);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter exists only after page 1 has loaded, hence the null check.
            adapter.recycle();
        }
    }

}
