/*
 * Fetches a weather forecast and an optional air-quality reading for one area on an AsyncTask
 * background thread, and reports the start and the result to a WeatherUpdateListener.
 * doInBackground calls fetchWeather, which checks connectivity, requests and parses the weather
 * JSON, then tries to attach air quality from a second request. The fetched condition is merged
 * with the stored weather for its area and saved. Failures become WeatherException codes that
 * doInBackground records and deliverResult turns into a string resource id, with the same mapping
 * as the realtime task.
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
import org.json.JSONObject;

/**
 * This class extends {@link AsyncTask} and asynchronously updates the weather
 * information on the background thread
 */
public class WeatherUpdateTask extends AsyncTask<String, Integer, WeatherCondition> {
	private final Context context;
	private WeatherUpdateListener listener;
	private AreaInfo location;
	private final boolean forceUpdate;
	private int errorCode;
	private boolean failed = false;

	public WeatherUpdateTask(final Context context, AreaInfo location, final boolean forceUpdate, WeatherUpdateListener listener) {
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
	protected WeatherCondition doInBackground(String... params) {
		WeatherCondition result = null;
		try {
		  // A null location returns null with failed still false, so the listener gets no data and
		  // messageId 0.
		  if(this.location == null) {
		    return result;
		  }
			WeatherCondition fetched = fetchWeather(context, this.location);
			
			if(fetched != null) {
			  // The merge is keyed by the area reported in the fetched data, not by the requested
			  // location.
			  fetched = WeatherStorage.mergeWithStoredWeather(context, fetched.getArea(), fetched);
			}
			// Saved before returning, so the listener receives data that is already stored.
			WeatherStorage.saveWeather(context, fetched);
			return fetched;
		} catch (WeatherException e) {
			errorCode = e.getErrorCode();
			if (e.getMessage() != null) {
				Log.e("WeatherWidget.WeatherUpdateTask", e.getMessage());
			}
		} catch (Exception e) {
			errorCode = -1;
			Log.e("WeatherWidget.WeatherUpdateTask", "update weather exception", e);
		}
		// Reached only through a catch block; success returns early.
		failed = true;
		return result;
	}

	@Override
	protected void onPostExecute(WeatherCondition result) {
		deliverResult(result);
	}

	/**
	 * For a null, failed result the error code selects the message. For example, code 2 from a
	 * transport error gives the response I/O string, and -1 or an unlisted code gives the generic
	 * updateFailed string. The listener is called whether or not a message was chosen.
	 */
	protected void deliverResult(WeatherCondition result) {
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

	/**
	 * Fetches weather data from internet
	 * 
	 * @param context
	 * @param area
	 * @return
	 * @throws WeatherException
	 */
	private WeatherCondition fetchWeather(final Context context, final AreaInfo area) throws WeatherException {
		WeatherCondition data = null;
		if(area != null) {
		  if (!AppUtils.isNetworkAvailable(context)) {
		    throw new WeatherException(1);
		  }
		  // A null parse result is replaced by an empty WeatherCondition, so the air-quality step
		  // still has an object to attach to.
		  data = requestWeather(context, area);
		  if(data == null) {
		    data = new WeatherCondition();
		  }
		  
    // Air quality is optional: any exception from its request or parse, including a
    // WeatherException, is swallowed and the weather result is kept without it.
    try { 
      AirQuality airQuality = requestAirQuality(context, area);
      if(airQuality != null) {
        data.addAirQuality(airQuality);
      }
    } catch (Exception e) {
      // ignore
    }
		}
		return data;
	}

	private WeatherCondition requestWeather(Context context, AreaInfo area) throws WeatherException {
	  final String httpUrl = "http://cdn.weather.example/sed_api_weather_info.php?app=phone&code={0}&fmt=json";
    final String code = area.getDistrict();
    String url = httpUrl;
    try {
      // Fills in the district code, URL-encoded as UTF-8; unlike the realtime request there is no
      // param argument.
      url = MessageFormat.format(httpUrl, URLEncoder.encode(code, "utf-8"));
    } catch (UnsupportedEncodingException e) {
    }

    HttpResponse response = null;
    try {
      // Transport failures of either kind map to code 2.
      response = requestUrl(context, url);
    } catch (ClientProtocolException e) {
      Log.e("WeatherWidget.WeatherUpdateTask", "clientProtocalError");
      throw new WeatherException(2);
    } catch (IOException e) {
      throw new WeatherException(2);
    }

    // A non-200 status or a missing status line becomes code 3 with the status in the message;
    // parse failures map to 5, 8 or 7.
    if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
      try {
        return parseWeather(NetworkClient.openContentStream(response), area);
      } catch (IllegalStateException e) {
        throw new WeatherException(5);
      } catch (IOException e) {
        throw new WeatherException(8);
      } catch (JSONException e) {
        throw new WeatherException(7);
      }
    } else {
      throw new WeatherException(3, "status code:"
          + (response.getStatusLine() == null ? "null" : response.getStatusLine().getStatusCode()));
    }
	}

  private AirQuality requestAirQuality(Context context, AreaInfo area) throws WeatherException {
    final String httpUrl = "http://api.mobile.example/aqi/pm25/{0}?cityName={1}&province={2}&pkg={3}";
    String url = httpUrl;
    try {
      // Fills in the district as is, the UTF-8 encoded city and province (empty strings when null)
      // and the app's package name.
      url = MessageFormat.format(httpUrl, area.getDistrict(),
          area.getCity() != null ? URLEncoder.encode(area.getCity(), "utf-8") : "",
              area.getProvince() != null ? URLEncoder.encode(area.getProvince(), "utf-8") : "", context.getPackageName());
    } catch (UnsupportedEncodingException e) {
    }

    HttpResponse response = null;
    try {
      response = requestUrl(context, url);
    } catch (ClientProtocolException e) {
      Log.e("WeatherWidget.WeatherUpdateTask", "clientProtocalError");
      throw new WeatherException(2);
    } catch (IOException e) {
      throw new WeatherException(2);
    }

    if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
      try {
        return parseAirQuality(NetworkClient.openContentStream(response), location);
      } catch (IllegalStateException e) {
        throw new WeatherException(5);
      } catch (IOException e) {
        throw new WeatherException(8);
      } catch (JSONException e) {
        throw new WeatherException(7);
      }
    } else {
      throw new WeatherException(3, "status code:"
          + (response.getStatusLine() == null ? "null" : response.getStatusLine().getStatusCode()));
    }
  }

	/**
	 * Builds a new client and GET request through NetworkClient on every call and executes it
	 * synchronously on the calling thread.
	 */
	private HttpResponse requestUrl(Context context, String url) throws ClientProtocolException, IOException {
    HttpClient client = NetworkClient.createClient();
    HttpGet request = (HttpGet) NetworkClient.createRequest(context, url, true, true);
    return client.execute(request);
	}
	
	/**
	 * Parses the weather information on the InputStream
	 * 
	 * @param contentStream
	 * @param area
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 * @throws WeatherException
	 */
	private WeatherCondition parseWeather(InputStream contentStream, final AreaInfo area) throws IOException, JSONException, WeatherException {
	  // Decodes the body as ISO-8859-1, joins its lines without separators, applies
	  // AppUtils.decodeEscapes and parses the result into a WeatherCondition. The reader is closed
	  // in finally even when parsing throws.
	  WeatherCondition data = null;
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(contentStream, "iso8859-1"));

			StringBuilder jsonString = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				jsonString.append(line);
			}

			data = WeatherCondition.fromJson(new JSONObject(AppUtils.decodeEscapes(jsonString.toString().toCharArray(), 0, jsonString.length(), new char[0])));

		} finally {
			if (reader != null) {
				reader.close();
			}
		}

		return data;
	}
	
	/**
	 * Follows the same read, decode and parse sequence as parseWeather but reads the body as
	 * UTF-8. An empty JSON object makes AirQuality.fromJson return null, which fetchWeather then
	 * skips.
	 */
	private AirQuality parseAirQuality(InputStream contentStream, final AreaInfo area) throws IOException, JSONException {
	  AirQuality data = null;
	  BufferedReader reader = null;
	  
	  try {
	    reader = new BufferedReader(new InputStreamReader(contentStream, "utf-8"));
	    
	    StringBuilder jsonString = new StringBuilder();
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	      jsonString.append(line);
	    }
	    
	    data = AirQuality.fromJson(new JSONObject(AppUtils.decodeEscapes(jsonString.toString().toCharArray(), 0, jsonString.length(), new char[0])));

	  } finally {
	    if (reader != null) {
	      reader.close();
	    }
	  }
	  
	  return data;
	}
}
