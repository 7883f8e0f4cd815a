/*
 * Receives binder transactions for a scan interface and dispatches them to abstract scan methods
 * that a subclass implements. Callers holding an IBinder go through asInterface, which returns the
 * object itself when it lives in this process and otherwise wraps the binder in an AttentionProxy.
 * Each call case checks the interface token, reads its arguments in a fixed order and writes an
 * empty success reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AttentionStub extends Binder implements
		IAppService {
	private static final java.lang.String DESCRIPTOR = "com.qihoo360.mobilesafe.service.IAttention";

	/**
	 * Codes start at 1, Binder's FIRST_CALL_TRANSACTION, and the sender and this switch must use
	 * the same numbers.
	 */
	static final int TRANSACTION_scanAll = 1;
	static final int TRANSACTION_scanWithFlags = 2;
	static final int TRANSACTION_scanRange = 3;
	static final int TRANSACTION_scanPackage = 4;

	/** Construct the stub at attach it to the interface. */
	public AttentionStub() {
		// Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this object
		// in-process.
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IAttention interface, generating a
	 * proxy if needed.
	 */
	public static IAppService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IAppService))) {
			return ((IAppService) iin);
		}
		return new AttentionProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_scanAll: {
			// enforceInterface throws SecurityException when the caller's token differs from
			// DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			this.scanAll();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_scanWithFlags: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			this.scanWithFlags(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_scanRange: {
			data.enforceInterface(DESCRIPTOR);
			int _arg0;
			_arg0 = data.readInt();
			int _arg1;
			_arg1 = data.readInt();
			this.scanRange(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_scanPackage: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			// Arguments are read as string, int, int, so the sender must write them in that order.
			_arg0 = data.readString();
			int _arg1;
			_arg1 = data.readInt();
			int _arg2;
			_arg2 = data.readInt();
			this.scanPackage(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
