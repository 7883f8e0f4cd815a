package unnamed;

/**
 * Callbacks of WeatherUpdateTask, called on the UI thread. forceUpdate is echoed from the task's
 * constructor so the receiver can tell a forced refresh from a routine one.
 */
public interface WeatherUpdateListener {

	/**
	 * Invoked when the thread starts working
	 */
	public void onStart(boolean forceUpdate);
	
	/**
	 * Invoked when the thread completes with or without an error
	 * 
	 * @param weather
	 *          Returns the retrieved weather or null if unsuccessful
	 * @param failed
	 *          Returns true if the operation resulted with an error, false otherwise
	 * @param messageId
	 *          Returns the string resource id if additional information is available
	 *          regarding the error, 0 otherwise
	 */
	public void onResult(WeatherCondition weather, boolean failed, int messageId, boolean forceUpdate);

}
