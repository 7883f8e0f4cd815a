/*
 * Worker that passes the negation of a changed boolean preference to
 * LauncherPreferences.applyWallpaperTypeFlag.
 */
package unnamed;

class PreferenceValueThread extends Thread {

    final PreferenceChangeListener listener;
    final Object value;

    PreferenceValueThread(PreferenceChangeListener listener, Object value) {
        this.listener = listener;
        this.value = value;
    }

    public void run() {
        // value must be a non-null Boolean, or the unboxing throws in this thread.
        LauncherPreferences.applyWallpaperTypeFlag(listener.activity, !(Boolean) value);
    }
}
