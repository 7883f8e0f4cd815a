/*
 * Fetches real-time weather for one area on an AsyncTask background thread and reports the start
 * and the result to a RealtimeUpdateListener. doInBackground calls fetchRealtimeWeather, which
 * checks connectivity and sends an HTTP GET. It parses the JSON body, merges it into any cached
 * realtime weather for the same area, and saves both the merged data and the update time. Each
 * failure becomes a WeatherException with a numeric code, which doInBackground stores along with
 * the failed flag. deliverResult then maps that code to a string resource id for the listener.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;

public class RealtimeWeatherUpdateTask extends AsyncTask<String, Integer, CurrentWeather> {
  private final Context context;
  private RealtimeUpdateListener listener;
  private AreaInfo location;
  /**
   * Passed unchanged to both listener callbacks.
   */
  private final boolean forceUpdate;
  /**
   * Set only inside doInBackground's catch blocks; -1 marks an exception other than
   * WeatherException.
   */
  private int errorCode;
  private boolean failed = false;

  public RealtimeWeatherUpdateTask(final Context context, AreaInfo location, final boolean forceUpdate, RealtimeUpdateListener listener) {
    this.context = context;
    this.location = location;
    this.forceUpdate = forceUpdate;
    this.listener = listener;
  }

  @Override
  protected void onPreExecute() {
    if (listener != null) {
      listener.onStart(forceUpdate);
    }
  }

  @Override
  protected CurrentWeather doInBackground(String... params) {
    CurrentWeather result = null;
    try {
      // A null location returns null without setting failed, so the listener receives failed=false
      // with no data and messageId 0.
      if(this.location == null) {
        return result;
      }
      return fetchRealtimeWeather(context, this.location);
    } catch (WeatherException e) {
      errorCode = e.getErrorCode();
      if (e.getMessage() != null) {
        Log.e("WeatherWidget.RealtimeWeatherUpdateTask", e.getMessage());
      }
    } catch (Exception e) {
      errorCode = -1;
      Log.e("WeatherWidget.RealtimeWeatherUpdateTask", "update weather exception", e);
    }
    // Reached only through a catch block, because both success paths return early.
    failed = true;
    return result;
  }

  @Override
  protected void onPostExecute(CurrentWeather result) {
    deliverResult(result);
  }

  /**
   * A message id is chosen only for a null result with failed set. For example, a
   * WeatherException(3) from a non-200 response gives errorCode 3 and the status-code error
   * string, while -1 or any unmatched code falls to the generic updateFailed string.
   */
  protected void deliverResult(CurrentWeather result) {
    int messageId = 0;
    if (result == null && failed) {
      switch (errorCode) {
      case 1:
        messageId = StringResources.clockweather_error_UPDATE_NETWORK_NOT_AVAILABLE;
        break;
      case 4:
        messageId = StringResources.clockweather_error_UPDATE_PARSER_BUILDER_ERROR;
        break;
      case 7:
        messageId = StringResources.clockweather_error_UPDATE_PARSE_DATA_DATE_ERROR;
        break;
      case 6:
        messageId = StringResources.clockweather_error_UPDATE_PARSE_DATA_FORMAT_ERROR;
        break;
      case 8:
        messageId = StringResources.clockweather_error_UPDATE_PARSE_DATA_IO_ERROR;
        break;
      case 5:
        messageId = StringResources.clockweather_error_UPDATE_PARSE_RETURN_STREAM_NULL_ERROR;
        break;
      case 2:
        messageId = StringResources.clockweather_error_UPDATE_RESPONSE_RETURN_IO_ERROR;
        break;
      case 3:
        messageId = StringResources.clockweather_error_UPDATE_RESPONSE_STATUS_CODE_ERROR;
        break;
      default:
        messageId = StringResources.clockweather_error_updateFailed;
        break;
      }
    }
    if (listener != null) {
      listener.onResult(result, failed, messageId, forceUpdate);
    }
  }

  public CurrentWeather fetchRealtimeWeather(final Context context, final AreaInfo location) throws WeatherException {    
    CurrentWeather result = null;
    // A null location skips all work and returns null.
    if (location != null) {
      if (!AppUtils.isNetworkAvailable(context)) {
        // Code 1 is raised before any request is built when AppUtils reports no network.
        throw new WeatherException(1);
      }
      final String httpUrl = "http://cdn.weather.example/sed_api_weather_info.php?app=phone&code={0}&fmt=json&param={1}";
      final String code = location.getDistrict();
      String url = httpUrl;
      try {
        // Fills in the district code and the fixed realtime parameter, each URL-encoded as UTF-8.
        url = MessageFormat.format(httpUrl, URLEncoder.encode(code, "utf-8"), URLEncoder.encode("realtime", "utf-8"));
      } catch (UnsupportedEncodingException e) {
      }

      HttpResponse response = null;
      HttpClient client = NetworkClient.createClient();
      HttpGet request = (HttpGet) NetworkClient.createRequest(context, url, true, true);

      try {
        // Any transport failure, whether protocol or I/O, becomes code 2.
        response = client.execute(request);
      } catch (ClientProtocolException e) {
        Log.e("WeatherWidget.RealtimeWeatherUpdateTask", "clientProtocalError");
        throw new WeatherException(2);
      } catch (IOException e) {
        throw new WeatherException(2);
      }

      // Only status 200 is parsed. Any other status, or a missing status line, becomes code 3 with
      // the status in the message, e.g. "status code:404".
      if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        try {
          // Parse failures map to 5 for IllegalStateException, 8 for I/O errors and 7 for
          // malformed JSON.
          result = parseRealtimeWeather(NetworkClient.openContentStream(response), location);
        } catch (IllegalStateException e) {
          throw new WeatherException(5);
        } catch (IOException e) {
          throw new WeatherException(8);
        } catch (JSONException e) {
          throw new WeatherException(7);
        }
      } else {
        throw new WeatherException(3, "status code:" + (response.getStatusLine() == null ? "null" : response.getStatusLine().getStatusCode()));
      }

    }

    return result;
  }
  
  /**
   * Reads the whole body as ISO-8859-1 lines joined without line breaks, runs
   * AppUtils.decodeEscapes over the characters, then parses, merges and persists the result before
   * returning it. The reader is closed even when parsing throws.
   */
  private CurrentWeather parseRealtimeWeather(final InputStream contentStream, final AreaInfo location) throws IOException, JSONException, WeatherException {
    BufferedReader reader = null;

    try {
      reader = new BufferedReader(new InputStreamReader(contentStream, "iso8859-1"));

      StringBuilder jsonString = new StringBuilder();
      String line = null;
      while ((line = reader.readLine()) != null) {
        jsonString.append(line);
      }

      CurrentWeather data = CurrentWeather.fromJson(AppUtils.decodeEscapes(jsonString.toString().toCharArray(), 0, jsonString.length(), new char[0]));
      data = mergeWithCache(data);
      // Storage happens here on the background thread, so any result that reaches the listener has
      // already been saved together with the current time.
      WeatherStorage.saveRealtimeWeather(context, location, data.toJson().toString());
      WeatherStorage.saveRealtimeUpdateTime(context, System.currentTimeMillis());
      return data;
    } finally {
      if (reader != null) {
        reader.close();
      }
    }
  }

  /**
   * Loads the cached realtime weather for data.area. If that parses, the new data is merged into
   * it and the cached object is returned; otherwise the fresh data is returned unchanged. Load or
   * parse errors are ignored, so a bad cache falls back to the fresh data.
   */
  private CurrentWeather mergeWithCache(final CurrentWeather data) {
    CurrentWeather mergedData = data;
    CurrentWeather currentWeather = null;
    try {
      currentWeather = CurrentWeather.fromJson(WeatherStorage.loadRealtimeWeather(context, data.area));
    } catch (Exception e) {
    }
    if (currentWeather != null) {
      // Merge the old weather data with the new weather data
      currentWeather.mergeFrom(data);
      mergedData = currentWeather;
    }
    return mergedData;
  }
}
