package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device token the store requests carry, kept in the app's preferences.
 */
public class AccountPrefs {
    private static AccountPrefs instance;
    private final SharedPreferences prefs;

    private AccountPrefs(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static synchronized AccountPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPrefs(context.getApplicationContext());
        }
        return instance;
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

}
