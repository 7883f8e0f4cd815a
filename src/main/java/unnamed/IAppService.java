/*
 * Binder interface for scan requests: scan all, scan by flags, scan by package, or scan by range;
 * every call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAppService extends IInterface {

    void scanAll() throws RemoteException;

    void scanWithFlags(int flags) throws RemoteException;

    void scanPackage(String packageName, int start, int index)
            throws RemoteException;

    void scanRange(int start, int index) throws RemoteException;
}
