package unnamed;

/**
 * Callbacks of RealtimeWeatherUpdateTask, both called on the UI thread. forceUpdate is passed back
 * unchanged from the task's constructor.
 */
public interface RealtimeUpdateListener {
  
  /**
   * Invoked when the thread starts working
   */
  public void onStart(boolean forceUpdate);
  
  /**
   * Invoked when the thread completes with or without an error
   * 
   * @param currentWeather
   *          Returns the retrieved weather or null if unsuccessful
   * @param failed
   *          Returns true if the operation resulted with an error, false otherwise
   * @param messageId
   *          Returns the string resource id if additional information is available
   *          regarding the error, 0 otherwise
   */
  public void onResult(CurrentWeather currentWeather, boolean failed, int messageId, boolean forceUpdate);
  
}
