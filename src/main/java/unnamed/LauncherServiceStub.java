/*
 * Service-side base class for ILauncherService, whose concrete subclass supplies the method
 * bodies. onTransact decodes each incoming transaction by its code, checks the interface token and
 * reads the arguments in the order LauncherServiceProxy writes them. It then calls the method and
 * writes a no-exception header followed by the result. The TRANSACTION_ constants are the
 * numbering both sides share, so a change to one needs the same change in the proxy. asInterface
 * gives callers either the local object or a proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class LauncherServiceStub
  extends Binder
  implements ILauncherService
{
  /**
   * Codes 1 to 11, one per method, all in the user range that starts at
   * IBinder.FIRST_CALL_TRANSACTION.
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
    // Registers this object under the descriptor so that queryLocalInterface on the same binder
    // finds it.
    attachInterface(this, "com.qihoo360.ilauncher.service.ILauncherService");
  }

  /**
   * A binder in the same process yields the local object, so calls skip parceling. A remote binder
   * is wrapped in LauncherServiceProxy, and null gives null.
   */
  public static ILauncherService asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.qihoo360.ilauncher.service.ILauncherService");
    if ((localInterface != null) && ((localInterface instanceof ILauncherService))) {
      return (ILauncherService)localInterface;
    }
    return new LauncherServiceProxy(binder);
  }

  public IBinder asBinder() {
    return this;
  }

  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    // Answers the framework's descriptor query with the interface name.
    case IBinder.INTERFACE_TRANSACTION:
      reply.writeString("com.qihoo360.ilauncher.service.ILauncherService");
      return true;
    case TRANSACTION_getFlags:
      // Throws SecurityException if the token the proxy wrote does not match this descriptor.
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      int resultFlags = getFlags(data.readInt());
      // writeNoException comes before the result so that the proxy's readException finds a clean
      // header and then reads the value.
      reply.writeNoException();
      reply.writeInt(resultFlags);
      return true;
    case TRANSACTION_getVersion:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      int version = getVersion();
      reply.writeNoException();
      reply.writeInt(version);
      return true;
    case TRANSACTION_getSelectedPackage:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String selectedPackage = getSelectedPackage();
      reply.writeNoException();
      reply.writeString(selectedPackage);
      return true;
    case TRANSACTION_removeEntry:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String entryToRemove = data.readString();
      removeEntry(entryToRemove);
      reply.writeNoException();
      return true;
    case TRANSACTION_getCurrentWidget:
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      UserInfo currentWidget = getCurrentWidget();
      reply.writeNoException();
      if (currentWidget != null) {
        reply.writeInt(1);
        // Writes 1 and then the object, or 0 for null, mirroring the marker the proxy checks; the
        // flag marks the parcel as a return value.
        currentWidget.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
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
      ParcelableStringList defaultEntry = getDefaultEntry();
      reply.writeNoException();
      if (defaultEntry != null) {
        reply.writeInt(1);
        defaultEntry.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      }
      else
      {
        reply.writeInt(0);
      }
      return true;
    case TRANSACTION_saveEntry:
    {
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      ParcelableStringList pkgNames = null;
      // A zero marker means the caller sent null, so saveEntry receives null.
      if (data.readInt() != 0) {
        pkgNames = ParcelableStringList.CREATOR.createFromParcel(data);
      }
      saveEntry(pkgNames);
      reply.writeNoException();
      return true;
    }
    case TRANSACTION_deleteEntry:
    {
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String pkgName = data.readString();
      deleteEntry(pkgName);
      reply.writeNoException();
      return true;
    }
    case TRANSACTION_setEntryEnabled:
    {
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String pkgName = data.readString();
      // Any nonzero int is taken as true.
      boolean enabled = data.readInt() != 0;
      setEntryEnabled(pkgName, enabled);
      reply.writeNoException();
      return true;
    }
    case TRANSACTION_hasEntry:
    {
      data.enforceInterface("com.qihoo360.ilauncher.service.ILauncherService");
      String pkgName = data.readString();
      boolean found = hasEntry(pkgName);
      reply.writeNoException();
      reply.writeInt(found ? 1 : 0);
      return true;
    }
    }
    // Unknown codes fall through to Binder's default handling.
    return super.onTransact(code, data, reply, flags);
  }
}
