/*
 * Receives binder transactions for the clearing service and dispatches each code to the matching
 * SysClearService method that a subclass implements. asInterface gives callers a local object when
 * one is registered in this process under DESCRIPTOR, and a SysClearProxy otherwise. Every call
 * case checks the token, unmarshals its arguments in a fixed order and invokes the method. It then
 * writes the no-exception header before any result, which is the order a caller reads them back.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public abstract class SysClearStub extends Binder implements
		SysClearService {
	/**
	 * Interface token; every call case below checks the incoming token against it.
	 */
	private static final java.lang.String DESCRIPTOR = "com.qihoo360.mobilesafe.service.ISysClear";

	/**
	 * Codes 1 to 23 follow SysClearService's method order, and the sender and this switch must
	 * agree on them.
	 */
	static final int TRANSACTION_registerCallback = 1;
	static final int TRANSACTION_unregisterCallback = 2;
	static final int TRANSACTION_getSettings = 3;
	static final int TRANSACTION_getCount = 4;
	static final int TRANSACTION_getStatus = 5;
	static final int TRANSACTION_clearItems = 6;
	static final int TRANSACTION_setRules = 7;
	static final int TRANSACTION_setFilter = 8;
	static final int TRANSACTION_setAutoClear = 9;
	static final int TRANSACTION_setScheduled = 10;
	static final int TRANSACTION_getProcessList = 11;
	static final int TRANSACTION_setWhitelist = 12;
	static final int TRANSACTION_refresh = 13;
	static final int TRANSACTION_setEnabled = 14;
	static final int TRANSACTION_clearAll = 15;
	static final int TRANSACTION_getProgress = 16;
	static final int TRANSACTION_isRunning = 17;
	static final int TRANSACTION_getHistory = 18;
	static final int TRANSACTION_getTotal = 19;
	static final int TRANSACTION_startClear = 20;
	static final int TRANSACTION_stop = 21;
	static final int TRANSACTION_reset = 22;
	static final int TRANSACTION_setTimestamp = 23;

	/**
	 * Cast an IBinder object into an ISysClear interface, generating a proxy
	 * if needed.
	 */
	public static SysClearService asInterface(IBinder obj) {
		// A null binder gives null rather than a proxy.
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof SysClearService))) {
			return ((SysClearService) iin);
		}
		// A remote binder is wrapped so that each method becomes a transaction.
		return new SysClearProxy(obj);
	}

	@Override
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// Answers the descriptor query without a token check.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_registerCallback: {
			data.enforceInterface(DESCRIPTOR);
			IAppService _arg0;
			// asInterface rebuilds the callback: null stays null, and a remote binder gets a new
			// AttentionProxy.
			_arg0 = AttentionStub.asInterface(data
					.readStrongBinder());
			this.registerCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback: {
			data.enforceInterface(DESCRIPTOR);
			IAppService _arg0;
			_arg0 = AttentionStub.asInterface(data
					.readStrongBinder());
			// Each call builds a new proxy, so for a remote caller this object is not the one
			// passed to registerCallback, even for the same binder.
			this.unregisterCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getSettings: {
			data.enforceInterface(DESCRIPTOR);
			Map _result = this.getSettings();
			// The header goes first because the caller reads the exception state before the
			// result.
			reply.writeNoException();
			reply.writeMap(_result);
			return true;
		}
		case TRANSACTION_getCount: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getCount();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_getStatus: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getStatus();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_clearItems: {
			data.enforceInterface(DESCRIPTOR);
			List<ProcessBrief> _arg0;
			// Reads a count, then each element; a count of -1 yields null.
			_arg0 = data.createTypedArrayList(ProcessBrief.CREATOR);
			this.clearItems(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setRules: {
			data.enforceInterface(DESCRIPTOR);
			List<ProcessSelection> _arg0;
			_arg0 = data.createTypedArrayList(ProcessSelection.CREATOR);
			this.setRules(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setFilter: {
			data.enforceInterface(DESCRIPTOR);
			ProcessSelection _arg0;
			// A leading int marks presence: 0 means null, and anything else means a
			// ProcessSelection follows.
			if ((0 != data.readInt())) {
				_arg0 = ProcessSelection.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.setFilter(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setAutoClear: {
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			// Booleans arrive as ints, and any nonzero value is true.
			_arg0 = (0 != data.readInt());
			boolean _arg1;
			_arg1 = (0 != data.readInt());
			this.setAutoClear(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setScheduled: {
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0 != data.readInt());
			boolean _arg1;
			_arg1 = (0 != data.readInt());
			int _arg2;
			// For setScheduled(true, false, 30) the sender writes 1, 0, 30, which are read back
			// here in that order.
			_arg2 = data.readInt();
			this.setScheduled(_arg0, _arg1, _arg2);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getProcessList: {
			data.enforceInterface(DESCRIPTOR);
			List<ProcessDetail> _result = this.getProcessList();
			reply.writeNoException();
			// Writes the count, then each element; a null list is written as -1.
			reply.writeTypedList(_result);
			return true;
		}
		case TRANSACTION_setWhitelist: {
			data.enforceInterface(DESCRIPTOR);
			List<String> _arg0;
			// A list of strings, also count-prefixed.
			_arg0 = data.createStringArrayList();
			this.setWhitelist(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_refresh: {
			data.enforceInterface(DESCRIPTOR);
			this.refresh();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setEnabled: {
			data.enforceInterface(DESCRIPTOR);
			boolean _arg0;
			_arg0 = (0 != data.readInt());
			this.setEnabled(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_clearAll: {
			data.enforceInterface(DESCRIPTOR);
			this.clearAll();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_getProgress: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getProgress();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_isRunning: {
			data.enforceInterface(DESCRIPTOR);
			boolean _result = this.isRunning();
			reply.writeNoException();
			// Booleans are returned the same way, as 1 or 0.
			reply.writeInt(((_result) ? (1) : (0)));
			return true;
		}
		case TRANSACTION_getHistory: {
			data.enforceInterface(DESCRIPTOR);
			List<GarbageInfo> _result = this.getHistory();
			reply.writeNoException();
			reply.writeTypedList(_result);
			return true;
		}
		case TRANSACTION_getTotal: {
			data.enforceInterface(DESCRIPTOR);
			int _result = this.getTotal();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_startClear: {
			data.enforceInterface(DESCRIPTOR);
			this.startClear();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_stop: {
			data.enforceInterface(DESCRIPTOR);
			this.stop();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_reset: {
			data.enforceInterface(DESCRIPTOR);
			this.reset();
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_setTimestamp: {
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			// The string comes before the long, and swapping the reads would misparse both.
			_arg0 = data.readString();
			long _arg1;
			_arg1 = data.readLong();
			this.setTimestamp(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		}
		// Other codes go to Binder's default handling, which returns false for codes it does not
		// know.
		return super.onTransact(code, data, reply, flags);
	}
}
