/*
 * Callback that receives the boolean outcome of a finished load.
 */
package unnamed;

public interface LoadResultListener
{
	void onResult(boolean result);
}
