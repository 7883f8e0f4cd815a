/*
 * Drives the clock-and-weather panel: once inflation finishes it finds its child views, then takes
 * clock ticks, date changes, weather, air quality and the city from outside callers and writes
 * them into those views. The clock, date, weather, air-quality, city and no-data setters check the
 * initialized flag, so those calls are dropped before onFinishInflate. When the view is attached,
 * weather and air quality are handed to a task posted on the view's queue; when detached they are
 * drawn at once. Icon bitmaps come from the content view given through setCurrentContentView, and
 * postUpdate passes WeatherItem requests to a WeatherImageHandler bound to this view. An optional
 * error panel in the layout trades visibility with the weather views.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

import unnamed.WeatherItem;
import unnamed.WidgetPicRequest;
import unnamed.AirQuality;
import unnamed.AreaInfo;
import unnamed.CityViewListener;
import unnamed.DailyForecast;
import unnamed.DateInfo;
import unnamed.RomUtils;
import unnamed.RefreshClickListener;
import unnamed.TodayInfoClickHandler;
import unnamed.AppUtils;
import unnamed.TypefaceCache;
import unnamed.WeatherDataException;
import unnamed.WeatherImageHandler;
import unnamed.WeatherData;
import unnamed.WeatherLoadTask;
import unnamed.WeatherRefreshCallback;
import unnamed.WeatherRefreshPanel;
import unnamed.AirQualityUpdateTask;
import unnamed.WeatherUtils;

public class IntegrateCurrentWeatherView extends WidgetContentView implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Formats the date under the week name as zero-padded month and day in the default locale,
     * e.g. 5 March gives 03/05.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd");

    private TextView timeText;
    private TextView weekText;
    private TextView dateText;
    private TextView weatherText;
    private TextView temperatureText;
    private View temperatureUnit;
    private TextView airQualityText;
    private TextView cityText;
    private ImageView weatherIcon;
    private View todayWeatherView;
    private TextView lunarText;
    private TextView ampmText;

    private WeatherRefreshPanel dataErrorLayout;
    /**
     * Supplies weather icon bitmaps through loadBitmap; it is set by setCurrentContentView.
     */
    private IntegrateDefaultContentView currentContentView;

    /**
     * Holds the last city given to setCity or setLastCity, or null when none is set; helpers read
     * it through getCurrentCity.
     */
    private AreaInfo currentCity = null;

    /**
     * Receives the messages built in postUpdate.
     */
    private Handler handler = new WeatherImageHandler(this);
    private CityViewListener contentClickListener;

    /**
     * Set at the end of initViews; the clock, date, weather, air-quality, city and no-data setters
     * do nothing while it is false.
     */
    private boolean initialized;
    /**
     * setWeather and setAirQuality use this to choose between posting a task and drawing at once.
     */
    private boolean attached;
    /**
     * Mirrors the AM/PM label so convertHourFormat calls setText only when the half of the day
     * changes; it starts true to match the AM text set in initViews.
     */
    private boolean isAm=true;
    /**
     * Recomputed on each showWeatherData and passed when the icon URL is requested, so the same
     * forecast can get a day or a night image.
     */
    private boolean night=false;

    /**
     * Hour and minute last written by setClockTime, after 12-hour conversion; the starting -1
     * makes the first call render.
     */
    private int lastHour = -1;
    private int lastMinute = -1;

    public IntegrateCurrentWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Forwards a long press on any child to this view's own long-click handling, so a listener
        // on the widget sees it whichever child was pressed.
        return performLongClick();
    }

    @Override
    public void onClick(View v) {
    	// Dispatches on the clicked child's id; an exception from any branch is logged and
    	// swallowed, so it never escapes the click.
    	try{
	    	int id = v.getId();
	        // The city label calls onRefreshStart on the listener, while the icon, the
	        // today-weather block and the air-quality text call onRefreshEnd; with no listener
	        // set, both do nothing.
	        if (id == R.id.clockWeather_todayInfomation) {
	        	TodayInfoClickHandler.handle(getContext());
	        } else if (id == R.id.clockWeather_todayDateInfomation) {
	            TodayInfoClickHandler.openSettings(getContext().getApplicationContext());
	        } else if (id == R.id.clockWeather_city) {
	            onCityClicked();
	        } else if (id == R.id.clockWeather_weatherInfo
	                || id == R.id.clockWeather_todayWeather
	                || id == R.id.clockWeather_airQuality) {
	            if (contentClickListener != null) {
	                contentClickListener.onRefreshEnd();
	            }
	        }
    	}catch(Exception e){
    		Log.e("WeatherWidget.IntegrateCurrentWeatherView", "process onclick event", e);
    	}
    }

    private void onCityClicked() {
        if (contentClickListener != null) {
            contentClickListener.onRefreshStart();
        }
    }

    public void setOnContentClickListener(CityViewListener listener) {
        contentClickListener = listener;
    }

    private void setClockTime(int hour, int minute) {
        // Skips a redundant setText when neither value changed, e.g. ticks at 09:05:10 and
        // 09:05:40 render only once.
        if (lastHour == hour && lastMinute == minute) {
            return;
        }
        lastHour = hour;
        lastMinute = minute;
        final String hourString = formatTwoDigits(hour);
        final String minuteString = formatTwoDigits(minute);
        final Resources res = getContext().getResources();
        // Both parts are zero-padded before they go into the time format string resource, so 9 and
        // 5 become 09 and 05.
        timeText.setText(res.getString(R.string.clockweather_time_3_0, hourString, minuteString));
    }

    private String formatTwoDigits(int value) {
        // Pads single digits only: 7 gives 07, and 12 stays 12.
        return value < 10 ? ("0" + value) : String.valueOf(value);
    }

    private void initViews() {
        // The base class returns null for the font path and keeps the default typeface; the
        // Seasons subclass supplies an asset path that TypefaceCache resolves.
        final Typeface typeface = getFontPath() == null ? null : TypefaceCache.getTypeface(getContext(), getFontPath());
        ampmText= (TextView) findViewById(R.id.clockWeather_ampm);
        ampmText.setText("AM");
        timeText = (TextView) findViewById(R.id.clockWeather_time);
        timeText.setTypeface(typeface);

        // Renders 00:00 and seeds lastHour and lastMinute with 0, so a later tick that converts to
        // 0:00 is skipped because the text already matches.
        setClockTime(0, 0);

        // The software layer is applied only on ROMs flagged by RomUtils, and only from Ice Cream
        // Sandwich on.
        if (RomUtils.needsSoftwareLayer() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            timeText.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        weekText = (TextView) findViewById(R.id.clockWeather_weekText);
        dateText = (TextView) findViewById(R.id.clockWeather_dateText);
        lunarText = (TextView) findViewById(R.id.clockWeather_lunarText);

        weatherIcon = (ImageView) findViewById(R.id.clockWeather_weatherInfo);
        weatherText = (TextView) findViewById(R.id.clockWeather_weatherText);
        temperatureText = (TextView) findViewById(R.id.clockWeather_temperatureInfo);
        airQualityText = (TextView) findViewById(R.id.clockWeather_airQuality);
        cityText = (TextView) findViewById(R.id.clockWeather_city);
		temperatureUnit = findViewById(R.id.clockWeather_temperature_unit);
        // The error panel is optional in the layout; each later use checks dataErrorLayout for
        // null, and without it the error logic never hides or shows the weather views.
        final ViewGroup errorLayout = (ViewGroup) findViewById(R.id.data_error_layout);
        if (errorLayout != null) {
            dataErrorLayout = new WeatherRefreshPanel(errorLayout);
            dataErrorLayout.setRefreshCallback(new WeatherRefreshCallback(this));
            dataErrorLayout.setExternalClickListener(new RefreshClickListener(this));
        }

        todayWeatherView = findViewById(R.id.clockWeather_todayWeather);

        // The same six children get both click and long-click handling, so a tap reaches onClick
        // and a long press goes up through onLongClick.
        findViewById(R.id.clockWeather_todayInfomation).setOnClickListener(this);
        todayWeatherView.setOnClickListener(this);
        findViewById(R.id.clockWeather_todayDateInfomation).setOnClickListener(this);
        weatherIcon.setOnClickListener(this);
        cityText.setOnClickListener(this);
        airQualityText.setOnClickListener(this);

        findViewById(R.id.clockWeather_todayInfomation).setOnLongClickListener(this);
        todayWeatherView.setOnLongClickListener(this);
        findViewById(R.id.clockWeather_todayDateInfomation).setOnLongClickListener(this);
        weatherIcon.setOnLongClickListener(this);
        cityText.setOnLongClickListener(this);
        airQualityText.setOnLongClickListener(this);

        // Set last, so the gated setters never see views that are only partly found.
        initialized = true;
    }

    public void updateClock(Time time) {
        if (initialized) {
            final int hour = time.hour;
            final int minute = time.minute;
            // Reads the system 12/24-hour setting on every tick, so a settings change applies at
            // the next update.
            final boolean b24hour = android.text.format.DateFormat.is24HourFormat(getContext());
            setClockTime(convertHourFormat(hour, b24hour), minute);
        }
    }

    /**
     * Converts a 0–23 hour for display and updates the AM/PM label as a side effect: 0 gives 12
     * AM, 12 gives 12 PM and 13 gives 1 PM; in 24-hour mode the hour is unchanged and the label is
     * hidden but keeps its space.
     */
    private int convertHourFormat(int hour, boolean b24hour) {
        if (!b24hour) {
        	ampmText.setVisibility(View.VISIBLE);
            if (hour < 12) {
                if (!isAm){
                	ampmText.setText("AM");
                	isAm =true;
                }
            } else {
                if (isAm) {
                	ampmText.setText("PM");
                	isAm =false;
                }
            }

            if (hour == 0) {
                hour = 12;
            } else if (hour > 12) {
                hour -= 12;
            }
        } else {
        	ampmText.setVisibility(View.INVISIBLE);
        }
        return hour;
    }

    public void updateDate() {
        if (initialized) {
            DateInfo dateInfo = null;
            try {
                // DateInfo can throw for a date out of its range; a toast is then shown, and the
                // week, date and lunar texts keep their previous values.
                dateInfo = new DateInfo(getContext(), true);
            } catch (WeatherDataException e) {
                AppUtils.showToast(getContext(), R.string.clockweather_error_DATE_OUT_OF_RANGE);
                return;
            }

            weekText.setText(dateInfo.getWeekName());
            dateText.setText(dateFormat.format(dateInfo.getDate()));

            // Takes the first non-empty value among the lunar text, the lunar festival and the
            // solar term.
            String lunarString = TextUtils.isEmpty(dateInfo.getLunarText())
                    ? (TextUtils.isEmpty(dateInfo.getLunarFestival())
                    ? dateInfo.getSolarTerm()
                    : dateInfo.getLunarFestival()
            ) : dateInfo.getLunarText();
            lunarText.setText(lunarString);
        }
    }

    /**
     * When attached, rendering is deferred to a WeatherLoadTask posted to the view's queue; when
     * detached, the data is drawn at once.
     */
    public void setWeather(WeatherData weather) {
        if (initialized) {
            if (attached) {
                post(new WeatherLoadTask(this, weather));
            } else {
                showWeatherData(weather);
            }
        }
    }

    private void showWeatherData(WeatherData weather) {
        // Clears any URL left on the icon's tag by an earlier call before this refresh decides on
        // a new one.
        weatherIcon.setTag(null); //reset icon view while refreshing
        Date date = new Date();
        // Offset 0 picks the forecast for today's date; a null forecast, or one without a date,
        // sends the view to the no-data state.
        final DailyForecast forecast = WeatherUtils.findForecast(weather, date, 0);
        night = WeatherUtils.isNight(date);
        if (forecast != null && forecast.getDate() != null) {
            //Set weather text
            final int weatherImageId = forecast.getImageId();
            weatherText.setText(WeatherUtils.getWeatherText(getContext(), weatherImageId));

            //Set weather temperature
            String temperature = WeatherUtils.getTemperatureText(forecast);
            // An empty temperature hides both the number and its unit view, so no bare unit sign
            // is left on screen.
            if(!TextUtils.isEmpty(temperature)) {
                temperatureText.setText(temperature);
                temperatureText.setVisibility(View.VISIBLE);
                temperatureUnit.setVisibility(View.VISIBLE);
            } else {
                temperatureText.setVisibility(View.GONE);
                temperatureUnit.setVisibility(View.GONE);
            }

            //Set weather image
            String imageUrl = WeatherUtils.getWeatherImageUrl(forecast.getImageId(), night);
            // With no URL, the bundled default icon is shown and the weather views are made
            // visible.
            if (imageUrl == null || WeatherUtils.isBlank(imageUrl)) {
                weatherIcon.setImageResource(WeatherUtils.getResourceId(getContext(),
                        WeatherUtils.getDefaultIconId()));
                showWeatherViews();
            } else {
                WidgetPicRequest request = new WidgetPicRequest();
                request.key = imageUrl;
                // setCurrentContentView must have been called before a non-blank URL reaches this
                // line.
                Bitmap bitmap = currentContentView.loadBitmap(imageUrl, request);
                // When loadBitmap returns null, the URL is stored as the icon's tag beside the
                // default icon, and showWeatherViews is not called, so the panel keeps its current
                // visibility.
                if (bitmap == null) {
                    weatherIcon.setTag(imageUrl);
                    weatherIcon.setImageResource(WeatherUtils.getResourceId(getContext(),
                            WeatherUtils.getDefaultIconId()));
                } else {
                    weatherIcon.setImageBitmap(bitmap);
                    showWeatherViews();
                }
            }
        } else {
            setNodataInfo(true);
        }
    }

    public void setAirQuality(AirQuality airQuality) {
        if (initialized) {
            if (attached) {
                post(new AirQualityUpdateTask(this, airQuality));
            } else {
                showAirQualityData(airQuality);
            }
        }
    }

    private void showAirQualityData(AirQuality data) {
        // Needs a non-empty quality string; otherwise the text is cleared.
        if (data != null && data.getQuality() != null && !TextUtils.isEmpty(data.getQuality())) {
            String quality = data.getQuality();
            // The prefix string is put in front unless the quality already contains the no-prefix
            // keyword resource.
            if(!quality.contains(getResources().getString(R.string.airQuality_noprefix_keyword))) {
                quality = getResources().getString(R.string.airQuality_append_prefix) + quality;
            }
            if (data.getColor() != null) {
                // A color is applied by wrapping the text in an HTML font tag and removing the
                // shadow; plain text instead gets a shadow of radius 3 shifted 2 down.
                airQualityText.setText(Html.fromHtml("<font color=\"" + data.getColor()
                        + "\">" + quality + "</font>"));

                airQualityText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
            } else {
                airQualityText.setText(quality);

                airQualityText.setShadowLayer(3.0f, 0.0f, 2.0f, Color.BLACK);
            }
        } else {
            airQualityText.setText("");
        }
    }

    /**
     * Shows the AreaInfo's province in the label and copies the city, or null with a not-set
     * message, into currentCity and the error panel.
     */
    public void setCity(AreaInfo city) {
        if (initialized) {
            if (city == null) {
                cityText.setText(R.string.clockweather_city_not_set);

                currentCity = null;
                if (dataErrorLayout != null) {
                    dataErrorLayout.setCity((AreaInfo) null);
                }
            } else {
                cityText.setText(city.getProvince());

                currentCity = city;
                if (dataErrorLayout != null) {
                    dataErrorLayout.setCity(city);
                }
            }
        }
    }

    /**
     * Does nothing unless the view is initialized and reset is true; it then shows the no-data
     * icon and text, clears air quality and hides the temperature, and with an error panel present
     * it also shows the panel and hides the icon and the today-weather block.
     */
    public void setNodataInfo(boolean reset) {
        if (initialized && reset) {
            weatherIcon.setImageResource(R.drawable.clockweather_w_nodata_3_0);
            weatherText.setText(R.string.clockweather_error_noWeatherDataShort);
            airQualityText.setText("");
			temperatureText.setVisibility(View.GONE);
			temperatureUnit.setVisibility(View.GONE);
            if (dataErrorLayout != null) {
                dataErrorLayout.updateVisibility(true);
                weatherIcon.setVisibility(View.GONE);
                todayWeatherView.setVisibility(View.GONE);
                airQualityText.setText("");
            }
        }
    }

    /**
     * Stores the city for the accessors without touching the label or the error panel, and without
     * the initialized check.
     */
    public void setLastCity(AreaInfo city) {
        currentCity = city;
    }

    public void setLocating() {
        // Unlike setCity, this has no initialized check, so initViews must already have run.
        cityText.setText(R.string.clockweather_view_locating);
    }

    public boolean isAttached() {
        return attached;
    }

    public void setRefreshing(boolean refreshing) {
        if (dataErrorLayout != null) {
            dataErrorLayout.setLoading(refreshing);
        }
    }

    /**
     * Base values are a refresh interval of 0 and no custom font; the Seasons subclass overrides
     * getFontPath.
     */
    public long getRefreshInterval() {
        return 0;
    }

    public String getFontPath() {
        return null;
    }

    /**
     * Undoes the hiding done by setNodataInfo, and only when the error panel exists, since without
     * it those views are never hidden.
     */
    private void showWeatherViews() {
        if (dataErrorLayout != null) {
            dataErrorLayout.updateVisibility(false);
            weatherIcon.setVisibility(View.VISIBLE);
            todayWeatherView.setVisibility(View.VISIBLE);
        }
    }

    public void setDateError() {
        if (dataErrorLayout != null) {
            dataErrorLayout.showDateError();
        }
    }

    public void setNetworkUnavailable() {
        // Shows the panel and the network toast only while the panel reports a refresh in
        // progress; otherwise the call is ignored.
        if (dataErrorLayout != null && dataErrorLayout.isRefreshing()) {
            dataErrorLayout.updateVisibility(true);
            AppUtils.showToast(getContext(), R.string.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE);
        }
    }

    public void postUpdate(WeatherItem request) {
        // Wraps the request in a message whose what is 1 and sends it to the WeatherImageHandler
        // bound to this view.
        final Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = request;
        message.sendToTarget();
    }

    public void setCurrentContentView(IntegrateDefaultContentView currentContentView) {
        this.currentContentView = currentContentView;
    }

    // Accessors for the view's helper classes in unnamed.
    public static ImageView getWeatherIcon(IntegrateCurrentWeatherView v) { return v.weatherIcon; }
    /**
     * refreshWeatherViews and showWeather bypass the initialized and attached checks of the public
     * setters, so helpers may call them only after inflation.
     */
    public static void refreshWeatherViews(IntegrateCurrentWeatherView v) { v.showWeatherViews(); }
    public static AreaInfo getCurrentCity(IntegrateCurrentWeatherView v) { return v.currentCity; }
    public static void triggerCityClick(IntegrateCurrentWeatherView v) { v.onCityClicked(); }
    public static void showWeather(IntegrateCurrentWeatherView v, WeatherData w) { v.showWeatherData(w); }
    public static void showAirQuality(IntegrateCurrentWeatherView v, AirQuality q) { v.showAirQualityData(q); }
}
