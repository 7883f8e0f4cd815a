// Stand-in for android.provider.DrmStore, gone from the platform: only the DRM audio table's URI
// that RingtoneListActivity queries (no provider answers it on today's devices, so it yields no rows).
package android.provider;

import android.net.Uri;

public final class DrmStore {

    private DrmStore() {
    }

    public static final class Audio {
        public static final Uri CONTENT_URI = Uri.parse("content://drm/audio");

        private Audio() {
        }
    }
}
