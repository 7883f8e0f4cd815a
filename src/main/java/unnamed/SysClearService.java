/*
 * Declares the remote calls that SysClearStub dispatches, and its transaction codes follow these
 * methods in order, from registerCallback as 1 to setTimestamp as 23. Callbacks travel as
 * IAppService binders, and the process and history lists travel as typed parcelable lists.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface SysClearService extends IInterface {

	public abstract void registerCallback(IAppService callback)
			throws RemoteException;

	public abstract void unregisterCallback(IAppService callback)
			throws RemoteException;

	/**
	 * Written with Parcel.writeMap, so its values must be types a Parcel can write.
	 */
	public abstract Map getSettings() throws RemoteException;

	public abstract int getCount() throws RemoteException;

	public abstract int getStatus() throws RemoteException;

	public abstract void clearItems(List<ProcessBrief> items)
			throws RemoteException;

	public abstract void setRules(List<ProcessSelection> rules)
			throws RemoteException;

	/**
	 * May be null, in which case it is sent as a leading 0 int.
	 */
	public abstract void setFilter(ProcessSelection rule) throws RemoteException;

	public abstract void setAutoClear(boolean enabled, boolean showNotification)
			throws RemoteException;

	/**
	 * The two flags and the interval arrive as three ints in this order.
	 */
	public abstract void setScheduled(boolean enabled, boolean startImmediately,
			int interval) throws RemoteException;

	public abstract List<ProcessDetail> getProcessList() throws RemoteException;

	public abstract void setWhitelist(List<String> list)
			throws RemoteException;

	public abstract void refresh() throws RemoteException;

	public abstract void setEnabled(boolean enabled) throws RemoteException;

	public abstract void clearAll() throws RemoteException;

	public abstract int getProgress() throws RemoteException;

	/**
	 * Sent as int 1 or 0.
	 */
	public abstract boolean isRunning() throws RemoteException;

	public abstract List<GarbageInfo> getHistory() throws RemoteException;

	public abstract int getTotal() throws RemoteException;

	public abstract void startClear() throws RemoteException;

	public abstract void stop() throws RemoteException;

	public abstract void reset() throws RemoteException;

	public abstract void setTimestamp(String key, long time)
			throws RemoteException;

}
