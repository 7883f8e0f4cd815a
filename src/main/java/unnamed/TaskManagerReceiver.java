/*
 * Receives broadcasts for a TaskManagerView: refresh intents go to onRefreshBroadcast, and package
 * additions reload the skin. Start-flash intents decide from where the click happened whether this
 * widget flashes or ignores the flash.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

public class TaskManagerReceiver extends BroadcastReceiver {

    final TaskManagerView view;

    public TaskManagerReceiver(TaskManagerView v) {
        view = v;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TaskManagerView.ACTION_REFRESH.equals(intent.getAction())) {
            TaskManagerView.onRefreshBroadcast(view, context, intent);
        } else if (TaskManagerView.ACTION_START_FLASH.equals(intent.getAction())) {
            final int clickHappenedScreen = intent.getIntExtra("click_happened_screen", -1);
            final long clickHappenedContainer = intent.getLongExtra(
                    "click_happened_container", -1);
            ItemData info = (ItemData) view.getTag();
            // Missing click extras (the default -1) or a missing tag mean the click can't be
            // placed, so the flash is ignored.
            if (clickHappenedScreen == -1 || clickHappenedContainer == -1 || info == null) {
                TaskManagerView.ignoreFlash(view);
            } else {
                final int mScreen = info.screen;
                final long mContainer = view.getInfo().container;

                // The flash is ignored only when neither container is -101 and the screens differ.
                // A click on screen 2 while the widget sits on screen 3, with both containers at
                // 100, is ignored; if either container is -101, the widget flashes.
                if (clickHappenedContainer != -101L
                        && mContainer != -101L
                        && clickHappenedScreen != mScreen) {
                    TaskManagerView.ignoreFlash(view);
                } else {
                    TaskManagerView.startFlash(view);
                }
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            view.reloadSkin();
        }

    }

}
