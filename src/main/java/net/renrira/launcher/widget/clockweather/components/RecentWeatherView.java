/*
 * Shows a three-day forecast with a city name and an air-quality index line, each day held in one
 * slot of parallel arrays indexed 0 to 2. setWeatherData fills every slot through updateDayView,
 * which falls back to a computed week name and hidden texts when fewer than three forecasts exist.
 * Icon bitmaps come from the content view given through setCurrentContentView, and postUpdate
 * passes WeatherItem requests to a RecentWeatherImageHandler bound to this view. The back button
 * and the more-details link use helper listeners, which reach private state through the static
 * accessors.
 */
package net.renrira.launcher.widget.clockweather.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.ClockWeatherView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.renrira.launcher.widget.clockweather.IntegrateDefaultContentView;

import unnamed.WeatherItem;
import unnamed.WidgetPicRequest;
import unnamed.DailyForecast;
import unnamed.DateInfo;
import unnamed.AirQuality;
import unnamed.RecentWeatherClickListener;
import unnamed.RecentWeatherImageHandler;
import unnamed.RecentWeatherRefreshListener;
import unnamed.ViewSwitchListener;
import unnamed.WeatherDataException;
import unnamed.AppUtils;
import unnamed.WeatherData;
import unnamed.WeatherUtils;

public class RecentWeatherView extends WidgetContentView {
    /**
     * Slot i of each array belongs to day i, with 0 the first forecast; there are two splitters
     * for the three slots.
     */
    private final View[] dayContainers = new View[3];
    private final TextView[] weekTexts = new TextView[3];
    private final TextView[] weatherTexts = new TextView[3];
    private final TextView[] tempTexts = new TextView[3];
    private final ImageView[] iconViews = new ImageView[3];
    private final View[] splitViews = new View[2];

    private IntegrateDefaultContentView currentContentView;

    private TextView airQualityText;
    private TextView cityNameText;
    private View backButton;

    /**
     * One Calendar is reused by every updateDayView call to derive week names, and each call
     * changes it.
     */
    private final Calendar calendar = Calendar.getInstance();

    private ViewSwitchListener contentClickListener;

    /**
     * Receives the messages built in postUpdate.
     */
    private Handler handler = new RecentWeatherImageHandler(this);

    public RecentWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setOnContentClickListener(ViewSwitchListener listener) {
        contentClickListener = listener;
    }

    private void initViews() {
        weekTexts[0] = (TextView) findViewById(R.id.week_text1);
        weekTexts[1] = (TextView) findViewById(R.id.week_text2);
        weekTexts[2] = (TextView) findViewById(R.id.week_text3);

        weatherTexts[0] = (TextView) findViewById(R.id.weather_text1);
        weatherTexts[1] = (TextView) findViewById(R.id.weather_text2);
        weatherTexts[2] = (TextView) findViewById(R.id.weather_text3);
        
        tempTexts[0] = (TextView) findViewById(R.id.weather1);
        tempTexts[1] = (TextView) findViewById(R.id.weather2);
        tempTexts[2] = (TextView) findViewById(R.id.weather3);

        iconViews[0] = (ImageView) findViewById(R.id.weather_img1);
        iconViews[1] = (ImageView) findViewById(R.id.weather_img2);
        iconViews[2] = (ImageView) findViewById(R.id.weather_img3);

        dayContainers[0] = findViewById(R.id.container1);
        dayContainers[1] = findViewById(R.id.container2);
        dayContainers[2] = findViewById(R.id.container3);

        splitViews[0] = findViewById(R.id.spliter_view1);
        splitViews[1] = findViewById(R.id.spliter_view2);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new RecentWeatherClickListener(this));
        cityNameText = (TextView) findViewById(R.id.city_name);
        airQualityText = (TextView) findViewById(R.id.airQualityIndex);
        
        findViewById(R.id.more_details).setOnClickListener(new RecentWeatherRefreshListener(this));
    }

    private void launchClockWeather() {
		// Asks ClockWeatherView to prompt an install or download; helpers reach it through
		// launchClockWeatherFrom.
		ClockWeatherView.promptClockWeatherInstallOrDownload(mContext);
    }

    public void setWeatherData(WeatherData weather) {
        // weather must not be null because its forecasts are read directly; a null list from
        // WeatherUtils counts as empty.
        List<DailyForecast> forecasts = WeatherUtils.getForecastList(weather,
                weather.getForecasts());
        // All three slots are refreshed on every call: with two forecasts, slots 0 and 1 get them
        // and slot 2 gets null and shows the fallback.
        for (int i = 0; i < 3; i++) {
            if (i < (forecasts == null ? 0 : forecasts.size())) {
                updateDayView(forecasts.get(i), i);
            } else {
                updateDayView(null, i);
            }
        }
    }

    public void setAirQuality(AirQuality data) {
        // A value of 0 or below, or no data, clears the line.
        if (data != null && data.getValue() > 0) {
            String valueText;
            if (data.getColor() != null) {
                // With a color, the number is wrapped in an HTML font tag before it goes into the
                // index format string, and the whole resource text is then parsed as HTML.
                valueText = "<font color=\"" + data.getColor()
                        + "\">" + data.getValue() + "</font>";
            } else {
                valueText = data.getValue() + "";
            }
            Spanned text = Html.fromHtml(getResources().getString(R.string.airQuality_index_pm25, valueText));
            airQualityText.setText(text);
        } else {
            airQualityText.setText("");
        }
    }

    private void updateDayView(DailyForecast forecast, int index) {
        // Clears any URL left on the tag by an earlier call.
        iconViews[index].setTag(null); //reset icon view while refreshing
        try {
            if (forecast != null) {
                // The shared calendar is set to the forecast's date and handed to DateInfo; if
                // DateInfo throws for an out-of-range date, a toast appears and the slot keeps its
                // old texts and icon.
                calendar.setTime(forecast.getDate());
                DateInfo dateInfo = new DateInfo(getContext(), calendar, false);
                weekTexts[index].setText(dateInfo.getWeekName());
            } else {
                calendar.setTime(new Date());
                // Maps DAY_OF_WEEK to 1 for Monday through 7 for Sunday, then offsets by slot: on
                // Wednesday i is 3, so slot 0 asks for 4 and slot 2 for 6; on Saturday slot 0
                // gives 7 % 7 = 0.
                int i = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7
                        : calendar.get(Calendar.DAY_OF_WEEK) - 1;
                weekTexts[index].setText(WeatherUtils.getResourceId(getContext(), (i + index + 1) % 7));
            }
        } catch (WeatherDataException e) {
            AppUtils.showToast(getContext(), R.string.clockweather_error_DATE_OUT_OF_RANGE);
            return;
        }

        if (forecast != null) {
            // The weatherTexts slot gets the low–high range and the tempTexts slot gets the
            // condition text; without a forecast, both are hidden.
            weatherTexts[index].setText(WeatherUtils.formatTemperatureRange(forecast.getLowTemperature(),
                    forecast.getHighTemperature()));
            weatherTexts[index].setVisibility(View.VISIBLE);
            tempTexts[index].setText(WeatherUtils.getWeatherText(getContext(), forecast.getImageId()));
            tempTexts[index].setVisibility(View.VISIBLE);
        } else {
            weatherTexts[index].setVisibility(View.GONE);
            tempTexts[index].setVisibility(View.GONE);
        }

        // A missing forecast passes image id -1, and icons here always use the daytime variant.
        final String weatherImageUrl = WeatherUtils.getWeatherImageUrl(
                forecast != null ? forecast.getImageId() : -1, false);
        if (weatherImageUrl == null || WeatherUtils.isBlank(weatherImageUrl)) {
            iconViews[index].setImageResource(WeatherUtils.getResourceId(getContext(),
                    WeatherUtils.getDefaultIconId()));
        } else {
            WidgetPicRequest request = new WidgetPicRequest();
            request.key = weatherImageUrl;
            Bitmap bitmap = currentContentView.loadBitmap(weatherImageUrl, request);
            // When loadBitmap returns null, the URL stays on the tag next to the default icon.
            if (bitmap == null) {
                iconViews[index].setTag(weatherImageUrl);
                iconViews[index].setImageResource(
                        WeatherUtils.getResourceId(getContext(),
                                WeatherUtils.getDefaultIconId()));
            } else {
                iconViews[index].setImageBitmap(bitmap);
            }
        }

        // Always called with true; index 2 has no splitter and falls through the switch.
        setSplitterVisible(index, true);
    }


    /**
     * Indexes 0 and 1 switch the matching splitter between visible and invisible; any other index
     * is ignored.
     */
    private void setSplitterVisible(int index, boolean visible) {
        switch (index) {
            case 0:
                if (visible) {
                    splitViews[0].setVisibility(View.VISIBLE);
                } else {
                    splitViews[0].setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (visible) {
                    splitViews[1].setVisibility(View.VISIBLE);
                } else {
                    splitViews[1].setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    public void setCity(String city) {
        cityNameText.setText(city);
    }

    public void setRefreshing(boolean refreshing) {
        // Only true has an effect: range texts become invisible and every icon shows the no-data
        // drawable; false changes nothing, and the next setWeatherData makes the texts of filled
        // slots visible again.
        if (refreshing) {
            for (int i = 0; i < 3; i++) {
                weatherTexts[i].setVisibility(View.INVISIBLE);
                iconViews[i].setImageResource(R.drawable.clockweather_w_nodata_3_0);
            }
        }
    }

    public void postUpdate(WeatherItem request) {
        // Sends the request, with what set to 1, to the handler bound to this view.
        final Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = request;
        message.sendToTarget();
    }

    public void setCurrentContentView(IntegrateDefaultContentView currentContentView) {
        this.currentContentView = currentContentView;
    }

    // Accessors for the view's helper classes in unnamed.
    public static ImageView[] getIconViews(RecentWeatherView v) { return v.iconViews; }
    /**
     * getListener returns null until setOnContentClickListener has been called, and getIconViews
     * above returns the array itself, so helpers write into the same slots this view fills.
     */
    public static ViewSwitchListener getListener(RecentWeatherView v) { return v.contentClickListener; }
    public static void launchClockWeatherFrom(RecentWeatherView v) { v.launchClockWeather(); }
}
