/*
 * Message handler for a TaskManagerView. Message 200 refreshes the display; during a kill it also
 * converts the released percentage in arg1 to megabytes and ends the killing state. Message 201
 * shows the current free memory in megabytes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

public class TaskManagerHandler extends Handler {

    final TaskManagerView view;

    public TaskManagerHandler(TaskManagerView view) {
        this.view = view;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200: {
                TaskManagerView.updateDisplay(view);
                if (TaskManagerView.isKilling(view)) {
                    int percent = msg.arg1;
                    // With a total of 2,147,483,648 bytes and arg1 25, this gives 536,870,912
                    // bytes, or 512 MB.
                    long releasedBytes = (long) (TaskManagerView.totalMemoryOf(view) * percent / 100.0);
                    // The free memory shown is the value recorded when the kill started, not a
                    // fresh reading.
                    TaskManagerView.setFreeMemoryMb(view, MemoryUtils.bytesToMb(TaskManagerView.startFreeMemoryOf(view)));
                    long releasedMb = MemoryUtils.bytesToMb(releasedBytes);
                    TaskManagerView.setReleasedMemoryMb(view, releasedMb);
                    TaskManagerView.setKilling(view, false);
                } else {
                    // When no kill is in progress, only the display refresh happens.
                    return;
                }
                break;
            }
            case 201: {
                TaskManagerView.setFreeMemoryMb(view, MemoryUtils.bytesToMb(TaskManagerView.freeMemoryOf(view)));
                TaskManagerView.updateDisplay(view);
                break;
            }
            // MSG_CHECK_MEMORY_LATER sets the error text, only when the view is in error.
            case TaskManagerView.MSG_CHECK_MEMORY_LATER: {
                if (TaskManagerView.hasError(view)) {
                    TextView textView = (TextView) TaskManagerView.errorViewOf(view).findViewById(R.id.appwidget_error_text); {
                        textView.setText(R.string.taskmanager_view_error_text);
                    }
                }
                break;
            }
        }
        super.handleMessage(msg);
    }

}
