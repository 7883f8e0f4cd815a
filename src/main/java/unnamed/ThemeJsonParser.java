/*
 * Turns theme-store JSON responses into the model classes: subject lists, paged theme grids,
 * subject details and subject pages. Each entry point parses the text with org.json and walks a
 * "results" array. Single fields go through the opt helpers, which return "", 0 or false for
 * missing or mistyped keys, so a JSONException comes from the document's shape, such as a
 * "results" or "previews" value that is not an array. parseTheme is shared by every path that
 * yields ThemeDetail objects and is also used by ThemeUpdateManager.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeJsonParser {
	public static ThemeSubjectList parseSubjectList(String json) throws JSONException {
		ThemeSubjectList bs = new ThemeSubjectList();
		JSONObject object = new JSONObject(json);
		// Without "results", subjects stays null, while rawJson is still kept.
		if (object.has("results")) {
			List<ThemeSubjectEntry> list = new ArrayList<ThemeSubjectEntry>();
			JSONArray jsonArray = object.getJSONArray("results");
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(parseSubjectEntry(jsonArray.getJSONObject(i)));
			}
			bs.subjects = list;
		}
		bs.rawJson = json;
		return bs;
	}

	private static ThemeSubjectEntry parseSubjectEntry(JSONObject object) throws JSONException {
		ThemeSubjectEntry br = new ThemeSubjectEntry();
		br.cover = optString(object, "cover");
		br.description = optString(object, "desc");
		br.subjectId = optString(object, "id");
		br.name = optString(object, "name");
		// A type other than the four known names leaves subjectType null, unlike
		// parseDetailObject, which falls back to NORMAL.
		String type = optString(object, "subjectType");
		if (type.equals("SINGLE")) {
			// A "theme" value that is JSON null equals null through JSONObject.NULL and is
			// skipped, which leaves theme null.
			br.subjectType = SubjectType.SINGLE;
			// 单个主题列表推荐有theme节点，专题列表推荐有contents节点
			if (object.has("theme") && !object.get("theme").equals(null)) {
				br.theme = parseTheme(object.getJSONObject("theme"));
			}
		} else if (type.equals("NORMAL")) {
			br.subjectType = SubjectType.NORMAL;
		} else if (type.equals("RANK")) {
			br.subjectType = SubjectType.RANK;
		} else if (type.equals("LIMITFREE")) {
			br.subjectType = SubjectType.LIMITFREE;
		}
		return br;
	}

	public static IconGrid parseThemePage(String t) throws JSONException {
		IconGrid ca = new IconGrid();
		JSONObject object = new JSONObject(t);
		if (object.has("results")) {
			JSONArray jsonArray = object.getJSONArray("results");
			List<ThemeDetail> list = new ArrayList<ThemeDetail>();
			for (int i = 0; i < jsonArray.length(); i++) {
				ThemeDetail theme = parseTheme(jsonArray.getJSONObject(i));
				// Each theme gets the whole response text as rawJson, not just its own object.
				theme.rawJson = t;
				list.add(theme);
			}
			ca.items = list;
		}
			// The paging fields are read even without "results", so an empty page still carries
			// its counts, with 0 for any missing key.
			ca.pageCount = optInt(object, "totalPage");
			ca.pageIndex = optInt(object, "total");
			ca.rowCount = optInt(object, "psize");
			ca.columnCount = optInt(object, "page");
		return ca;
	}

	public static ThemeDetail parseTheme(JSONObject object) throws JSONException {
		ThemeDetail bz = new ThemeDetail();
		bz.author = optString(object, "author");
		bz.checksum = optString(object, "checksum");
		bz.code = optString(object, "code");
		bz.cover = optString(object, "cover");
		bz.downloads = optString(object, "downloads");
		bz.file = optString(object, "file");
		bz.from = optString(object, "from");
		bz.themeId = optString(object, "id");
		bz.length = optString(object, "len");
		bz.name = optString(object, "name");
		// A "previews" value that is not an array, or that holds items getString rejects, throws
		// out of parseTheme. Missing previews leave the list null unless the info node adds some.
		if (object.has("previews")) {
			JSONArray jsonArray = object.getJSONArray("previews");
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(jsonArray.getString(i));
			}
			bz.previews = list;
		}
		bz.size = optString(object, "size");
		bz.remainTime = optLong(object, "remainTime");
		bz.versionCode = optString(object, "versionCode");
		bz.versionName = optString(object, "versionName");
		bz.needAuth = optBoolean(object, "needAuth");
		bz.discount = optLong(object, "discount");
		bz.price = optString(object, "price");
		// Only the exact string "FREE" yields FREE; a missing or differently cased payType becomes
		// CHARGE.
		if ("FREE".equals(optString(object, "payType"))) {
			bz.payType = PayType.FREE;
		} else {
			bz.payType = PayType.CHARGE;
		}
		// Failures in the optional info node are swallowed, but any previews it appended before
		// failing stay in the list.
		try {
			parseThemeInfo(bz, object);
		} catch (JSONException e) {
			// info 节点解析失败时忽略，保留已解析的数据
		}
		return bz;
	}

	/**
	 * Previews nested in the info object's fixed sub-key are appended after the top-level ones,
	 * and the list is created when the top level had none.
	 */
	private static void parseThemeInfo(ThemeDetail bz, JSONObject object) throws JSONException {
		if (object.has("info")) {
			JSONObject jsonObject = object.getJSONObject("info");
			if (jsonObject.has("com.qihoo360.ilauncher")) {
				JSONObject jsonObject1 = jsonObject.getJSONObject("com.qihoo360.ilauncher");
				if (jsonObject1.has("previews")) {
					JSONArray jsonArray = jsonObject1.getJSONArray("previews");
					if (bz.previews == null) {
						bz.previews = new ArrayList<String>();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						bz.previews.add(jsonArray.getString(i));
					}
				}
			}
		}
	}

	public static ThemeSubjectDetail parseSubjectDetail(String t) throws JSONException {
		ThemeSubjectDetail bw = null;
		List<ThemeDetail> list = new ArrayList<ThemeDetail>();
		JSONObject object = new JSONObject(t);
		if (object.has("results")) {
			// Only the first element of "results" is used; an empty array makes getJSONObject(0)
			// throw JSONException rather than return null.
			JSONObject jsonObject = object.getJSONArray("results").getJSONObject(0);
			if (jsonObject != null) {
				if (jsonObject.has("subject")) {
					// Without "subject", an empty detail is still created so that contents and
					// paging can be attached.
					bw = parseDetailObject(jsonObject.getJSONObject("subject"));
				} else {
					bw = new ThemeSubjectDetail();
				}
				if (jsonObject.has("contents")) {
					JSONArray jsonArray = jsonObject.getJSONArray("contents");
					for (int i = 0; i < jsonArray.length(); i++) {
						ThemeDetail bz = parseTheme(jsonArray.getJSONObject(i));
						bz.rawJson = t;
						list.add(bz);
					}
					bw.contents = list;
				}
			}
		}
		// Returns null when the response has no "results"; paging is filled only for a non-null
		// result.
		if (bw != null) {
			bw.totalPage = optInt(object, "totalPage");
			bw.total = optInt(object, "total");
			bw.pageSize = optInt(object, "psize");
			bw.page = optInt(object, "page");
		}
		return bw;
	}

	public static ThemeSubjectPage parseSubjectPage(String s) throws JSONException {
		ThemeSubjectPage bx = new ThemeSubjectPage();
		List<ThemeSubjectDetail> list = new ArrayList<ThemeSubjectDetail>();
		JSONObject object = new JSONObject(s);
		if (object.has("results")) {
			JSONArray jsonArray = object.getJSONArray("results");
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(parseDetailObject(jsonArray.getJSONObject(i)));
			}
		}
		// subjects is always a list here, empty when "results" is missing, unlike in
		// parseSubjectList.
		bx.subjects = list;
		bx.totalPage = optInt(object, "totalPage");
		bx.total = optInt(object, "total");
		bx.pageSize = optInt(object, "psize");
		bx.page = optInt(object, "page");
		return bx;
	}

	private static ThemeSubjectDetail parseDetailObject(JSONObject object) {
		ThemeSubjectDetail bw = new ThemeSubjectDetail();
		bw.cover = optString(object, "cover");
		bw.description = optString(object, "desc");
		bw.subjectId = optString(object, "id");
		bw.name = optString(object, "name");
		String type = optString(object, "subjectType");
		// Any unrecognised or missing type falls back to NORMAL.
		if (type.equals("SINGLE")) {
			bw.subjectType = SubjectType.SINGLE;
		} else if (type.equals("RANK")) {
			bw.subjectType = SubjectType.RANK;
		} else if (type.equals("LIMITFREE")) {
			bw.subjectType = SubjectType.LIMITFREE;
		} else if (type.equals("NORMAL")) {
			bw.subjectType = SubjectType.NORMAL;
		} else {
			bw.subjectType = SubjectType.NORMAL;
		}
		return bw;
	}

	/**
	 * Catches every Exception, so a missing key or a value that getInt cannot convert gives 0. The
	 * other opt helpers fall back the same way to "", 0L and false.
	 */
	private static int optInt(JSONObject object, String key) {
		int value = 0;
		try {
			value = object.getInt(key);
		} catch (Exception e) {
		}
		return value;
	}

	private static String optString(JSONObject object, String key) {
		String value = "";
		try {
			value = object.getString(key);
		} catch (Exception e) {
		}
		return value;
	}

	private static long optLong(JSONObject object, String key) {
		long value = 0;
		try {
			value = object.getLong(key);
		} catch (Exception e) {
		}
		return value;
	}

	private static boolean optBoolean(JSONObject object, String key) {
		boolean value = false;
		try {
			value = object.getBoolean(key);
		} catch (Exception e) {
		}
		return value;
	}
}
