/*
 * Runs the fetched-location lookup alongside LocationThread, reading its finder, database and
 * callback.
 */
package unnamed;

class LocationQueryThread extends Thread {
    final LocationThread thread;

    LocationQueryThread(LocationThread thread) {
        this.thread = thread;
    }

    public void run() {
        thread.locator.locateCity(this.thread.cityDatabase, this.thread.callback);
    }
}
