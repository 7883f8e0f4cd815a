/*
 * Base activity for screens opened in place of a preference. On creation it reads a version and a
 * string resource id from the intent, resolves that string as a key, keeps the version
 * PreferenceVersions has stored for it in storedVersion, and then stores the requested version.
 * Subclasses see both values in the protected fields.
 */
package com.qihoo360.launcher.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PreferenceVersions;

public abstract class PreferenceLikeActivity extends Activity {

    protected int requestedVersion;
    protected int storedVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
    }

    // reads the preference version and key passed through the intent extras
    private void readIntentExtras() {
        Intent intent = getIntent();
        requestedVersion = intent.getIntExtra("EXTRA_PREF_KEY_VERSION", -1);
        int keyResId = intent.getIntExtra("EXTRA_PREF_KEY_ACTIVITY_RES_ID", -1);
        // Both extras must be present; otherwise storedVersion stays 0 and nothing is written.
        if (requestedVersion != -1 && keyResId != -1) {
            try {
                String key = getString(keyResId);
                // The old value is read before it is overwritten, so storedVersion holds the
                // version from before this visit; any failure, e.g. an unknown resource id, is
                // swallowed.
                storedVersion = PreferenceVersions.getVersion(getApplicationContext(), key);
                PreferenceVersions.setVersion(this, key, requestedVersion);
            } catch (Exception e) {
                // Ignore this exception
            }
        }
    }
}
