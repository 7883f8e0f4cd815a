/*
 * Lets the user pick a city for the clock-weather widget in one of three ways: typing a keyword
 * matched against a city database, tapping an entry in the hot-city grid, or locating the device.
 * Typed text reaches searchCities through a text watcher attached in onResume, and searchCities
 * switches the screen between the hot-city grid, the result list and a no-city label. A location
 * lookup runs behind a cancelable progress dialog guarded by lock, with a 30-second timeout posted
 * to handler, and its outcome returns through sendCityMessage as a handler message. The chosen
 * city is kept in selectedCity and handed back to the caller as a serializable extra by
 * finishWithResult. Static accessors give the helper listener, watcher and handler classes access
 * to private state.
 */
package net.renrira.launcher.widget.clockweather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.AreaInfo;
import unnamed.CityItemClickListener;
import unnamed.CityListAdapter;
import unnamed.CityLocateCallback;
import unnamed.CityDatabase;
import unnamed.CityQueryHandler;
import unnamed.CityQueryTextWatcher;
import unnamed.CityTagClickListener;
import unnamed.FilterCityAdapter;
import unnamed.LocateCancelListener;
import unnamed.LocateTimeoutTask;
import unnamed.WeatherLocationFinder;
import unnamed.SearchKeyListener;
import unnamed.AppUtils;
import unnamed.LocationFinder;

public class CityQueryActivity extends Activity implements View.OnClickListener {

    private EditText queryText;
    private ImageButton exitButton;
    private ListView cityListView;
    private TextView noCityLabel;
    private GridView hotCityGrid;
    private TextView hotCityLabel;
    private TextView autoLocationLabel;
    private Context appContext;
    private InputMethodManager inputMethodManager = null;
    /**
     * Created lazily in restoreState or onResume inside synchronized(this); searchCities does
     * nothing while it is null, and the locator is handed this same instance.
     */
    private CityDatabase cityQueryTask = null;
    private CityListAdapter cityListAdapter;
    private FilterCityAdapter hotCityAdapter;
    /**
     * Starts as the city decoded from the caller's cityCode extra, is overwritten by
     * getCityFromView when an item is read, and is what finishWithResult returns.
     */
    private AreaInfo selectedCity;
    /**
     * Read and replaced only inside synchronized(lock) in this class, so a second locate tap while
     * it is showing starts nothing.
     */
    private ProgressDialog progressDialog = null;
    private WeatherLocationFinder locator;
    private Runnable timeoutRunnable = null;
    /**
     * Shared by every instance; filled once by the static initializer and exposed through
     * getPresetCityCodes.
     */
    private static Set<String> presetCityCodes = new HashSet<String>();
    private LocationFinder locationHelper;
    /**
     * Receives the messages posted by sendCityMessage and runs timeoutRunnable after the locate
     * delay.
     */
    private final Handler handler = new CityQueryHandler(this);
    private final Object lock = new Object();
    /**
     * Kept as a single instance so onResume can remove it before adding it, leaving exactly one
     * copy attached.
     */
    private final TextWatcher textWatcher = new CityQueryTextWatcher(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.query_city_activity);
        queryText = (EditText) findViewById(R.id.queryCityText);
        exitButton = (ImageButton) findViewById(R.id.queryCityExit);
        cityListView = (ListView) findViewById(R.id.cityList);
        noCityLabel = (TextView) findViewById(R.id.noCityText);
        hotCityGrid = (GridView) findViewById(R.id.hotCityGrid);
        hotCityLabel = (TextView) findViewById(R.id.hotCityText);
        autoLocationLabel = (TextView) findViewById(R.id.auto_location_txt);

        readCityFromIntent();
        bindListeners();
        setupCityList();
        setupHotCityGrid();

        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        // The keyboard stays closed when the screen opens.
        inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        locationHelper = new LocationFinder(appContext);
        timeoutRunnable = new LocateTimeoutTask(this);

        // Runs after the views and listeners are ready, so a restored query can be placed in the
        // box and searched at once.
        restoreState(savedInstanceState);
        // The clear button appears only when there is text, for instance when the intent prefilled
        // a province.
        setExitButtonVisible(queryText.getText().length() > 0);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("queryStr")) {
            synchronized (this) {
                // The database is created here as well as in onResume because onResume has not run
                // yet, and searchCities returns early without it.
                if (cityQueryTask == null) cityQueryTask = new CityDatabase(appContext);
            }

            String queryString = savedInstanceState.getString("queryStr");
            // The text watcher is attached only in onResume, so this setText does not trigger a
            // search; the explicit call below does that when needed.
            queryText.setText(queryString);
            boolean queryingCity = savedInstanceState.getBoolean("querying");
            if (queryingCity) searchCities();
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("queryStr", queryText.getText().toString());
        // The value is true while results or the no-city label are showing, so after recreation the
        // search is re-run instead of falling back to hot cities.
        outState.putBoolean("querying", cityListView.getVisibility() == View.VISIBLE || noCityLabel.getVisibility() == View.VISIBLE);
    }

    private void readCityFromIntent() {
        Bundle extras = getIntent().getExtras();
        selectedCity = extras != null ? AreaInfo.fromString(extras.getString("cityCode")) : null;
    }

    private void bindListeners() {
        exitButton.setOnClickListener(this);
        autoLocationLabel.setOnClickListener(this);
        if (selectedCity != null) {
            // Prefills the passed city's province and selects it so that typing replaces it; no
            // search fires because the watcher is not attached yet.
            queryText.setText(selectedCity.getProvince());
            queryText.selectAll();
        }
        queryText.clearFocus();
        queryText.setOnClickListener(this);
    }

    private void setupCityList() {
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        cityListView.setScrollbarFadingEnabled(true);
    }

    private void setupHotCityGrid() {
        hotCityGrid.setNumColumns(3);
        hotCityGrid.setOnItemClickListener(new CityTagClickListener(this));
    }

    private void finishWithResult() {
        if (selectedCity != null) {
            // With no city chosen, the activity finishes without setting any result.
            setResult(RESULT_OK, getIntent().putExtra("extra_date_choose_city", (Serializable) selectedCity));
        }
        finish();
    }

    private void setExitButtonVisible(boolean visible) {
        if (visible) exitButton.setVisibility(View.VISIBLE);
        else exitButton.setVisibility(View.INVISIBLE);
    }

    protected void onResume() {
        super.onResume();

        synchronized (this) {
            if (cityQueryTask == null) {
                cityQueryTask = new CityDatabase(appContext);
            }
            // Rebuilds the hot-city adapter only if it is missing or empty, so returning to the
            // screen keeps an existing grid.
            showHotCities();
        }

        // Removing first stops repeated pause and resume cycles from stacking watchers, which
        // would run each search once per copy.
        queryText.removeTextChangedListener(textWatcher);
        queryText.addTextChangedListener(textWatcher);
    }

    protected void onDestroy() {
        // Drops a pending timeout so it cannot run against a destroyed activity.
        handler.removeCallbacks(timeoutRunnable);
        synchronized (lock) {
            // Cancelling runs the same cancel listener as a user cancel, which ends the lookup.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The search key moves focus to the query box and is consumed.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            queryText.setFocusable(true);
            queryText.requestFocus();
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && hotCityGrid.getVisibility() == View.VISIBLE
                && ((FilterCityAdapter) hotCityGrid.getAdapter()).clearFilter()) {
            // Back is consumed only when the hot-city grid is visible and its adapter reports that
            // it cleared a filter; otherwise the key goes to the default handling.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void onClick(View v) {
        // In this class only the locate label, the query box and the clear button register this
        // listener, so the last branch is the clear button.
        if (v == autoLocationLabel) {
            startLocating();
        } else if (v == queryText) {
            inputMethodManager.showSoftInput(queryText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Clearing the text and showing the hot-city grid returns the screen to its opening
            // state and closes the keyboard.
            queryText.setText("");
            cityListView.setVisibility(View.GONE);
            hotCityGrid.setVisibility(View.VISIBLE);
            hotCityLabel.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
        }
    }

    private void startLocating() {
        synchronized (lock) {
            // Checked under lock so that a tap while a lookup is already showing its dialog is
            // ignored instead of starting a second lookup.
            boolean isShowing = progressDialog != null && progressDialog.isShowing();
            if (!isShowing) {
                // Without a network connection only a toast is shown, and no dialog or lookup
                // starts.
                if (!AppUtils.isNetworkAvailable(appContext)) {
                    AppUtils.showToast(appContext, R.string.clockweather_locating_network_is_needed);
                    return;
                }
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(R.string.clockweather_locating);
                StringBuilder message = new StringBuilder(appContext
                        .getString(R.string.clockweather_locate_time_cost));
                // The extra tip is added when either the GPS or the network provider is off, not
                // only when both are.
                if (!locationHelper.isGpsEnabled() || !locationHelper.isNetworkEnabled())
                    message.append("\n").append(appContext.getString(R.string.clockweather_locate_tip));
                progressDialog.setMessage(message);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.setOnKeyListener(new SearchKeyListener(this));
                // Every cancellation, including the one from onDestroy, goes through this
                // listener.
                progressDialog.setOnCancelListener(new LocateCancelListener(this));
                progressDialog.show();

                locator = new WeatherLocationFinder(appContext);
                // The lookup is given the activity's own city database instance.
                locator.startLookup(new CityLocateCallback(this), cityQueryTask);
                // If nothing removes it first, timeoutRunnable runs on handler after 30000 ms;
                // onDestroy removes it.
                handler.postDelayed(timeoutRunnable, 30000L);
            }
        }
    }

    /**
     * Posts a found city to handler as message 2 with the city under the key "city", or an empty
     * message 3 when no city was found, so the result is handled on the handler's thread.
     */
    private void sendCityMessage(AreaInfo city) {
        if (city != null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putSerializable("city", city);
            msg.setData(data);
            msg.what = 2;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    private void showHotCities() {
        if (hotCityAdapter == null || hotCityAdapter.isEmpty()) {
            hotCityAdapter = new FilterCityAdapter(this, this, R.layout.text_grid_item);

            hotCityGrid.setAdapter(hotCityAdapter);
            // The screen switches to the grid only when the query box is empty, so a shown search
            // result stays on screen.
            if (queryText.getText() == null || TextUtils.isEmpty(queryText.getText())) {
                cityListView.setVisibility(View.GONE);
                noCityLabel.setVisibility(View.GONE);
                hotCityGrid.setVisibility(View.VISIBLE);
                hotCityLabel.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(queryText.getWindowToken(), 0);
            }
        }
    }

    private void searchCities() {
        if (cityQueryTask != null) {
            // The keyword is lowercased with the default locale before querying.
            String keyword = queryText.getText().toString().toLowerCase();
            if (cityListAdapter == null) {
                cityListAdapter = new CityListAdapter(this, this, R.layout.text_list_item);
            }

            // An empty keyword shows the hot-city grid instead of running a query.
            if (keyword == null || keyword.length() == 0) {
                cityListView.setVisibility(View.GONE);
                hotCityGrid.setVisibility(View.VISIBLE);
                hotCityLabel.setVisibility(View.VISIBLE);
                noCityLabel.setVisibility(View.GONE);
                return;
            }

            // The database query is also narrowed by the current locale tag, such as en-US.
            String localeTag = getLocaleTag();

            Collection<AreaInfo> cities = cityQueryTask.queryCities(keyword, localeTag);
            cityListAdapter.setCities(cities);
            cityListView.setAdapter(cityListAdapter);
            cityListView.setVisibility(View.VISIBLE);

            hotCityGrid.setVisibility(View.GONE);
            hotCityLabel.setVisibility(View.GONE);

            // A null or empty result hides the list again and shows the no-city label; the grid
            // stays hidden in both cases.
            if (cities == null || cities.isEmpty()) {
                noCityLabel.setVisibility(View.VISIBLE);
                cityListView.setVisibility(View.GONE);
            } else {
                noCityLabel.setVisibility(View.GONE);
                cityListView.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getLocaleTag() {
        Locale locale = Locale.getDefault();
        // Joins language and country with a hyphen: English in the United States gives en-US, and
        // a locale with no country gives en-.
        return String.format("%s-%s", new Object[] { locale.getLanguage(), locale.getCountry() });
    }

    private AreaInfo getCityFromView(View view, int position) {
        // The city object travels as the tag of the item's text view, and reading it also stores
        // it as selectedCity so that finishWithResult can return it.
        TextView cityText = (TextView) view.findViewById(R.id.radioText1);
        selectedCity = (AreaInfo) cityText.getTag();
        return selectedCity;
    }

    /**
     * The static accessors below give the helper listener, watcher and handler classes access to
     * this activity's private members.
     */
    public static Context getAppContext(CityQueryActivity activity) {
        return activity.appContext;
    }

    public static CityDatabase getCityQueryTask(CityQueryActivity activity) {
        return activity.cityQueryTask;
    }

    public static void setCityQueryTask(CityQueryActivity activity, CityDatabase task) {
        activity.cityQueryTask = task;
    }

    public static Handler getHandler(CityQueryActivity activity) {
        return activity.handler;
    }

    public static GridView getHotCityGrid(CityQueryActivity activity) {
        return activity.hotCityGrid;
    }

    public static LocationFinder getLocationHelper(CityQueryActivity activity) {
        return activity.locationHelper;
    }

    public static Set<String> getPresetCityCodes() {
        return presetCityCodes;
    }

    public static ProgressDialog getProgressDialog(CityQueryActivity activity) {
        return activity.progressDialog;
    }

    public static EditText getQueryText(CityQueryActivity activity) {
        return activity.queryText;
    }

    public static AreaInfo getSelectedCity(CityQueryActivity activity) {
        return activity.selectedCity;
    }

    public static void setSelectedCity(CityQueryActivity activity, AreaInfo city) {
        activity.selectedCity = city;
    }

    public static TextWatcher getTextWatcher(CityQueryActivity activity) {
        return activity.textWatcher;
    }

    public static Runnable getTimeoutRunnable(CityQueryActivity activity) {
        return activity.timeoutRunnable;
    }

    public static void sendCity(CityQueryActivity activity, AreaInfo city) {
        activity.sendCityMessage(city);
    }

    public static void finishWithCity(CityQueryActivity activity) {
        activity.finishWithResult();
    }

    public static AreaInfo getCityFromView(CityQueryActivity activity, View view, int position) {
        return activity.getCityFromView(view, position);
    }

    public static String getLocaleTag(CityQueryActivity activity) {
        return activity.getLocaleTag();
    }

    public static void searchCities(CityQueryActivity activity) {
        activity.searchCities();
    }

    public static void setExitButtonVisible(CityQueryActivity activity, boolean visible) {
        activity.setExitButtonVisible(visible);
    }

    static {
        // The preset codes are added once, when the class loads.
        presetCityCodes.add("101010100");
        presetCityCodes.add("101020100");
        presetCityCodes.add("101030100");
        presetCityCodes.add("101040100");
    }
}
