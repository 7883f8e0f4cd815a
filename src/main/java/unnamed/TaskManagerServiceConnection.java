/*
 * Connects a TaskManagerView to the remote clear service. On connect, the binder is wrapped with
 * SysClearStub.asInterface and stored, and onServiceBound runs only if the stored service is
 * non-null. On disconnect, the service is cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

public class TaskManagerServiceConnection implements ServiceConnection {

    final TaskManagerView view;

    public TaskManagerServiceConnection(TaskManagerView v) {
        view = v;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        TaskManagerView.setService(view, null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        TaskManagerView.setService(view, SysClearStub.asInterface(service));
        if (TaskManagerView.serviceOf(view) != null) {
            TaskManagerView.onServiceBound(view);
        }
    }

}
