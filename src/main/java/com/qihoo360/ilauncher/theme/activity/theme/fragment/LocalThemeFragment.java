/*
 * Shows the themes on the device in a list with a header that depends on login state, and marks
 * the theme in use. onCreate sets up the shared managers and a TaskQueue tied to the handler.
 * onCreateView registers broadcast receivers, loads the theme list and posts a start message to
 * the handler. Helper classes outside the package drive the rest through the static accessors:
 * they change login state, rebuild the header, reload themes and fetch account info.
 * onActivityResult handles returns from the store and the switch screen, and onDestroy unregisters
 * receivers, stops the queue and recycles theme items.
 */
package com.qihoo360.ilauncher.theme.activity.theme.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.theme.activity.theme.ThemePurchasedHistoryActivity;
import com.qihoo360.launcher.view.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfoRefreshCallback;
import unnamed.AccountInfoStartCallback;
import unnamed.AnimationIds;
import unnamed.BaseFragment;
import unnamed.ImageOverviewAdapter;
import unnamed.LauncherPreferences;
import unnamed.LayoutIds2;
import unnamed.LocalThemeHandler;
import unnamed.LocalThemeItemClickListener;
import unnamed.LocalThemeReceiver;
import unnamed.LocalThemeScrollListener;
import unnamed.LoginHeaderClickListener;
import unnamed.NotLoginHeaderClickListener;
import unnamed.PrefsUtils;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.TaskQueue;
import unnamed.ThemeItem2;
import unnamed.ThemeLists;
import unnamed.ThemeManager;
import unnamed.ThemeUpdateManager;
import unnamed.ThemeUtils2;
import unnamed.UserInfo;

public class LocalThemeFragment extends BaseFragment {
    /**
     * Request code for the store opened by openLogin; its OK result carries the account extras
     * read in onActivityResult.
     */
    private static final int REQUEST_THEME_STORE = 9;
    /**
     * An OK result under this code with theme_state_changed set triggers a fresh account fetch.
     */
    private static final int REQUEST_THEME_SWITCH = 11;

    /**
     * Broadcast actions that registerReceivers listens for.
     */
    private static class Names {
        public static final String PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";
        public static final String THEME_APPLY = "ilauncher_action_theme_apply";
        public static final String THEME_ZIP_ADDED = "theme_zip_added";
    }

    private LinearLayout loadingLayout;
    private View loadingImage;

    private ListView listView;
    private ImageOverviewAdapter adapter;

    /**
     * Holds cached themes first, then all local ones; it is set to null in onDestroy, so nothing
     * may use it after that.
     */
    private ArrayList<ThemeItem2> themes = new ArrayList<ThemeItem2>();

    private ThemeUpdateManager themeManager;
    private ThemeManager accountManager;
    private View headerView;
    private boolean loggedIn = false;
    private LayoutInflater inflater;
    private BroadcastReceiver packageReceiver;
    /**
     * Read from launcher preferences on each load and used as the adapter's selected key.
     */
    private String inUsingId;
    private TaskQueue themeObserver;
    private UserInfo userInfo;
    private boolean firstShow = true;
    private Activity activity;

    /**
     * Shared with the TaskQueue and passed to fetchUpdates, so their results come back as messages
     * here.
     */
    private final Handler handler = new LocalThemeHandler(this);

    // Accessors used by the helper classes outside this package
    public static Activity activityOf(LocalThemeFragment fragment) {
        return fragment.activity;
    }

    public static String setInUsingId(LocalThemeFragment fragment, String inUsingId) {
        fragment.inUsingId = inUsingId;
        return inUsingId;
    }

    public static UserInfo setUserInfo(LocalThemeFragment fragment, UserInfo userInfo) {
        fragment.userInfo = userInfo;
        return userInfo;
    }

    public static boolean setLoggedIn(LocalThemeFragment fragment, boolean loggedIn) {
        fragment.loggedIn = loggedIn;
        return loggedIn;
    }

    public static ImageOverviewAdapter adapterOf(LocalThemeFragment fragment) {
        return fragment.adapter;
    }

    public static boolean setFirstShow(LocalThemeFragment fragment, boolean firstShow) {
        fragment.firstShow = firstShow;
        return firstShow;
    }

    public static Handler handlerOf(LocalThemeFragment fragment) {
        return fragment.handler;
    }

    public static void runFetchAccountInfo(LocalThemeFragment fragment) {
        fragment.fetchAccountInfo();
    }

    public static void runRefreshHeader(LocalThemeFragment fragment) {
        fragment.refreshHeader();
    }

    public static ArrayList themesOf(LocalThemeFragment fragment) {
        return fragment.themes;
    }

    public static String inUsingIdOf(LocalThemeFragment fragment) {
        return fragment.inUsingId;
    }

    public static void runLoadLocalThemes(LocalThemeFragment fragment) {
        fragment.loadLocalThemes();
    }

    public static boolean isLoggedIn(LocalThemeFragment fragment) {
        return fragment.loggedIn;
    }

    public static boolean isFirstShow(LocalThemeFragment fragment) {
        return fragment.firstShow;
    }

    public static void runOpenPurchasedHistory(LocalThemeFragment fragment) {
        fragment.openPurchasedHistory();
    }

    public static void runOpenLogin(LocalThemeFragment fragment) {
        fragment.openLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        themeManager = ThemeUpdateManager.getInstance(activity.getApplicationContext());
        accountManager = ThemeManager.getInstance(activity.getApplicationContext());
        themeObserver = new TaskQueue(handler);

        ThemeUtils2.createThemeDirectories(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Receivers are registered on each view creation and unregistered only in onDestroy.
        registerReceivers();

        View layout = inflater.inflate(LayoutIds2.theme_overview_list, container, false);

        loadingLayout = (LinearLayout) layout.findViewById(ResourceIds.local_loading);
        loadingImage = layout.findViewById(ResourceIds.local_loading_image);

        listView = (ListView) layout.findViewById(ResourceIds.local_theme_overview_list);
        // The adapter must exist before loadLocalThemes runs, because that method sets its
        // selected key.
        adapter = new ImageOverviewAdapter(activity, themeObserver);

        adapter.setItemClickListener(new LocalThemeItemClickListener(this));

        adapter.bindListView(listView);
        loadLocalThemes();
        // The adapter gets its items here but is attached to listView only in refreshHeader, so
        // rows appear once the header is built.
        adapter.setItems(themes);

        // An unset THEME_VERSION reads as 0 and takes the first branch, posting message 1 after
        // 500 ms; stored values of 16 or more post message 4 at once.
        if (PrefsUtils.getInt(activity, "THEME_VERSION", 0) < 16) {
            handler.sendEmptyMessageDelayed(1, 500L);
        } else {
            handler.sendEmptyMessage(4);
        }
        return layout;
    }

    private void loadLocalThemes() {
        themes.clear();
        List<ThemeItem2> cachedThemes = ThemeLists.listCached(activity);
        List<ThemeItem2> localThemes = ThemeLists.listAll(activity.getApplicationContext());
        // The two lists are joined without a duplicate check, so a theme present in both appears
        // twice.
        themes.addAll(cachedThemes);
        themes.addAll(localThemes);
        // The theme in use is marked, and its id goes to the detail screen.
        inUsingId = LauncherPreferences.getCurrentThemeId(activity);
        adapter.setSelectedKey(inUsingId);

        if (themeManager.shouldUpdate()) {
            List<String> codeNames = new ArrayList<String>();
            for (ThemeItem2 item : themes) {
                // Skips empty names; a null name still gets added, since equals on null returns
                // false.
                if (!"".equals(item.getName())) {
                    codeNames.add(item.getName());
                }
            }
            // Update results go to handler rather than being returned.
            themeManager.fetchUpdates(codeNames, handler);
        }
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        if (loadingImage != null) {
            // A new rotate animation is loaded on each call, and hideLoading clears it.
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(activity, AnimationIds.rotate);
            loadingImage.startAnimation(hyperspaceJumpAnimation);
        }
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
    }

    private void fetchAccountInfo() {
        accountManager.loadThemeList(new AccountInfoRefreshCallback(this));
    }

    private void registerReceivers() {
        if (packageReceiver == null) {
            // The same receiver instance serves both filters and every registration.
            packageReceiver = new LocalThemeReceiver(this);
        }
        IntentFilter packageFilter = new IntentFilter(Names.PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and a filter with a data scheme matches
        // only intents with such data. The theme actions therefore get a second filter without a
        // scheme.
        packageFilter.addDataScheme("package");
        activity.registerReceiver(packageReceiver, packageFilter);

        IntentFilter themeFilter = new IntentFilter(Names.THEME_APPLY);
        themeFilter.addAction(Names.THEME_ZIP_ADDED);
        activity.registerReceiver(packageReceiver, themeFilter);
    }

    private void unregisterReceivers() {
        if (packageReceiver != null) {
            // A single unregisterReceiver call removes this receiver from both filters registered
            // above.
            activity.unregisterReceiver(packageReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Account info is requested on every start, not only the first.
        accountManager.loadThemeList(new AccountInfoStartCallback(this));
    }

    private void refreshHeader() {
        // Header and adapter are detached and reattached because older ListView versions need
        // addHeaderView before setAdapter.
        listView.removeHeaderView(headerView);
        listView.setAdapter(null);
        // The logged-in header needs both the flag and a user; if either is missing, the login
        // prompt header is used.
        if (loggedIn && userInfo != null) {
            headerView = inflater.inflate(LayoutIds2.theme_overview_list_header_login, null, false);
            TextView txtUserName = (TextView) headerView.findViewById(ResourceIds.theme_overview_list_header_user_name);
            TextView txtUserRecord = (TextView) headerView.findViewById(ResourceIds.theme_overview_list_header_user_record);
            txtUserName.setText(userInfo.getUserName());
            txtUserRecord.setText(getString(ResourceIds2.theme_overview_list_header_record_info));

            headerView.findViewById(ResourceIds.theme_overview_list_header_container).setOnClickListener(new LoginHeaderClickListener(this));
        } else {
            headerView = inflater.inflate(LayoutIds2.theme_overview_list_header_not_login, null, false);
            TextView txtLoginBtn = (TextView) headerView.findViewById(ResourceIds.theme_overview_list_header_btn);
            txtLoginBtn.setOnClickListener(new NotLoginHeaderClickListener(this));
        }
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // Each header rebuild rebinds the adapter and installs a new scroll listener for the
        // current list setup.
        adapter.bindListView(listView);
        listView.setOnScrollListener(new LocalThemeScrollListener(this, adapter));
    }

    private void openPurchasedHistory() {
        Intent i = new Intent();
        i.setClass(activity, ThemePurchasedHistoryActivity.class);
        i.putExtra("EXT_USER_INFO", userInfo);
        try {
            // Started with request code 10; if the launch fails, the exception is swallowed and
            // nothing is shown.
            activity.startActivityForResult(i, 10);
        } catch (Exception ex) {
            // launch failures are ignored
        }
    }

    private void openLogin() {
        // The store's result returns under REQUEST_THEME_STORE and leads on to
        // openPurchasedHistory.
        ThemeUtils2.startThemeStore(activity, REQUEST_THEME_STORE);
    }

    private void stopThemeObserver() {
        if (themeObserver != null) {
            themeObserver.shutdown();
        }
    }

    private void releaseThemes() {
        if (themes != null) {
            // Recycles each non-null item before dropping the list, leaving themes null.
            for (ThemeItem2 item : themes) {
                if (item != null) {
                    item.recycle();
                }
            }
            themes.clear();
        }
        themes = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Receivers and the task queue are stopped before the theme list is released and set to
        // null.
        unregisterReceivers();
        stopThemeObserver();
        releaseThemes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_THEME_SWITCH) {
            if (resultCode == Activity.RESULT_OK) {
                // data is read without a null check, so an OK result here is expected to carry an
                // Intent.
                boolean changed = data.getBooleanExtra("theme_state_changed", false);
                if (changed) {
                    fetchAccountInfo();
                }
            }
        } else if (requestCode == REQUEST_THEME_STORE) {
            if (resultCode == Activity.RESULT_OK) {
                final String userName = data.getStringExtra("username");
                String qid = data.getStringExtra("qid");
                String Q = data.getStringExtra("Q");
                String T = data.getStringExtra("T");
                // The account extras become a new UserInfo with the flag true and the purchased
                // history opens straight away; loggedIn is not changed here.
                userInfo = new UserInfo(userName, qid, Q, T, true);
                openPurchasedHistory();
            }
        }
    }
}
