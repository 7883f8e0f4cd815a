/*
 * A city picker view that lets the user type a query, tap a preset city in a grid, or locate the
 * city automatically. After inflation, bindViews wires the child views, creates the city database
 * and the grid adapter, and attaches a single text watcher. Searches switch the display between
 * the suggestion list, the no-result text and the city grid. Locating shows a cancelable progress
 * dialog, starts a location lookup and posts a timeout on uiHandler, and results reach that
 * handler as message 2 or 3. Work such as showing the hot cities is queued in pendingTasks and is
 * only posted to the view when runPendingTasks is called.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ActiveViewListener;
import unnamed.AreaInfo;
import unnamed.CityListAdapter;
import unnamed.CityDatabase;
import unnamed.CityQueryViewLocateCallback;
import unnamed.CityQueryAdapter;
import unnamed.CityQueryCancelListener;
import unnamed.CityQueryKeyListener;
import unnamed.CityQueryRefreshTask;
import unnamed.CityQueryTextWatcher;
import unnamed.CityQueryViewTagClickListener;
import unnamed.LocateResultHandler;
import unnamed.LocatingTimeoutTask;
import unnamed.WeatherLocationFinder;
import unnamed.SearchSuggestionClickListener;
import unnamed.ShowCityListTask;
import unnamed.AppUtils;
import unnamed.WeatherStorage;
import unnamed.LocationFinder;

/**
 * 城市选择界面：支持输入查询城市、选择常用城市及自动定位。
 */
public class CityQueryView extends WidgetContentView implements View.OnClickListener  {
    private InputMethodManager inputMethodManager = null;
    private CityDatabase cityManager = null;

    private CityListAdapter hotCityAdapter;
    private View backButton;


    private CityQueryAdapter cityListAdapter;
    private WeatherLocationFinder locator;



    private LocationFinder locationChecker;
    private TextView noCityText;	//没有找到城市时显示提示信息
    private EditText queryText;
    private ListView cityListView;
    private ImageButton exitButton;

    private GridView hotCityGrid;  //常用城市按钮
    private TextView autoLocateText;
    private AreaInfo selectedCity;


    /**
     * 30 * 1000 gives 30000 ms.
     */
    private static final long LOCATING_TIMEOUT_MILLIS= 30 * 1000;	//定位超时30秒
    private ProgressDialog locatingDialog = null;
    private Runnable locateTimeoutTask = null;

    private final Object dialogLock = new Object();
    /**
     * Filled by scheduleSetup and refreshSelectedCityList; nothing in it runs until
     * runPendingTasks posts it.
     */
    private final List<Runnable> pendingTasks = new ArrayList<Runnable>();
    /**
     * A single watcher instance is kept so it can be removed and re-added around text changes made
     * by the code.
     */
    private final TextWatcher queryTextWatcher = new CityQueryTextWatcher(this);
    /**
     * Receives the messages sent by sendCityMessage and runs the delayed locate timeout task.
     */
    private final Handler uiHandler = new LocateResultHandler(this);

    /**
     * Shared by all instances and filled with four codes once, when the class loads.
     */
    private static Set<String> defaultCityCodes = new HashSet<String>();

    static {
        defaultCityCodes.add("101010100");	//北京
        defaultCityCodes.add("101020100");	//上海
        defaultCityCodes.add("101030100");	//天津
        defaultCityCodes.add("101040100");	//重庆
    }



    public CityQueryView(Context context, AttributeSet attrs,
                         int defStyle) {
        super( context, attrs, defStyle );
    }

    public CityQueryView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public CityQueryView(Context context) {
        super( context );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views can only be found after inflation, so the wiring cannot happen in the
        // constructors.
        bindViews();
    }

    private ActiveViewListener contentClickListener;

    public void setOnContentClickListener(ActiveViewListener listener) {
        contentClickListener = listener;
    }

    private void bindViews() {
        queryText = (EditText)findViewById(R.id.queryCityText);
        exitButton = (ImageButton)findViewById(R.id.queryCityExit);

        cityListView = (ListView)findViewById(R.id.cityList);
        noCityText = (TextView)findViewById(R.id.noCityText);
        hotCityGrid = (GridView)findViewById(R.id.hotCityGrid);
        autoLocateText = (TextView)findViewById(R.id.auto_location_txt);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        setupQueryField();
        setupCityList();
        setupCityGrid();
        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        locationChecker = new LocationFinder(getContext());
        locateTimeoutTask = new LocatingTimeoutTask(this);
        setClearButtonVisible(queryText.getText().length() > 0);
        // A database already set through setCityManager is kept rather than replaced.
        if(cityManager == null) {
            cityManager = new CityDatabase(mContext, "com.qihoo360.ilauncher");
        }
        initHotCityAdapter();
        // Removing the watcher before adding it keeps it registered only once, even if this runs
        // again on the same field.
        queryText.removeTextChangedListener(queryTextWatcher);
        queryText.addTextChangedListener(queryTextWatcher);
    }

    /**
     * 添加查询框点击及输入框的监听器
     */
    private void setupQueryField() {
        exitButton.setOnClickListener(this);
        autoLocateText.setOnClickListener(this);
        // When a city is already selected, its province is shown and fully selected, so typing
        // replaces it.
        if(selectedCity != null) {
            queryText.setText(selectedCity.getProvince());
            queryText.selectAll();
        }
        queryText.clearFocus();
        queryText.setOnClickListener(this);
    }

    /**
     * 绑定搜索提示下拉列表的点击监听器
     */
    private void setupCityList() {
        cityListView.setOnItemClickListener(new SearchSuggestionClickListener( this ));
        cityListView.setScrollbarFadingEnabled(true);
    }

    /**
     * 显示当前选中城市及相关的城市列表
     */
    private void scheduleSetup() {
        // The refresh task is queued before refreshSelectedCityList adds its list task, so when
        // runPendingTasks posts them they run in that order.
        pendingTasks.add(new CityQueryRefreshTask( this ));
        refreshSelectedCityList();
    }

    /**
     * 设置常用城市网格
     */
    private void setupCityGrid() {
        hotCityGrid.setNumColumns(4);
        hotCityGrid.setOnItemClickListener(new CityQueryViewTagClickListener( this ));
    }

    /**
     * 重新设置常用城市列表
     */
    private void refreshSelectedCityList() {
        inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);	//弹回软键盘
        // With no selected city, nothing is queued and the listener is not told; only the keyboard
        // is hidden.
        if(selectedCity != null) {
            if (contentClickListener != null) {
                contentClickListener.onCityChosen(selectedCity);
            }
            List<AreaInfo> cities = WeatherStorage.getHotCities(mContext, selectedCity);
            pendingTasks.add(new ShowCityListTask(this,  cities ));
        }
    }

    /**
     * 显示常用城市标签列表
     */
    private void showHotCityList(List<AreaInfo> list) {
        hotCityAdapter.setResults(list);
        // Clearing the adapter first makes the grid rebuild its cells from the same adapter, which
        // now holds the new results.
        hotCityGrid.setAdapter(null);
        hotCityGrid.setAdapter(hotCityAdapter);
    }

    /**
     * 依次投递队列中的待执行任务
     */
    public void runPendingTasks() {
        // The size is read once, so tasks queued while this loop runs wait for the next call. Each
        // task is removed from the head, which keeps insertion order, and null entries are
        // dropped. Posting defers each task to the view's message queue instead of running it
        // here.
        final int c = pendingTasks.size();
        for (int i = 0; i < c; i++) {
            Runnable r = pendingTasks.remove(0);
            if(r != null) {
                post(r);
            }
        }
    }

    /**
     * 显示或关闭清除文本框的按钮
     * @param visible - 是否可见
     */
    private void setClearButtonVisible(boolean visible) {
        if(visible) {
            exitButton.setVisibility(View.VISIBLE);
        } else {
            exitButton.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if(keyCode == KeyEvent.KEYCODE_SEARCH) {
            queryText.setFocusable(true);
            queryText.requestFocus();
            consumed = true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK && hotCityGrid.getVisibility() == View.VISIBLE && ((CityListAdapter)hotCityGrid.getAdapter()).resetFilter()){
            consumed = true;
        }else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onClick(View view) {
        if( view == autoLocateText ) {	//定位按钮
            inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
            startLocating();
        } else if (view == queryText ) {
            inputMethodManager.showSoftInput(queryText, InputMethodManager.SHOW_IMPLICIT);//显示输入法
        } else if(view == backButton){
            inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
            if(hotCityGrid.getVisibility() == VISIBLE){
                // While the grid is visible, a back press that clears a filter stops here, and
                // onReset fires only when resetFilter returns false.
                final boolean needReset = !((CityListAdapter)hotCityGrid.getAdapter()).resetFilter();
                if(needReset && contentClickListener != null){
                    contentClickListener.onReset();
                }
            } else {
                if( contentClickListener != null ) {
                    contentClickListener.onReset();
                }
            }
        }
        else {	//清除查询框并显示常用城市
            // Any other view that uses this listener, such as exitButton, ends up in this branch.
            showHotCityGrid();
            inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
        }
    }

    /**
     * 显示常用城市标签列表
     */
    private void showHotCityGrid() {
        // The watcher stays attached, so this empty text reaches it just like typed input.
        queryText.setText("");
        cityListView.setVisibility(GONE);
        hotCityGrid.setVisibility(VISIBLE);
    }

    /**
     * 开始定位并显示进度对话框
     */
    private void startLocating() {
        // Holding dialogLock during the showing check means a second tap while the dialog is up
        // returns without starting another lookup.
        synchronized( dialogLock) {
            //已经开始了定位，不重复
            if(locatingDialog != null && locatingDialog.isShowing()) {
                return;
            }

            boolean isNetworkEnabled = AppUtils.isNetworkAvailable( mContext );
            if(!isNetworkEnabled) {	//提示需要联网
                AppUtils.showToast(mContext, R.string.clockweather_locating_network_is_needed);
            } else {	//弹出对话框提示用户正在定位
                locatingDialog = new ProgressDialog(getContext());
                locatingDialog.setTitle(R.string.clockweather_locating);
                final StringBuilder builder = new StringBuilder(mContext.getString(R.string.clockweather_locate_time_cost));
                // True only when both the GPS and the network provider checks pass; if either
                // fails, a tip line is appended below the time-cost text.
                boolean isNetworkAvaliable = locationChecker.isGpsEnabled() && locationChecker.isNetworkEnabled();
                if (!isNetworkAvaliable) {
                    builder.append("\n").append(mContext.getString(R.string.clockweather_locate_tip));
                }
                locatingDialog.setMessage( builder );
                locatingDialog.setIndeterminate(true);
                locatingDialog.setCancelable(true);
                // Key presses in the dialog go to CityQueryKeyListener and cancelling goes to
                // CityQueryCancelListener, and both are given this view.
                locatingDialog.setOnKeyListener( new CityQueryKeyListener(this));
                locatingDialog.setOnCancelListener( new CityQueryCancelListener(this));
                locatingDialog.show();

                //开始定位
                locator = new WeatherLocationFinder(mContext);
                locator.startLookup( new CityQueryViewLocateCallback( this ), cityManager);
                // The timeout is posted after the dialog is shown and the lookup has started, and
                // it runs on uiHandler LOCATING_TIMEOUT_MILLIS later.
                uiHandler.postDelayed(locateTimeoutTask, LOCATING_TIMEOUT_MILLIS);	//定位超时任务
            }
        }
    }

    /**
     * 把定位结果发送给界面处理
     * @param result - 所在城市，如果为空，表示定位失败。
     */
    private void sendCityMessage(AreaInfo result) {
        //把获取到的结果发送给界面以更新
        if(result != null) {
            // Message 2 carries the city in its data bundle under the key "city". A null result
            // sends the empty message 3 instead, so the handler tells success from failure by the
            // what value.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("city", result);
            msg.setData(data);
            msg.what = 2;
            uiHandler.sendMessage(msg);
        } else {
            uiHandler.sendEmptyMessage(3);
        }
    }

    /**
     * 初始化常用城市列表的显示
     */
    private void initHotCityAdapter() {
        // The adapter is rebuilt only when it is missing or holds no items, so a grid that is
        // already filled is left alone when binding repeats.
        if(hotCityAdapter == null || hotCityAdapter.isEmpty()) {
            hotCityAdapter = new CityListAdapter(this,  getContext(), R.layout.city_grid_item);
            hotCityGrid.setAdapter(hotCityAdapter);
            // When the query is empty, the grid is shown and the suggestion list and the no-result
            // text are hidden.
            if(queryText.getText() == null || TextUtils.isEmpty(queryText.getText())) {
                cityListView.setVisibility(View.GONE);
                noCityText.setVisibility(View.GONE);
                hotCityGrid.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
            }
        }
    }

    /**
     * 按输入内容搜索城市，并显示在提示列表中
     */
    private void searchCities() {
        if(cityManager != null) {
            // The text is lowercased with the default locale before the query runs, so "AbC"
            // becomes "abc". An empty query shows the grid instead of searching.
            String queryString = queryText.getText().toString().toLowerCase();

            if(queryString == null || queryString.length() == 0) {
                cityListView.setVisibility(View.GONE);
                hotCityGrid.setVisibility(View.VISIBLE);
                noCityText.setVisibility(View.GONE);
            } else {
                // The result is cast to a raw Collection to fit showCityList, and the query also
                // passes the language-country tag from getLocaleTag.
                showCityList((Collection) cityManager.queryCities(queryString, getLocaleTag()));
            }
        }
    }

    private void showSearchResults(String path, Collection<AreaInfo> cities)
    {
        // The watcher is detached while the text is set and reattached afterwards, so filling in
        // the path does not trigger it as if it had been typed.
        queryText.removeTextChangedListener(queryTextWatcher);
        setClearButtonVisible(true);
        queryText.setText(path);
        queryText.selectAll();
        queryText.requestFocus();
        showCityList(cities);
        queryText.addTextChangedListener(queryTextWatcher);
    }


    private void showCityList(Collection<AreaInfo> cities)
    {
        // The suggestion adapter is created once and reused, and its cities are replaced on each
        // call.
        if ( cityListAdapter == null ) {
            cityListAdapter = new CityQueryAdapter(this, getContext(), R.layout.city_list_item);
        }

        cityListAdapter.setCities(cities);
        cityListView.setAdapter(cityListAdapter);
        cityListView.setVisibility(View.VISIBLE);
        hotCityGrid.setVisibility(View.GONE);

        // A null or empty result hides the list again and shows the no-city text, and the grid
        // stays hidden in both cases.
        if(cities == null || cities.isEmpty()) {
            noCityText.setVisibility(View.VISIBLE);
            cityListView.setVisibility(View.GONE);
        } else {
            noCityText.setVisibility(View.GONE);
            cityListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回本地化的语言-国家代码，如zh-CN
     * @return String
     */
    private String getLocaleTag() {
        // A default locale of en_US gives "en-US", while a locale with no country gives "en-".
        final Locale locale = Locale.getDefault();
        return String.format("%s-%s", locale.getLanguage(), locale.getCountry() );
    }

    private AreaInfo selectCityFromView(View v, int pos) {
        final TextView cityText = (TextView)v.findViewById(R.id.radioText1);
        // The AreaInfo is read from the row text's tag, and it becomes the selected city as a side
        // effect.
        AreaInfo city = (AreaInfo)cityText.getTag();
        selectedCity = city;
        return city;
    }


    /**
     * These static accessors expose private fields and methods to code that receives the view as
     * an argument. The setters write the fields directly, with no checks.
     */
    public static Context getAppContext(CityQueryView view) {
        return view.mContext;
    }

    public static CityDatabase getCityManager(CityQueryView view) {
        return view.cityManager;
    }

    public static void setCityManager(CityQueryView view, CityDatabase cityManager) {
        view.cityManager = cityManager;
    }

    public static String getLocaleTagOf(CityQueryView view) {
        return view.getLocaleTag();
    }

    public static Runnable getLocateTimeoutTask(CityQueryView view) {
        return view.locateTimeoutTask;
    }

    public static ProgressDialog getLocatingDialog(CityQueryView view) {
        return view.locatingDialog;
    }

    public static LocationFinder getLocationChecker(CityQueryView view) {
        return view.locationChecker;
    }

    public static EditText getQueryText(CityQueryView view) {
        return view.queryText;
    }

    public static TextWatcher getQueryTextWatcher(CityQueryView view) {
        return view.queryTextWatcher;
    }

    public static AreaInfo getSelectedCity(CityQueryView view) {
        return view.selectedCity;
    }

    public static void setSelectedCity(CityQueryView view, AreaInfo city) {
        view.selectedCity = city;
    }

    public static Handler getUiHandler(CityQueryView view) {
        return view.uiHandler;
    }

    public static void postSetupTaskOf(CityQueryView view) {
        view.scheduleSetup();
    }

    public static void refreshSelectedCityListOf(CityQueryView view) {
        view.refreshSelectedCityList();
    }

    public static AreaInfo selectCityFromViewOf(CityQueryView view, View v, int pos) {
        return view.selectCityFromView(v, pos);
    }

    public static void sendCityMessageOf(CityQueryView view, AreaInfo city) {
        view.sendCityMessage(city);
    }

    public static void showHotCityGridOf(CityQueryView view) {
        view.showHotCityGrid();
    }

    public static void showHotCityListOf(CityQueryView view, List<AreaInfo> list) {
        view.showHotCityList(list);
    }

    public static void showSearchResultsOf(CityQueryView view, String path, Collection<AreaInfo> cities) {
        view.showSearchResults(path, cities);
    }

    public static void searchCitiesOf(CityQueryView view) {
        view.searchCities();
    }

    public static void setClearButtonVisibleOf(CityQueryView view, boolean visible) {
        view.setClearButtonVisible(visible);
    }
}
