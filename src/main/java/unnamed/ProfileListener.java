/*
 * Declares paired onStart and onStop callbacks that take no arguments.
 */
package unnamed;

public interface ProfileListener {
    void onStart();

    void onStop();
}
