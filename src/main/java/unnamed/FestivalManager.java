/*
 * Process-wide singleton that decides whether a festival screen is due and shows it at most once
 * per date range. A caller first asks showFestivalIfDue for the index of the range containing a
 * time, then passes a non-negative index to showFestival. showFestival adds the view with a
 * fade-in and records the show time both in memory and in shared preferences. Range times are
 * parsed, and stored show times loaded, lazily on the first check; an index into
 * FESTIVAL_DATE_RANGES lines up with FESTIVAL_KEYS and lastShownTimes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.qihoo360.ilauncher.features.festivalbox.FestivalView;
import com.qihoo360.ilauncher.features.festivalbox.SpringFestivalView;

import java.text.SimpleDateFormat;

public final class FestivalManager {
	private static final FestivalManager INSTANCE 
			= new FestivalManager();

	private static final SimpleDateFormat DATE_FORMAT 
			= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Each row holds a start and an end date string in DATE_FORMAT; rows with fewer than two
	 * entries are skipped when matching.
	 */
	private static final String[][] FESTIVAL_DATE_RANGES = {
		{ }
	};

	private static final String[] FESTIVAL_KEYS = {
		"spring_festival",
	};

	/**
	 * Parsed milliseconds per range, filled by initRanges; null until the first showFestivalIfDue
	 * call.
	 */
	private long[][] rangeTimes;
	private long[] lastShownTimes;
	private FestivalView currentView = null;

	private FestivalManager() {
		
	}

	public static FestivalManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns -1 when no range holds now or the festival already showed inside that range, else
	 * the range index. Example: range [1000, 2000) with a last show at 1500 and now 1800 gives -1.
	 */
	public int showFestivalIfDue(long now, ViewGroup parent) {
		final Context context = parent.getContext();
		initRanges(context);
		int rangeIndex = findRangeIndex(now);
		if (rangeIndex < 0 || rangeIndex > FESTIVAL_KEYS.length ||
			wasShownInRange(context, rangeIndex, rangeTimes[rangeIndex][0], 
					rangeTimes[rangeIndex][1])) {
			rangeIndex = -1;
		}
		
		return rangeIndex;
	}

	public void showFestival(int index, long showTime, ViewGroup parent) {
		final Context context = parent.getContext();
		// A view that is still attached is destroyed first, so at most one attached festival view
		// exists at a time.
		if (isViewShowing()) removeCurrentView();
		switch (index) {
		case 0: 
			currentView = new SpringFestivalView(this, parent); 
			break;
		}
		if (currentView != null) {
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(800);
			animation.setStartOffset(800);
			currentView.setAnimation(animation);
			parent.addView(currentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Storing the time makes wasShownInRange report true for the rest of this range, both
			// in memory and across restarts through the preferences.
			saveLastTime(context, FESTIVAL_KEYS[index], showTime);
			lastShownTimes[index] = showTime;
			animation.start();
		}
	}

	private int findRangeIndex(long now) {
		for (int i = 0, n = rangeTimes.length; i < n; i++) {
			if (rangeTimes[i].length < 2) continue;
			if (now >= rangeTimes[i][0] && now < rangeTimes[i][1]) {
				return i;
			}
		}
		return -1;
	}

	private void saveLastTime(Context context, String key, long lastTime) {
		SharedPreferences prefs 
				= context.getSharedPreferences("festival", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key + "_lastTime", lastTime);
		editor.commit();
	}

	private long loadLastTime(Context context, String key) {
		SharedPreferences prefs 
				= context.getSharedPreferences("festival", Context.MODE_PRIVATE);
		return prefs.getLong(key + "_lastTime", 0L);
	}

	private boolean wasShownInRange(Context context, int rangeIndex, long startTime,
			long endTime) {
		long lastTime = 0L;
		if (rangeIndex >= 0 && rangeIndex < lastShownTimes.length) {
			lastTime = lastShownTimes[rangeIndex];
		} else if (rangeIndex >= 0 && rangeIndex < FESTIVAL_KEYS.length) {
			lastTime = loadLastTime(context, FESTIVAL_KEYS[rangeIndex]);
		}
		// The range is half-open: a show exactly at endTime counts as outside it.
		return lastTime >= startTime && lastTime < endTime;
	}

	private void initRanges(Context context) {
		if (rangeTimes == null) {
			rangeTimes = new long[FESTIVAL_DATE_RANGES.length][];
			for (int i = 0, n = rangeTimes.length; i < n; i++) {
				rangeTimes[i] = new long[FESTIVAL_DATE_RANGES[i].length];
				for (int j = 0, m = rangeTimes[i].length; j < m; j++) {
					try {
						rangeTimes[i][j] = DATE_FORMAT.parse(FESTIVAL_DATE_RANGES[i][j])
								.getTime();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			lastShownTimes = new long[FESTIVAL_KEYS.length];
			int i = 0;
			for (String key : FESTIVAL_KEYS) {
				lastShownTimes[i++] = loadLastTime(context, key);
			}
		}
	}

	public boolean isViewShowing() {
		return currentView != null && currentView.getParent() != null;
	}

	public void removeCurrentView() {
		if (currentView != null) currentView.destroy();
		currentView = null;
	}
}
