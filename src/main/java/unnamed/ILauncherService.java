/*
 * Binder interface for the launcher service: LauncherServiceStub implements it on the service
 * side, and LauncherServiceProxy forwards each call across processes, so every method can throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILauncherService
  extends IInterface
{
  int getFlags(int flags)
    throws RemoteException;

  int getVersion()
    throws RemoteException;

  String getSelectedPackage()
    throws RemoteException;

  void removeEntry(String pkgName)
    throws RemoteException;

  /**
   * May return null: the proxy decodes a leading zero int as null.
   */
  UserInfo getCurrentWidget()
    throws RemoteException;

  void refresh()
    throws RemoteException;

  ParcelableStringList getDefaultEntry()
    throws RemoteException;

  void saveEntry(ParcelableStringList pkgNames)
    throws RemoteException;

  void deleteEntry(String pkgName)
    throws RemoteException;

  void setEntryEnabled(String pkgName, boolean enabled)
    throws RemoteException;

  boolean hasEntry(String pkgName)
    throws RemoteException;
}
