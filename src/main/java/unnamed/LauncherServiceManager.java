/*
 * Lazily binds to the launcher service and runs calls on it, delivering results on the main
 * thread. When a binder is held, each Async method calls the service directly and posts a result
 * task with status 1. If there is no binder or the call throws, it starts a bind and queues a task
 * with status 0; if binding fails, it posts a task with status -1 at once. runPendingTasks drains
 * the queue, and the connecting flag stops repeated calls from starting a second bind while one is
 * in flight.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class LauncherServiceManager {

  /**
   * Created by the first getInstance call and kept in a static field; Context arguments in later
   * calls are ignored.
   */
  private static LauncherServiceManager INSTANCE = null;

  private final Context appContext;
  private final long threadId;
  final Handler handler;

  private boolean bound = false;
  private final ServiceConnectionImpl connection = new ServiceConnectionImpl(this);
  /**
   * Set by a successful bind; while it is true, bindLauncherService returns true without binding
   * again.
   */
  boolean connecting = false;

  /**
   * Tasks waiting for a connection, run in the order they were queued.
   */
  List<RemoteAction> pendingTasks = new ArrayList();
  ILauncherService launcherService;

  private LauncherServiceManager(Context context, long threadId) {
    // The application context is kept so the singleton does not hold an activity alive.
    this.appContext = context.getApplicationContext();
    // Handler on the main looper, so every result task posted through postToMain runs on the UI
    // thread whatever thread made the call.
    this.handler = new Handler(this.appContext.getMainLooper());
    this.threadId = threadId;
  }

  public static synchronized LauncherServiceManager getInstance(Context context) {
    if (INSTANCE == null) {
      INSTANCE = new LauncherServiceManager(context, Thread.currentThread().getId());
    }
    return INSTANCE;
  }

  public void getSelectedPackageAsync(StringResultCallback callback) {
    try {
      if (this.launcherService != null) {
        String pkgName = this.launcherService.getSelectedPackage();
        if (null != callback)
          postToMain(new RemoteStringQuery(this, callback, 1, pkgName));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    // Reached when there is no binder or the direct call threw. A dead binder therefore leads to a
    // rebind and a queued task rather than an immediate failure.
    if (bindLauncherService())
      enqueuePending(new RemoteStringQuery(this, callback, 0, null));
    else if (null != callback)
      postToMain(new RemoteStringQuery(this, callback, -1, null));
  }

  public void removeEntryAsync(String pkgName, RemoveEntryCallback callback) {
    try {
      if (this.launcherService != null) {
        this.launcherService.removeEntry(pkgName);
        if (null != callback)
          postToMain(new RemoteStringCall(this, null, callback, 1, null));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    if (bindLauncherService())
      enqueuePending(new RemoteStringCall(this, pkgName, callback, 0, null));
    else if (null != callback)
      postToMain(new RemoteStringCall(this, null, callback, -1, null));
  }

  public void getCurrentWidgetAsync(ObjectResultCallback callback) {
    try {
      if (this.launcherService != null) {
        UserInfo themeInfo = this.launcherService.getCurrentWidget();
        if (null != callback)
          postToMain(new RemoteObjectQuery(this, callback, 1, themeInfo));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    if (bindLauncherService())
      enqueuePending(new RemoteObjectQuery(this, callback, 0, null));
    else if (null != callback)
      postToMain(new RemoteObjectQuery(this, callback, -1, null));
  }

  public void refreshAsync(IntResultCallback callback) {
    try {
      if (this.launcherService != null) {
        this.launcherService.refresh();
        if (null != callback)
          postToMain(new RemoteVoidCall(this, callback, 1));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    if (bindLauncherService())
      enqueuePending(new RemoteVoidCall(this, callback, 0));
    else if (null != callback)
      postToMain(new RemoteVoidCall(this, callback, -1));
  }

  public void getDefaultEntryAsync(AppResultCallback callback) {
    try {
      if (this.launcherService != null) {
        ParcelableStringList pkgNames = this.launcherService.getDefaultEntry();
        if (null != callback)
          postToMain(new RemoteAppQuery(this, callback, 1, pkgNames));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    if (bindLauncherService())
      enqueuePending(new RemoteAppQuery(this, callback, 0, null));
    else if (null != callback)
      postToMain(new RemoteAppQuery(this, callback, -1, null));
  }

  public void saveEntryAsync(ParcelableStringList pkgNames, EntryUpdateCallback callback) {
    try {
      if (this.launcherService != null) {
        this.launcherService.saveEntry(pkgNames);
        if (null != callback)
          postToMain(new RemoteItemCall(this, null, callback, 1, null));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    if (bindLauncherService())
      enqueuePending(new RemoteItemCall(this, pkgNames, callback, 0, null));
    else if (null != callback)
      postToMain(new RemoteItemCall(this, null, callback, -1, null));
  }

  public void deleteEntryAsync(String pkgName, EntryUpdateCallback callback) {
    try {
      if (this.launcherService != null) {
        this.launcherService.deleteEntry(pkgName);
        if (null != callback)
          postToMain(new RemoteNameCall(this, null, callback, 1, null));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    if (bindLauncherService())
      enqueuePending(new RemoteNameCall(this, pkgName, callback, 0, null));
    else if (null != callback)
      postToMain(new RemoteNameCall(this, null, callback, -1, null));
  }

  public void hasEntryAsync(String pkgName, BoolResultCallback callback) {
    try {
      if (this.launcherService != null) {
        boolean exists = this.launcherService.hasEntry(pkgName);
        if (null != callback)
          postToMain(new RemoteBoolQuery(this, callback, 1, pkgName, exists));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    if (bindLauncherService())
      enqueuePending(new RemoteBoolQuery(this, callback, 0, pkgName, false));
    else if (null != callback)
      postToMain(new RemoteBoolQuery(this, callback, -1, pkgName, false));
  }

  public void setEntryEnabledAsync(String pkgName, boolean enabled, StringCallback callback) {
    try {
      if (this.launcherService != null) {
        this.launcherService.setEntryEnabled(pkgName, enabled);
        if (null != callback)
          postToMain(new RemoteSetFlagCall(this, callback, 1, pkgName, false));
        return;
      }
    } catch (RemoteException e) {
    } catch (Throwable e) {}

    if (bindLauncherService())
      enqueuePending(new RemoteSetFlagCall(this, callback, 0, pkgName, enabled));
    else if (null != callback)
      postToMain(new RemoteSetFlagCall(this, callback, -1, pkgName, false));
  }

  /**
   * Wraps the task in a ReleaseRunnable and posts it to the main-looper handler.
   */
  private final void postToMain(RemoteTask task) {
    handler.post(new ReleaseRunnable(task));
  }

  private final void enqueuePending(RemoteAction task) {
    pendingTasks.add(task);
  }

  final void runPendingTasks() {
    // The list is swapped out before iterating, so a task that enqueues more work during runRemote
    // adds to the fresh list instead of changing the one being looped over.
    List<RemoteAction> pending = pendingTasks;
    pendingTasks = new ArrayList();
    for (RemoteAction task : pending)
      try {
        // Each task's exception is swallowed so one failure does not stop the rest.
        task.runRemote();
      } catch (Throwable e) {}
  }

  private final boolean bindLauncherService() {
    // While a bind is in flight this returns true without rebinding, so callers just queue their
    // task.
    if (!connecting) {
      if (bound)
        try {
          // Drops any earlier connection before binding again; unbind failures are ignored.
          appContext.unbindService(connection);
        } catch (Throwable e) {}
      launcherService = null;
      boolean bind = false;
      try {
        Intent intent = new Intent("com.qihoo360.ilauncher.service.ACTION_START");
        // Service intents are explicit today: the service is this app's own.
        intent.setPackage(appContext.getPackageName());
        bind = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      } catch (Throwable e) {}
      // bound and connecting are set only after bindService reports success. An exception or a
      // false result leaves both unchanged and makes callers post status -1.
      if (!bind) return false;
      bound = true;
      connecting = true;
    }
    return true;
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    // Unbinds on garbage collection if a binding is still held.
    if ((bound) && (appContext != null) && (connection != null)) {
      try {
        appContext.unbindService(connection);
      } catch (Throwable e) {}
    }
    super.finalize();
  }

}
