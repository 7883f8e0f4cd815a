/*
 * Lists all theme subjects, loading "subjects" pages into one shared items list. loadData fetches
 * the current page, which starts at 1. The first result creates the adapter and records
 * totalPages, and later results are appended followed by a refresh. loadNextPageOf, used by helper
 * classes, advances one page at a time and stops at totalPages.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorResources;
import unnamed.ResourceIds;
import unnamed.SubjectListItemClickListener;
import unnamed.SubjectListLoadTask;
import unnamed.SubjectOverviewAdapter;
import unnamed.ThemeSubjectPage;

public class ThemeSubjectListActivity extends AbsThemeListActivity {

    private ListView listView;

    private SubjectOverviewAdapter adapter;

    private View moreLoadingView;

    private final List<Object> items = new ArrayList<Object>();

    /**
     * The page most recently requested, counted from 1. totalPages stays 0 until the first page
     * arrives.
     */
    private int currentPage = 1;

    private int totalPages;

    private boolean firstPage = true;

    public static void loadNextPageOf(ThemeSubjectListActivity activity) {
        activity.showLoading();
    }

    @Override
    protected boolean checkPreconditions() {
        return true;
    }

    @Override
    protected void initTitleViews() {
        listView = (ListView)findViewById(ResourceIds.list);
        listView.setDivider(getResources().getDrawable(ColorResources.theme_activity_divider_color));
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(new SubjectListItemClickListener(this));
    }

    @Override
    public void loadData() {
        super.loadData();
        hideLoading();
    }

    private void showLoading() {
        // Before the first page arrives, totalPages is 0, so 2 <= 0 fails and nothing loads. With
        // 3 pages, successive calls request pages 2 and 3, and then 4 <= 3 stops further requests.
        if (currentPage + 1 <= totalPages) {
            currentPage++;
            hideLoading();
        }
    }

    private void hideLoading() {
        // Shared by the first load and the next-page path; the result is delivered to handler.
        listAdapter.loadPage("subjects", currentPage, "", handler);
    }

    @Override
    public void onDataLoaded(Object info) {
        if (info != null && info instanceof ThemeSubjectPage) {
            ThemeSubjectPage subjectList = (ThemeSubjectPage)info;
            addItems(subjectList);
            // Only the first result creates the adapter and sets totalPages; totals in later pages
            // are not read.
            if (firstPage) {
                setupAdapter();
                totalPages = subjectList.totalPage;
                firstPage = false;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        super.onDataLoaded(info);
    }

    private void setupAdapter() {
        adapter = new SubjectOverviewAdapter(this);
        adapter.bindListView(listView);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new SubjectListLoadTask(this, adapter));
    }

    private void addItems(ThemeSubjectPage subjectList) {
        // Null subjects add nothing, but the first result still creates the adapter.
        if (subjectList.subjects != null) {
            items.addAll(subjectList.subjects);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moreLoadingView = findViewById(ResourceIds.online_moreloading);
        // Hidden here, and nothing else in this class shows it.
        moreLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null if no page ever loaded.
        if (adapter != null) {
            adapter.recycle();
        }
    }

}
