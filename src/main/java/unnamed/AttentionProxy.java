package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of the security app's IAttention callback (AttentionStub.asInterface hands it out
 * for a binder of another process): each call is parcelled in the order AttentionStub.onTransact
 * reads it.
 */
public class AttentionProxy implements IAppService {
	private static final String DESCRIPTOR = "com.qihoo360.mobilesafe.service.IAttention";
	private final IBinder remote;

	AttentionProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private void send(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private static Parcel args() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESCRIPTOR);
		return data;
	}

	public void scanAll() throws RemoteException {
		send(AttentionStub.TRANSACTION_scanAll, args());
	}

	public void scanWithFlags(int flags) throws RemoteException {
		Parcel data = args();
		data.writeInt(flags);
		send(AttentionStub.TRANSACTION_scanWithFlags, data);
	}

	public void scanPackage(String packageName, int start, int index) throws RemoteException {
		Parcel data = args();
		data.writeString(packageName);
		data.writeInt(start);
		data.writeInt(index);
		send(AttentionStub.TRANSACTION_scanPackage, data);
	}

	public void scanRange(int start, int index) throws RemoteException {
		Parcel data = args();
		data.writeInt(start);
		data.writeInt(index);
		send(AttentionStub.TRANSACTION_scanRange, data);
	}
}
