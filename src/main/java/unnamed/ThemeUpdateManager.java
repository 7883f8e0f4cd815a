/*
 * Caches store details for installed themes in a JSON file and refreshes them in batches.
 * fetchUpdates sends one request per ten package names, and each ThemeUpdateCallback fills its
 * result slot. Once all slots are filled, the merged arrays go through saveCache, which marks the
 * map stale so getThemeMap rereads the file on next use.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ThemeUpdateManager {

	private static ThemeUpdateManager instance;
	/** 更新间隔12小时 */
	private static long updateInterval = 43200000L;
	/**
	 * A result slot still equal to this value means its batch has not answered yet.
	 */
	static String placeholder = "null";
	private static int batchSize = 10;
	private static String tag = "ThemeUpdateManager";

	/**
	 * Part of the cache file name, as in themeupdate-1.json, so a different value reads a
	 * different file.
	 */
	private static int cacheVersion = 1;
	private Context context;
	private String cacheDir;
	private String cacheFile;
	private ThemeRepository fetcher;
	private Map<String, ThemeDetail> themeCache;
	boolean updating = false;
	private boolean cacheStale = true;

	public static synchronized ThemeUpdateManager getInstance(Context context) {
		if (instance == null) {
			instance = new ThemeUpdateManager(context);
		}
		return instance;
	}

	private ThemeUpdateManager(Context context) {
		this.context = context;
		cacheDir = context.getCacheDir() + "/store/";
		cacheFile = cacheDir + "themeupdate-" + cacheVersion + ".json";

		ensureCacheDir();
	}

	public void fetchUpdates(List<String> packageNameList, Handler handler) {
		if (packageNameList.isEmpty()) {
			return;
		}
		updating = true;
		if (this.fetcher == null) {
			this.fetcher = new ThemeRepository(context);
		}
		// For example, 23 names give ceil(2.3) = 3 requests covering indices 0–9, 10–19 and 20–22.
		int numRequests = (int) Math.ceil(packageNameList.size() / (1.0f * batchSize));
		String[] results = new String[numRequests];
		for (int i = 0; i < results.length; i++) {
			results[i] = placeholder;
		}
		for (int i = 0; i < numRequests; i++) {
			StringBuffer sb = new StringBuffer("");
			int start = i * batchSize;
			for (int j = start; j < start + batchSize && j < packageNameList.size(); j++) {
				String code = packageNameList.get(j);
				// For example, "a.b" and "zip_c.d" are sent as "zip_a.b,zip_c.d".
				if (!code.startsWith("zip_"))
					code = "zip_" + code;
				if (j == start) {
					sb.append(code);
				} else {
					sb.append("," + code);
				}
			}
			fetcher.requestThemesByCode(sb.toString(), new ThemeUpdateCallback(this, results, i, handler));
		}
	}

	public synchronized Map<String, ThemeDetail> getThemeMap() {
		// A missing, unreadable or malformed file leaves the map empty or partly filled, and it is
		// not reread until the next saveCache.
		if (this.cacheStale || this.themeCache == null) {
			this.themeCache = new HashMap<String, ThemeDetail>();
			File file = new File(this.cacheFile);
			if (file.exists()) {
				try {
					String content = FileCopier.readString(file);
					JSONArray arr = new JSONArray(content);
					for (int i = 0; i < arr.length(); i++) {
						JSONArray arr2 = arr.getJSONArray(i);
						for (int j = 0; j < arr2.length(); j++) {
							ThemeDetail bz = ThemeJsonParser.parseTheme(arr2.getJSONObject(j));
							// Keys drop "zip_" so that getTheme takes a plain package name.
							String key = bz.code.startsWith("zip_") ? bz.code.substring("zip_".length()) : bz.code;
							this.themeCache.put(key, bz);
						}
					}
				} catch (IOException e) {
				} catch (JSONException e) {
				}
			}
			this.cacheStale = false;
		}
		return this.themeCache;
	}

	public ThemeDetail getTheme(String packageName) {
		return getThemeMap().get(packageName);
	}

	public long getCacheLastModified() {
		File file = new File(this.cacheFile);
		return file.exists() ? file.lastModified() : 0;
	}

	public boolean shouldUpdate() {
		boolean result = false;
		if (NetworkUtils.isNetworkAvailable(context)) {
			long l = getCacheLastModified();
			long curr = System.currentTimeMillis();
			// A missing file reports 0 and so always counts as due; otherwise 12 hours must have
			// passed. No fetch may be in progress either way.
			result = (l == 0 || (l + updateInterval <= curr)) && !this.updating;
		}
		return result;
	}

	private void ensureCacheDir() {
		File file = new File(this.cacheFile);
		if (!file.exists()) {
			try {
				FileCopier.ensureDir(new File(this.cacheDir));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	String mergeJsonArrays(String[] results) {
		JSONArray root = new JSONArray();
		for (int i = 0; i < results.length; i++) {
			String result = results[i];
			try {
				// A batch that is not a JSON array is left out, so the file holds one inner array
				// per parsed batch, the shape getThemeMap reads.
				JSONArray json = new JSONArray(result);
				root.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String mergedJsonString = "";
		try {
			mergedJsonString = root.toString(0);
		} catch (JSONException e) {
		}
		return mergedJsonString;
	}

	final void saveCache(String mergedJsonString) {
		File file = new File(this.cacheFile);
		// Writing to a temp file first leaves the old cache in place if the write fails; the map
		// is marked stale either way.
		File tmp = new File(this.cacheFile + "_tmp");
		FileCopier.delete(tmp);
		try {
			FileCopier.writeString(tmp, mergedJsonString);
			FileCopier.delete(file);
			tmp.renameTo(file);
			FileCopier.delete(tmp);
		} catch (IOException e) {
		}
		this.cacheStale = true;
	}
}
