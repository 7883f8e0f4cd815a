// Stand-in for the app-store SDK jar's resource class (outside code no registry serves): its one
// string the code reads points at this app's own resource of the same name.
package com.qihoo.appstore.launcherJar;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int from_error = com.qihoo360.ilauncher.R.string.from_error;

        private string() {
        }
    }
}
