package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records when a web store page of a source was last shown.
 */
public class ThemeApplier {
    public static void onPageLoaded(ThemeConstants source, Context context) {
        SharedPreferences sp = context.getSharedPreferences("theme_pref", Context.MODE_PRIVATE);
        sp.edit().putLong("online_page_loaded_" + source.url, System.currentTimeMillis()).commit();
    }
}
