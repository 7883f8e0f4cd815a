/*
 * Process-wide holder that builds one shared set of Bluetooth helpers from the application
 * context: the adapter wrapper, the cached device manager, the profile manager and the state
 * listener. getInstance creates the instance lazily under the class lock, and the getters hand out
 * each helper. A foreground-activity slot lets UI code register the current screen and clear it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class LocalBluetoothManager2
{
  private static LocalBluetoothManager2 sInstance;
  private final Context mContext;
  private final BluetoothManager mLocalAdapter;
  private final CachedDeviceManager mCachedDeviceManager;
  private final BluetoothProfileManager mProfileManager;
  private final BluetoothStateListener mEventManager;
  private Context mForegroundActivity;
  private CachedDevice mCachedDevice;

  public static synchronized LocalBluetoothManager2 getInstance(Context context)
  {
    if (sInstance == null)
    {
        BluetoothManager adapter = BluetoothManager.getInstance();
        // When BluetoothManager.getInstance yields null, nothing is cached and null is returned,
        // so a later call tries again.
        if (adapter == null)
        	return null;
        // The singleton stores the application context rather than the caller's, so it does not
        // keep an activity alive.
        Context contextx = context.getApplicationContext();
        sInstance = new LocalBluetoothManager2(adapter, contextx);
	}
    return sInstance;
  }

  public CachedDevice getCachedDevice() {
	return mCachedDevice;
  }

  private LocalBluetoothManager2(BluetoothManager adapter, Context context)
  {
    this.mContext = context;
    this.mLocalAdapter = adapter;
    // Build order matters: the profile manager takes the adapter and the cached device manager,
    // and the state listener takes all three.
    this.mCachedDeviceManager = new CachedDeviceManager(context);
    this.mProfileManager = new BluetoothProfileManager(this.mLocalAdapter, this.mCachedDeviceManager, context);
    this.mEventManager = new BluetoothStateListener(context, this.mLocalAdapter, this.mCachedDeviceManager, this.mProfileManager);
  }

  public BluetoothManager getLocalAdapter() {
    return this.mLocalAdapter;
  }

  public Context getForegroundActivity() {
    return this.mForegroundActivity;
  }

  boolean hasForegroundActivity() {
    return this.mForegroundActivity != null;
  }

  public synchronized void setForegroundActivity(Context context) {
    // A non-null context always replaces the current one. A null argument clears and logs only
    // when a context is set, so repeated clears are silent.
    if (context != null) {
      Log.d("LocalBluetoothManager", "setting foreground activity to non-null context");
      this.mForegroundActivity = context;
    } else if (this.mForegroundActivity != null) {
      Log.d("LocalBluetoothManager", "setting foreground activity to null");
      this.mForegroundActivity = null;
    }
  }

  public CachedDeviceManager getCachedDeviceManager() {
    return this.mCachedDeviceManager;
  }

  public BluetoothProfileManager getProfileManager() {
    return this.mProfileManager;
  }

  public BluetoothStateListener getEventManager() {
    return this.mEventManager;
  }
}
