/*
 * Receives the theme server's time response as text and records it in the shared
 * ThemeUpdateChecker state and in preferences. A new server time is saved on its own. When it
 * differs from the last checked server time, the check time captured at request creation is saved
 * alongside it. A response that cannot be parsed as a long leaves everything unchanged.
 */
package unnamed;

import android.content.Context;

class ThemeServerTimeCallback implements HttpCallback<String> {

	/**
	 * Time of the request, captured by the caller, and stored only when the server time changes.
	 */
	final long checkTime;

	final Context context;

	final ThemeUpdateChecker state;

	ThemeServerTimeCallback(ThemeUpdateChecker state, Context context, long checkTime) {
		this.state = state;
		this.context = context;
		this.checkTime = checkTime;
	}

	@Override
	public void onError(Exception error) {
	}

	@Override
	public void onResponse(int statusCode, String response) {
		try {
			// A non-numeric response throws NumberFormatException here, which skips all updates
			// including shortcutPending.
			long timestamp = Long.valueOf(response);
			if (timestamp != state.lastServerTime) {
				PrefsUtils.putLong(context, "theme_update_last_server_time", timestamp);
				state.lastServerTime = timestamp;
			}
			if (state.lastCheckedServerTime != timestamp) {
				state.lastCheckedTime = checkTime;
				state.lastCheckedServerTime = timestamp;
				PrefsUtils.putLong(context, "theme_update_last_checked_server_time", timestamp);
				PrefsUtils.putLong(context, "theme_update_last_checked_time", checkTime);
			}
			// Set after every parsed response, including one whose timestamp matches the stored
			// values.
			state.shortcutPending = true;
		} catch (Exception e) {
		}
	}
}
