package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Service side of ILauncherService: reads each call from the parcel, runs the subclass method and
 * writes the reply. The codes, the descriptor string and the argument order must match
 * LauncherServiceProxy exactly, or calls reach the wrong method or misread their data.
 */
public abstract class LauncherServiceStub
  extends Binder
  implements ILauncherService
{
  /**
   * These are wire ids, 1 to 11; renumbering one breaks any client that was built with the old
   * value.
   */
  static final int TRANSACTION_getCurrentWidget = 5;
  static final int TRANSACTION_getDefaultEntry = 7;
  static final int TRANSACTION_getFlags = 1;
  static final int TRANSACTION_getSelectedPackage = 3;
  static final int TRANSACTION_getVersion = 2;
  static final int TRANSACTION_hasEntry = 11;
  static final int TRANSACTION_refresh = 6;
  static final int TRANSACTION_removeEntry = 4;
  static final int TRANSACTION_saveEntry = 8;
  static final int TRANSACTION_setEntryEnabled = 10;
  static final int TRANSACTION_deleteEntry = 9;

  public LauncherServiceStub() {
    attachInterface(this, "com.qihoo360.ilauncher.service.ILauncherService");
  }

  /**
   * When the binder is in this process, the local object is returned and parcels are skipped;
   * otherwise it is wrapped in a proxy. A null binder gives null.
   */
  public static ILauncherService asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    }
    IInterface iin = obj.queryLocalInterface("com.qihoo360.ilauncher.service.ILauncherService");
    if ((iin != null) && ((iin instanceof ILauncherService))) {
      return (ILauncherService)iin;
    }
    return new LauncherServiceProxy(obj);
  }

  public IBinder asBinder() {
    return this;
  }

  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    case IBinder.INTERFACE_TRANSACTION:
      reply.writeString("com.qihoo360.ilauncher.service.ILauncherService");
      return true;
    case TRANSACTION_getFlags:
      // Rejects a parcel whose interface token is not this descriptor; enforceInterface throws
      // SecurityException.
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      int _result = getFlags(data.readInt());
      reply.writeNoException();
      reply.writeInt(_result);
      return true;
    case TRANSACTION_getVersion:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      int _result2 = getVersion();
      reply.writeNoException();
      reply.writeInt(_result2);
      return true;
    case TRANSACTION_getSelectedPackage:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String _result3 = getSelectedPackage();
      reply.writeNoException();
      reply.writeString(_result3);
      return true;
    case TRANSACTION_removeEntry:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String _arg0 = data.readString();
      removeEntry(_arg0);
      reply.writeNoException();
      return true;
    case TRANSACTION_getCurrentWidget:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      UserInfo _result5 = getCurrentWidget();
      reply.writeNoException();
      // Objects are written after a 1 flag, and null as a lone 0; the proxy reads the same flag.
      if (_result5 != null) {
        reply.writeInt(1);
        _result5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    case TRANSACTION_refresh:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      refresh();
      reply.writeNoException();
      return true;
    case TRANSACTION_getDefaultEntry:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      ParcelableStringList _result6 = getDefaultEntry();
      reply.writeNoException();
      if (_result6 != null) {
        reply.writeInt(1);
        _result6.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    case TRANSACTION_saveEntry:
    {
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      ParcelableStringList _arg0_ = null;
      if (data.readInt() != 0) {
        _arg0_ = ParcelableStringList.CREATOR.createFromParcel(data);
      }
      saveEntry(_arg0_);
      reply.writeNoException();
      return true;
    }
    case TRANSACTION_deleteEntry:
    {
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String _arg0_ = data.readString();
      deleteEntry(_arg0_);
      reply.writeNoException();
      return true;
    }
    case TRANSACTION_setEntryEnabled:
    {
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String _arg0_ = data.readString();
      // Booleans travel as ints, and any non-zero value is true.
      boolean _arg1_ = data.readInt() != 0;
      setEntryEnabled(_arg0_, _arg1_);
      reply.writeNoException();
      return true;
    }
    case TRANSACTION_hasEntry:
    {
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String _arg0_ = data.readString();
      boolean _result8 = hasEntry(_arg0_);
      reply.writeNoException();
      reply.writeInt(_result8 ? 1 : 0);
      return true;
    }
    }
    // Unknown codes fall through to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }
}
