/*
 * Lists the themes a signed-in user has bought, with logout, login and go-shopping paths. onCreate
 * reads the user from the intent and, when the network is up, posts message -65521 with arg1 1 to
 * the PurchasedHistoryHandler. Results come back through dispatchResult into handleResult: request
 * type 11 fills or updates the list, 12 shows the reload control, and 13 handles user errors.
 * Helper classes work on the same private fields through the static accessors. A successful login
 * in onActivityResult swaps in a new UserInfo and posts the same message again. finish reports the
 * loggedOut and goShopping flags to the caller.
 */
package com.qihoo360.ilauncher.theme.activity.theme;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.ilauncher.theme.components.OnlineLoadingView;
import com.qihoo360.launcher.activity.AbsThemeActivity;

import java.util.List;

import unnamed.DeviceUtil;
import unnamed.IconGrid;
import unnamed.LauncherServiceManager;
import unnamed.LayoutIds2;
import unnamed.PurchasedHistoryActionListener;
import unnamed.PurchasedHistoryBackListener;
import unnamed.PurchasedHistoryClearClickListener;
import unnamed.PurchasedHistoryHandler;
import unnamed.PurchasedHistoryLoadingListener;
import unnamed.PurchasedHistoryScrollListener;
import unnamed.PurchasedThemeAdapter;
import unnamed.PurchasedUserCheckCallback;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StringPair;
import unnamed.ThemeDetail;
import unnamed.ThemeItem2;
import unnamed.ThemeManager;
import unnamed.ThemeRepository;
import unnamed.ThemeUtils2;
import unnamed.ThemeZipAddedReceiver;
import unnamed.UserInfo;

public class ThemePurchasedHistoryActivity extends AbsThemeActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared listener for the title-bar button, whose text initTitleViews sets to the logout
     * string.
     */
    private final View.OnClickListener logoutListener = new PurchasedHistoryClearClickListener(this);

    private ProgressDialog progressDialog;

    private View failedView;

    private TextView loadingView;

    private ListView listView;

    private View titleBarView;

    private View moreLoadingView;

    private PurchasedThemeAdapter adapter;

    private OnlineLoadingView onlineLoadingView;

    /**
     * Assigned only through setRequest, which is called from outside this class.
     */
    private ThemeRepository request;

    private BroadcastReceiver receiver;
    
    /**
     * Set after a successful login here or through setLoggedOut. finish then adds "LogedOut" to
     * the result.
     */
    private boolean loggedOut = false;

    private boolean goShopping = false;

    private UserInfo userInfo;

    /**
     * Purchased items as stored through setPurchasedThemes. isPurchased searches this list, and
     * while it is null nothing counts as purchased.
     */
    private List<ThemeItem2> purchasedThemes = null;

    /**
     * Receives the load message posted from onCreate and from onActivityResult.
     */
    private final Handler handler = new PurchasedHistoryHandler(this);

    private boolean loadingDisabled = false;

    /**
     * Static accessors follow. Each setter stores the value and returns it, and the dispatch
     * methods forward to private methods, so collaborating classes can act on this activity's
     * state.
     */
    public static ThemeRepository setRequest(ThemePurchasedHistoryActivity activity, ThemeRepository request) {
        activity.request = request;
        return request;
    }

    public static ProgressDialog setProgressDialog(ThemePurchasedHistoryActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    public static Handler getHandler(ThemePurchasedHistoryActivity activity) {
        return activity.handler;
    }

    public static List setPurchasedThemes(ThemePurchasedHistoryActivity activity, List purchasedThemes) {
        activity.purchasedThemes = purchasedThemes;
        return purchasedThemes;
    }

    public static UserInfo setUserInfo(ThemePurchasedHistoryActivity activity, UserInfo userInfo) {
        activity.userInfo = userInfo;
        return userInfo;
    }

    public static void dispatchResult(ThemePurchasedHistoryActivity activity, int requestType, Object info) {
        activity.handleResult(requestType, info);
    }

    public static boolean checkPurchased(ThemePurchasedHistoryActivity activity, Context context, ThemeDetail localItem) {
        return activity.isPurchased(context, localItem);
    }

    public static boolean setLoggedOut(ThemePurchasedHistoryActivity activity, boolean loggedOut) {
        activity.loggedOut = loggedOut;
        return loggedOut;
    }

    public static ProgressDialog getProgressDialog(ThemePurchasedHistoryActivity activity) {
        return activity.progressDialog;
    }

    public static boolean setGoShopping(ThemePurchasedHistoryActivity activity, boolean goShopping) {
        activity.goShopping = goShopping;
        return goShopping;
    }

    public static PurchasedThemeAdapter getAdapter(ThemePurchasedHistoryActivity activity) {
        return activity.adapter;
    }

    public static ListView getListView(ThemePurchasedHistoryActivity activity) {
        return activity.listView;
    }

    public static TextView getLoadingView(ThemePurchasedHistoryActivity activity) {
        return activity.loadingView;
    }

    public static void hideMoreLoadingOf(ThemePurchasedHistoryActivity activity) {
        activity.hideMoreLoading();
    }

    public static OnlineLoadingView getOnlineLoadingView(ThemePurchasedHistoryActivity activity) {
        return activity.onlineLoadingView;
    }

    public static ThemeRepository getRequest(ThemePurchasedHistoryActivity activity) {
        return activity.request;
    }

    public static UserInfo getUserInfo(ThemePurchasedHistoryActivity activity) {
        return activity.userInfo;
    }

    public static boolean isLoadingDisabled(ThemePurchasedHistoryActivity activity) {
        return activity.loadingDisabled;
    }

    public static void showMoreLoadingOf(ThemePurchasedHistoryActivity activity) {
        activity.showMoreLoading();
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds2.theme_purchased_history;
    }

    private View initTitleViews() {
        // Inflated without a parent, and attached by addWidgetView in onCreate. It is kept in
        // titleBarView so handleResult can show or hide it.
        View layout = getLayoutInflater().inflate(LayoutIds2.theme_activity_title_bar_button, null);
        View logout = layout.findViewById(ResourceIds.button);
        ((TextView)logout).setText(ResourceIds2.theme_user_logout);
        logout.setOnClickListener(logoutListener);
        this.titleBarView = layout;
        return layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View layout = initTitleViews();
        addWidgetView(layout);

        listView = (ListView)findViewById(ResourceIds.theme_purchased_list);
        moreLoadingView = findViewById(ResourceIds.online_moreloading);
        loadingView = (TextView)findViewById(ResourceIds.theme_purchased_loading);
        failedView = findViewById(ResourceIds.theme_purchased_get_failed);

        // This local OnlineLoadingView shadows the loadingView field, which is a TextView. Below,
        // this.loadingView is the text view and loadingView is the online one.
        OnlineLoadingView loadingView = (OnlineLoadingView)findViewById(ResourceIds.online_loading_view);
        loadingView.bindViews();
        // bindViews runs before the button listener is set. The view is then kept in
        // onlineLoadingView for handleResult.
        loadingView.setButtonClickListener(new PurchasedHistoryLoadingListener(this, loadingView));
        onlineLoadingView = loadingView;

        Intent intent = getIntent();
        userInfo = intent.getParcelableExtra("EXT_USER_INFO");

        failedView.setVisibility(View.GONE);

        // Without user info, a notification launch checks the user asynchronously through
        // ThemeManager with the intent's qid, and returns without posting a load. Without the
        // notification flag, the activity shows an error toast and finishes.
        if (userInfo == null) {
            boolean isNotification = intent.getBooleanExtra("EXT_NOTIFICATION", false);
            String qid = intent.getStringExtra("qid");
            if (isNotification) {
                ThemeManager themeMgr = ThemeManager.getInstance(this.getApplicationContext());
                themeMgr.loadThemeList(new PurchasedUserCheckCallback(this, qid));
                return;
            } else {
                Toast.makeText(this, ResourceIds2.theme_purchased_history_show_no_user_info_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        // When online, the list stays hidden behind the text loading view until handleResult shows
        // it. When offline, only the reload control is shown.
        if (DeviceUtil.isNetworkConnected(this)) {
            listView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
            loadingView.hideLoading();

            // The same message, with arg1 set to 1, is posted again by onActivityResult after a
            // login.
            Message msg = handler.obtainMessage(-65521);
            msg.arg1 = 1;
            msg.sendToTarget();
        } else {
            listView.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.GONE);
            loadingView.showReloading();
        }
    }

    private void registerActionReceiver() {
        // The receiver object is created once and reused. onResume registers it and onPause
        // unregisters it, so it listens only between those two calls.
        if (receiver == null) {
            receiver = new ThemeZipAddedReceiver(this);
        }
        IntentFilter filter = new IntentFilter("ilauncher_action_theme_apply");
        filter.addAction("theme_zip_added");
        registerReceiver(receiver, filter);
    }

    private void unregisterActionReceiver() {
        // Unregisters only when a receiver exists. Each onPause follows an onResume that
        // registered it, so the calls stay paired.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent does not reload anything and does not replace getIntent(). It only warns
        // when a notification names a qid different from the current user's.
        boolean isNotification = intent.getBooleanExtra("EXT_NOTIFICATION", false);
        String qid = intent.getStringExtra("qid");
        if (userInfo != null && isNotification) {
            if (!userInfo.getQid().equals(qid)) {
                Toast.makeText(getApplicationContext(), ResourceIds2.theme_purchased_history_current_user_did_not_buy_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerActionReceiver();
        // Redraws existing rows on each resume. Before the first list result the adapter is null
        // and nothing happens.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterActionReceiver();
    }

    // 处理加载购买记录的结果
    private void handleResult(int requestType, Object info) {
        // The title bar is shown for every result type, then hidden again for type 13.
        titleBarView.setVisibility(View.VISIBLE);
        if (requestType == 11) {
            onlineLoadingView.hideLoading();
            IconGrid grid = null;
            // The instanceof check also rejects null, so a missing or wrong-typed result leaves
            // grid null.
            if (info != null && info instanceof IconGrid) {
                grid = (IconGrid)info;
            }
            // A null grid, or one with pageIndex 0, is shown as an empty history with a
            // go-shopping button.
            if (grid != null && grid.pageIndex != 0) {
                loadingView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // The adapter is created on the first non-empty grid, and later grids go to
                // updateModel. This way the item, click and scroll listeners are set only once.
                if (adapter == null) {
                    adapter = new PurchasedThemeAdapter(this, grid);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(this);
                    listView.setOnScrollListener(new PurchasedHistoryScrollListener(this));
                } else {
                    adapter.updateModel(grid);
                }
            } else {
                // Also hides the bottom more-loading row, which helpers may have shown through
                // showMoreLoadingOf.
                hideMoreLoading();
                loadingView.setVisibility(View.GONE);
                failedView.setVisibility(View.VISIBLE);
                TextView text = (TextView)failedView.findViewById(ResourceIds.theme_purchased_get_failed_text);
                text.setText(ResourceIds2.theme_purchased_history_no_history_data);
                Button button = (Button)failedView.findViewById(ResourceIds.theme_purchased_get_failed_btn);
                button.setText(ResourceIds2.theme_purchased_history_btn_go_shopping);
                button.setOnClickListener(new PurchasedHistoryBackListener(this));
            }
        } else if (requestType == 12) {
            // Type 12 swaps the text loading view for the reload control and leaves the list as it
            // was.
            loadingView.setVisibility(View.GONE);
            onlineLoadingView.showReloading();
            hideMoreLoading();
        } else if (requestType == 13) {
            loadingView.setVisibility(View.GONE);
            titleBarView.setVisibility(View.GONE);
            onlineLoadingView.hideLoading();
            hideMoreLoading();
            // 处理未登录或者用户信息出现问题的情况
            if (info != null && info instanceof StringPair) {
                StringPair feedBack = (StringPair)info;
                // Code "-1" starts an async refresh in LauncherServiceManager and offers a login
                // button in the failed view. Any other code is shown as a toast and the activity
                // finishes. For example, the pair ("5", "expired") produces the toast "5
                // \nexpired".
                if (feedBack.first.equals("-1")) {
                    LauncherServiceManager.getInstance(this).refreshAsync(null);
                    loadingView.setVisibility(View.GONE);
                    failedView.setVisibility(View.VISIBLE);
                    TextView text = (TextView)failedView.findViewById(ResourceIds.theme_purchased_get_failed_text);
                    text.setText(ResourceIds2.theme_purchased_history_user_info_error);
                    Button button = (Button)failedView.findViewById(ResourceIds.theme_purchased_get_failed_btn);
                    button.setText(ResourceIds2.theme_purchased_history_btn_login);
                    button.setOnClickListener(new PurchasedHistoryActionListener(this));
                } else {
                    final String tip = " \n";
                    String message = feedBack.first + tip + feedBack.second;
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    this.finish();
                }
            }
        }
    }

    private boolean isPurchased(Context context, ThemeDetail localItem) {
        // Only the first item whose name equals localItem.code is checked. The result is whether
        // that theme is installed, so a bought theme that is not installed gives false. A null
        // list or no match also gives false.
        boolean purchased = false;
        if (purchasedThemes != null) {
            for (ThemeItem2 item : purchasedThemes) {
                if (item.getName().equals(localItem.code)) {
                    // 检查该主题是否真实的安装到了手机里
                    purchased = ThemeUtils2.isThemeInstalled(context, localItem.code);
                    break;
                }
            }
        }
        return purchased;
    }
    
    @Override
    protected void onActivityResult(int reqeustCode, int resultCode, Intent data) {
        // Only this request code is handled here, and any result other than RESULT_OK for it is
        // ignored. All other codes go to super.
        if (16711681 == reqeustCode) {
            if (resultCode == RESULT_OK) {
                // 用户登陆了，loading，然后用新用户查询购买的主题信息
                loggedOut = true;
                onlineLoadingView.showLoading();
                String username = data.getStringExtra("username");
                String qid = data.getStringExtra("qid");
                String q = data.getStringExtra("Q");
                String t = data.getStringExtra("T");
                // The new UserInfo is built from the username, qid, Q and T extras, and the load
                // posted below then runs for this user.
                userInfo = new UserInfo(username, qid, q, t, true);
                Message msg = handler.obtainMessage(-65521);
                msg.arg1 = 1;
                msg.sendToTarget();
            }
        } else {
            super.onActivityResult(reqeustCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView position is passed to the adapter unchanged.
        ThemeDetail item = (ThemeDetail)adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_ID", item.code);
        // Opens the online detail screen for the clicked theme's code, passing the "downloads"
        // request type and the item's raw JSON.
        intent.putExtra("REQUEST_TYPE", "downloads");
        intent.putExtra("EXTRA_KEY_DATA", item.rawJson);
        intent.setClass(this, ThemeOnlineDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // A result is set only when at least one flag is on; otherwise the caller gets the default
        // result. Both keys can be present at the same time.
        if (loggedOut || goShopping) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (loggedOut) {
                bundle.putBoolean("LogedOut", true);
            }
            if (goShopping) {
                bundle.putBoolean("GO_SHOPPING", true);
            }
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * These two methods toggle the bottom more-loading row. Helper classes reach them through
     * showMoreLoadingOf and hideMoreLoadingOf.
     */
    private void showMoreLoading() {
        moreLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideMoreLoading() {
        moreLoadingView.setVisibility(View.GONE);
    }
    
}
