/*
 * Client-side proxy that turns each ILauncherService call into one binder transaction on the
 * remote IBinder. Every method obtains a request and a reply Parcel, writes the interface token
 * and the arguments, and transacts with the matching LauncherServiceStub code. readException then
 * rethrows any exception the service reported, and the result is read. Each method's write and
 * read order must match what the stub's onTransact reads and writes. Both parcels are recycled in
 * finally, so they return to the pool even when transact throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class LauncherServiceProxy
  implements ILauncherService
{
  /**
   * The remote binder that every transaction goes to; asBinder returns it unchanged.
   */
  private IBinder remote;

  LauncherServiceProxy(IBinder remote)
  {
    this.remote = remote;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public int getFlags(int flags)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      // The token lets the stub's enforceInterface reject a parcel meant for another interface.
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      _data.writeInt(flags);
      // Flags 0 makes this a two-way call that blocks until the reply parcel is filled.
      this.remote.transact(LauncherServiceStub.TRANSACTION_getFlags, _data, _reply, 0);
      // Must run before the result is read; it throws if the service wrote an exception instead of
      // a result.
      _reply.readException();
      int _result = _reply.readInt();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public int getVersion()
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      this.remote.transact(LauncherServiceStub.TRANSACTION_getVersion, _data, _reply, 0);
      _reply.readException();
      int _result = _reply.readInt();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public String getSelectedPackage()
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      this.remote.transact(LauncherServiceStub.TRANSACTION_getSelectedPackage, _data, _reply, 0);
      _reply.readException();
      String _result = _reply.readString();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public void removeEntry(String pkgName)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      _data.writeString(pkgName);
      this.remote.transact(LauncherServiceStub.TRANSACTION_removeEntry, _data, _reply, 0);
      // Void methods read no result but still call readException, so failures on the service side
      // surface here.
      _reply.readException();
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public UserInfo getCurrentWidget()
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      this.remote.transact(LauncherServiceStub.TRANSACTION_getCurrentWidget, _data, _reply, 0);
      _reply.readException();
      UserInfo _result;
      // A nonzero marker means a UserInfo follows; 0 decodes to null, matching the stub's
      // writeInt(0) for a null widget.
      if (0 != _reply.readInt()) {
        _result = UserInfo.CREATOR.createFromParcel(_reply);
      }
      else {
        _result = null;
      }
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public void refresh()
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      this.remote.transact(LauncherServiceStub.TRANSACTION_refresh, _data, _reply, 0);
      _reply.readException();
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public ParcelableStringList getDefaultEntry()
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      this.remote.transact(LauncherServiceStub.TRANSACTION_getDefaultEntry, _data, _reply, 0);
      _reply.readException();
      ParcelableStringList _result;
      if (0 != _reply.readInt()) {
        // Reads from the reply at its current position, right after the marker int.
        _result = ParcelableStringList.CREATOR.createFromParcel(_reply);
      }
      else {
        _result = null;
      }
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public void saveEntry(ParcelableStringList entries)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      // Writes 1 and then the list, or only 0 for null, so the stub knows whether to call CREATOR.
      if (entries != null) {
        _data.writeInt(1);
        entries.writeToParcel(_data, 0);
      }
      else {
        _data.writeInt(0);
      }
      this.remote.transact(LauncherServiceStub.TRANSACTION_saveEntry, _data, _reply, 0);
      _reply.readException();
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public void deleteEntry(String sectionId)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      _data.writeString(sectionId);
      this.remote.transact(LauncherServiceStub.TRANSACTION_deleteEntry, _data, _reply, 0);
      _reply.readException();
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public void setEntryEnabled(String sectionId, boolean enabled)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      _data.writeString(sectionId);
      // The boolean goes over the wire as an int: true is 1, false is 0.
      _data.writeInt(enabled ? 1 : 0);
      this.remote.transact(LauncherServiceStub.TRANSACTION_setEntryEnabled, _data, _reply, 0);
      _reply.readException();
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public boolean hasEntry(String sectionId)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("com.qihoo360.ilauncher.service.ILauncherService");
      _data.writeString(sectionId);
      this.remote.transact(LauncherServiceStub.TRANSACTION_hasEntry, _data, _reply, 0);
      _reply.readException();
      // Any nonzero int reads as true, so a reply of 1 gives true and 0 gives false.
      boolean _result = 0 != _reply.readInt();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }
}
