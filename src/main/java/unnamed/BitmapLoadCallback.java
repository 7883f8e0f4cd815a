/*
 * Reports each icon load outcome to the owner, with the request that finished.
 */
package unnamed;

public interface BitmapLoadCallback {
    public void onBitmapLoaded(WeatherItem result);
    public void onBitmapFailed(WeatherItem result);
}
