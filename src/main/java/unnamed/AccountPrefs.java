package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account kept in preferences. Holds only the members the wallpaper code calls:
 * the token requests carry, empty when nobody is signed in.
 */
public class AccountPrefs {
    private static AccountPrefs instance;
    private final SharedPreferences prefs;

    private AccountPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("account_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized AccountPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AccountPrefs(context);
        }
        return instance;
    }

    public String getToken() {
        return prefs.getString("token", "");
    }
}
