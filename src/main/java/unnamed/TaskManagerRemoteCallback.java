/*
 * Callback from a remote clear service for a TaskManagerView. scanAll asks the service to refresh
 * when a refresh is pending. scanRange broadcasts ACTION_REFRESH with freeMem as the freed amount
 * and a used percentage; both methods then clear the view's scanning flag, and the other two
 * callbacks do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;

import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

public class TaskManagerRemoteCallback extends AttentionStub {
    
    final TaskManagerView view;

    public TaskManagerRemoteCallback(TaskManagerView taskManagerView) {
        view = taskManagerView;
    }

    @Override
    public void scanAll() throws RemoteException {
        if (TaskManagerView.serviceOf(view) != null && TaskManagerView.isRefreshPending(view)) {
            TaskManagerView.serviceOf(view).refresh();
        }
        TaskManagerView.setScanning(view, false);
    }

    @Override
    public void scanWithFlags(int flags) {
    }

    @Override
    public void scanRange(int progress, int freeMem) {
        if (TaskManagerView.serviceOf(view) != null) {
            // Any failure while talking to the service is swallowed, and the scanning flag is
            // still cleared below.
            try {
                Intent intent = new Intent(TaskManagerView.ACTION_REFRESH);
                long total = TaskManagerView.serviceOf(view).getCount();
                long free = TaskManagerView.serviceOf(view).getStatus();
                intent.putExtra("taskmanager_free_memory", freeMem);
                // getCount is taken as the total and getStatus as the free amount: a total of 1000
                // with 250 free gives 75.
                intent.putExtra("task_manager_end_percent", (int) (100 - free * 100.0 / total));
                TaskManagerView.contextOf(view).sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
        TaskManagerView.setScanning(view, false);
    }

    @Override
    public void scanPackage(String packageName, int progress, int freeMem) {
    }

}
