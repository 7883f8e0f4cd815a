package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.qihoo360.ilauncher.support.settings.WorkspaceSettingsActivity;

public class RateAppClickListener implements Preference.OnPreferenceClickListener {
        final WorkspaceSettingsActivity activity;

        public RateAppClickListener(WorkspaceSettingsActivity activity){
            this.activity = activity;
        }
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no activity takes the intent, such as on a device without a store app, the
            // exception is swallowed and the click still counts as handled.
            try {
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
            return true;
        }
    }
