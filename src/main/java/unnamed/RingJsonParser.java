/*
 * Turns server JSON objects into lists of Ring: one method maps category entries, and the other
 * maps ring entries whose numbers are cleaned by extractDigits. Both read the array under "data".
 * A missing or non-array "data" is logged and yields an empty list. A failing entry is printed and
 * skipped while the rest are kept, and neither method returns null.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingJsonParser {
	public static ArrayList<Ring> parseRingCategories(JSONObject input) {
		Logger.log("RingJsonParser", "getRingCategoryList");
		ArrayList<Ring> ringCategoryList = new ArrayList<Ring>();
		try {
			JSONArray ringCategoryJsonArray = null;
			ringCategoryJsonArray = input.getJSONArray("data");
			int length = ringCategoryJsonArray.length();
			for (int i = 0; i < length; i++) {
				try {
					// An element that is not a JSONObject fails this cast and is skipped.
					JSONObject categoryObj = (JSONObject) ringCategoryJsonArray
							.opt(i);
					Ring ring = new Ring();
					// optString gives "" for a missing key, so absent fields never drop a category
					// entry.
					ring.setName(categoryObj.optString("name"));
					ring.setBrief(categoryObj.optString("brief"));
					ring.setLogoUrl(categoryObj.optString("logo_url"));
					ring.setLargeLogoUrl(categoryObj
							.optString("large_logo_url"));
					ring.setUrl(categoryObj.optString("url"));
					ring.setCsid(categoryObj.optString("csid"));
					ringCategoryList.add(ring);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			Logger.log("RingJsonParser",
					"RingCategoryParser exception: data " + e.getMessage());
			e.printStackTrace();
		}

		return ringCategoryList;
	}

	/**
	 * Keeps only ASCII digits, in order: "1.5 MB" gives "15", and "abc" gives "0". The result
	 * parses as a number unless it is too long for the target type; null input throws.
	 */
	public static String extractDigits(String input) {
		StringBuilder sb = new StringBuilder();
		int length = input.length();
		for (int i = 0; i < length; i++) {
			char ch = input.charAt(i);
			if (ch < '0' || ch > '9') {
				continue;
			}
			sb.append(ch);
		}
		return sb.toString().length() > 0 ? sb.toString() : "0";
	}

	public static ArrayList<Ring> parseRings(JSONObject input) {
		Logger.log("RingJsonParser", "getRingList");
		ArrayList<Ring> ringList = new ArrayList<Ring>();
		try {
			JSONObject returnObject = input;
			JSONArray ringJsonArray = returnObject.getJSONArray("data");
			JSONObject ringObject = null;
			int length = ringJsonArray.length();
			for (int i = 0; i < length; i++) {
				try {
					ringObject = (JSONObject) ringJsonArray.opt(i);
					Ring ring = new Ring();
					// getString throws on any missing key, so every field read below is required,
					// scores included, and a ring lacking one is skipped.
					ring.setId(ringObject.getString("id"));
					ring.setTitle(ringObject.getString("title"));
					String size = extractDigits(ringObject.getString("size"));
					ring.setSize(Long.valueOf(size));
					Logger.log("RingJsonParser", "size = " + size);
					// "30s" becomes 30 × 1000 = 30000; more digits than an int holds throw, and
					// the ring is skipped.
					ring.setAllTime(Integer.valueOf(extractDigits(ringObject
							.getString("ring_time"))) * 1000);

					ring.setAuthor(ringObject.getString("author"));
					ring.setDownloadPath(ringObject.getString("download_url"));
					ring.setAuditionUrl(ringObject.getString("audition_url"));
					// "scores" must be present, its value is not used
					extractDigits(ringObject
							.getString("scores"));
					// Parsed as an int, so a digit string above Integer.MAX_VALUE throws and the
					// ring is skipped.
					ring.setDownloadCount(Integer.valueOf(extractDigits(ringObject
							.getString("download_times"))));
					ring.setSuffix(ringObject.getString("format"));
					ring.setTag(ringObject.getString("tag"));

					ringList.add(ring);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			Logger.log("RingJsonParser",
					"RingList exception : data " + e.getMessage());
			e.printStackTrace();
		}

		return ringList;
	}

}
