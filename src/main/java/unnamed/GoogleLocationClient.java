/*
 * Gathers nearby Wi-Fi access points and cell towers and posts them as a JSON body to a network
 * location service. It then reads the city and region from the reply into a CachedCity.
 * fetchLocation collects the inputs. requestLocation builds the body with buildRequestJson, sends
 * it through NetworkClient, and walks the reply from "location" to "address". A missing input, a
 * missing address object, or a JSON, encoding or I/O exception makes it return null.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLocationClient {

  public static CachedCity fetchLocation(Context context) {
    List<WifiAccessPoint> bssids = WifiInfoReader.getBssidList(context);
    ArrayList<CellTower> cellTowers = CellInfoCollector.collectCellInfo(context);
    return requestLocation(context, bssids, cellTowers);
  }

  private static CachedCity requestLocation(Context context, List<WifiAccessPoint> wifiAccessPoints,
      List<CellTower> cellTowers) {
    // A request is skipped only when both sources are null or empty; towers alone or access points
    // alone are enough to send one.
    if ((wifiAccessPoints == null || wifiAccessPoints.size() == 0) &&
        (cellTowers == null || cellTowers.size() == 0))
      return null;

    HttpClient client = NetworkClient.createClient();
    HttpPost httpPost = (HttpPost) NetworkClient.createRequest(context,
        "http://www.google.com/loc/json", false, true);
    try {
      JSONObject json = buildRequestJson(wifiAccessPoints, cellTowers);
      httpPost.setEntity(new StringEntity(json.toString()));
      HttpResponse response = client.execute(httpPost);
      String content = NetworkClient.readResponseText(response);
      json = new JSONObject(content);
      json = (JSONObject) json.get("location");
      if (json == null) {
        return null;
      }
      // optJSONObject gives null for an absent key, so a reply without an address ends in null.
      json = json.optJSONObject("address");
      if (json == null)
        return null;

      // optString returns an empty string for a missing key, so the CachedCity can hold empty
      // names.
      String city = json.optString("city");
      String province = json.optString("region");
      return new CachedCity(city, province);
    } catch (JSONException e) {
      return null;
    } catch (UnsupportedEncodingException e) {
      return null;
    } catch (ClientProtocolException e) {
      return null;
    } catch (IOException e) {
      return null;
    } finally {
      IoUtils.closeQuietly((Closeable) null);
    }
  }

/**
 * Builds fixed header fields and adds "cell_towers" only when towers exist. It adds "wifi_towers"
 * only when the first access point has a MAC address.
 */
private static JSONObject buildRequestJson(
      List<WifiAccessPoint> wifiAccessPoints, List<CellTower> cellTowers)
        throws JSONException {

    JSONObject json = new JSONObject();
    json.put("version", "1.1.0");
    json.put("host", "maps.google.com");
    json.put("request_address", true);
    json.put("address_language", "zh_CN");
    JSONArray towerArray = new JSONArray();
    if (cellTowers != null && cellTowers.size() > 0) {
      // The home codes and radio type come from the first tower, which CellInfoCollector always
      // places as the serving cell.
      json.put("home_mobile_country_code", cellTowers.get(0).mobileCountryCode);
      json.put("home_mobile_network_code", cellTowers.get(0).mobileNetworkCode);
      json.put("radio_type", cellTowers.get(0).radioType);
      for (int i = 0; i < cellTowers.size(); i++) {
        JSONObject tower = new JSONObject();
        tower.put("cell_id", cellTowers.get(i).cellId);
        tower.put("location_area_code", cellTowers.get(i).locationAreaCode);
        tower.put("mobile_country_code", cellTowers.get(i).mobileCountryCode);
        tower.put("mobile_network_code", cellTowers.get(i).mobileNetworkCode);
        // Every tower is sent with age 0, and every tower shares the same field layout.
        tower.put("age", 0);
        towerArray.put(tower);
      }
      json.put("cell_towers", towerArray);
    }
    if (wifiAccessPoints != null && wifiAccessPoints.size() > 0) {
      // Only the first access point is sent, with a fixed signal strength; if its MAC is null, no
      // Wi-Fi data is included.
      if (wifiAccessPoints.get(0).macAddress != null) {
        JSONObject wifi1 = new JSONObject();
        wifi1.put("mac_address", wifiAccessPoints.get(0).macAddress);
        wifi1.put("signal_strength", 8);
        wifi1.put("age", 0);
        JSONArray wifiArray = new JSONArray();
        wifiArray.put(wifi1);
        json.put("wifi_towers", wifiArray);
        }
    }
    return json;
  }
}
