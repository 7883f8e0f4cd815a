package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * Client side of the security app's ISysClear service (SysClearStub.asInterface hands it out for
 * a binder of another process): each call is parcelled in the order SysClearStub.onTransact reads it.
 */
public class SysClearProxy implements SysClearService {
	private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.service.ISysClear";
	private final IBinder remote;

	SysClearProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private static Parcel args() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	/** Sends the call; the caller reads the answer and recycles the reply. */
	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RemoteException | RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	private void send(int code, Parcel data) throws RemoteException {
		call(code, data).recycle();
	}

	private int callInt(int code) throws RemoteException {
		Parcel reply = call(code, args());
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	public void registerCallback(IAppService callback) throws RemoteException {
		Parcel data = args();
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		send(SysClearStub.TRANSACTION_registerCallback, data);
	}

	public void unregisterCallback(IAppService callback) throws RemoteException {
		Parcel data = args();
		data.writeStrongBinder(callback != null ? callback.asBinder() : null);
		send(SysClearStub.TRANSACTION_unregisterCallback, data);
	}

	public Map getSettings() throws RemoteException {
		Parcel reply = call(SysClearStub.TRANSACTION_getSettings, args());
		try {
			return reply.readHashMap(getClass().getClassLoader());
		} finally {
			reply.recycle();
		}
	}

	public int getCount() throws RemoteException {
		return callInt(SysClearStub.TRANSACTION_getCount);
	}

	public int getStatus() throws RemoteException {
		return callInt(SysClearStub.TRANSACTION_getStatus);
	}

	public void clearItems(List<ProcessBrief> items) throws RemoteException {
		Parcel data = args();
		data.writeTypedList(items);
		send(SysClearStub.TRANSACTION_clearItems, data);
	}

	public void setRules(List<ProcessSelection> rules) throws RemoteException {
		Parcel data = args();
		data.writeTypedList(rules);
		send(SysClearStub.TRANSACTION_setRules, data);
	}

	public void setFilter(ProcessSelection rule) throws RemoteException {
		Parcel data = args();
		if (rule != null) {
			data.writeInt(1);
			rule.writeToParcel(data, 0);
		} else {
			data.writeInt(0);
		}
		send(SysClearStub.TRANSACTION_setFilter, data);
	}

	public void setAutoClear(boolean enabled, boolean showNotification) throws RemoteException {
		Parcel data = args();
		data.writeInt(enabled ? 1 : 0);
		data.writeInt(showNotification ? 1 : 0);
		send(SysClearStub.TRANSACTION_setAutoClear, data);
	}

	public void setScheduled(boolean enabled, boolean startImmediately, int interval) throws RemoteException {
		Parcel data = args();
		data.writeInt(enabled ? 1 : 0);
		data.writeInt(startImmediately ? 1 : 0);
		data.writeInt(interval);
		send(SysClearStub.TRANSACTION_setScheduled, data);
	}

	public List<ProcessDetail> getProcessList() throws RemoteException {
		Parcel reply = call(SysClearStub.TRANSACTION_getProcessList, args());
		try {
			return reply.createTypedArrayList(ProcessDetail.CREATOR);
		} finally {
			reply.recycle();
		}
	}

	public void setWhitelist(List<String> list) throws RemoteException {
		Parcel data = args();
		data.writeStringList(list);
		send(SysClearStub.TRANSACTION_setWhitelist, data);
	}

	public void refresh() throws RemoteException {
		send(SysClearStub.TRANSACTION_refresh, args());
	}

	public void setEnabled(boolean enabled) throws RemoteException {
		Parcel data = args();
		data.writeInt(enabled ? 1 : 0);
		send(SysClearStub.TRANSACTION_setEnabled, data);
	}

	public void clearAll() throws RemoteException {
		send(SysClearStub.TRANSACTION_clearAll, args());
	}

	public int getProgress() throws RemoteException {
		return callInt(SysClearStub.TRANSACTION_getProgress);
	}

	public boolean isRunning() throws RemoteException {
		return callInt(SysClearStub.TRANSACTION_isRunning) != 0;
	}

	public List<GarbageInfo> getHistory() throws RemoteException {
		Parcel reply = call(SysClearStub.TRANSACTION_getHistory, args());
		try {
			return reply.createTypedArrayList(GarbageInfo.CREATOR);
		} finally {
			reply.recycle();
		}
	}

	public int getTotal() throws RemoteException {
		return callInt(SysClearStub.TRANSACTION_getTotal);
	}

	public void startClear() throws RemoteException {
		send(SysClearStub.TRANSACTION_startClear, args());
	}

	public void stop() throws RemoteException {
		send(SysClearStub.TRANSACTION_stop, args());
	}

	public void reset() throws RemoteException {
		send(SysClearStub.TRANSACTION_reset, args());
	}

	public void setTimestamp(String key, long time) throws RemoteException {
		Parcel data = args();
		data.writeString(key);
		data.writeLong(time);
		send(SysClearStub.TRANSACTION_setTimestamp, data);
	}
}
