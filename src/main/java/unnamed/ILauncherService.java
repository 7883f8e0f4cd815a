package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to the launcher service. The wire order is fixed by the transaction codes in
 * LauncherServiceStub, not by the order of the methods here.
 */
public interface ILauncherService
  extends IInterface
{
  int getFlags(int paramInt)
    throws RemoteException;

  int getVersion()
    throws RemoteException;

  String getSelectedPackage()
    throws RemoteException;

  void removeEntry(String paramString)
    throws RemoteException;

  UserInfo getCurrentWidget()
    throws RemoteException;

  void refresh()
    throws RemoteException;

  ParcelableStringList getDefaultEntry()
    throws RemoteException;

  void saveEntry(ParcelableStringList paramParcelableStringList)
    throws RemoteException;

  void deleteEntry(String paramString)
    throws RemoteException;

  void setEntryEnabled(String paramString, boolean paramBoolean)
    throws RemoteException;

  boolean hasEntry(String paramString)
    throws RemoteException;
}
