/*
 * Hands each template loaded in the background to SelectTemplateActivity's handler as a message
 * built from code 1 and the template, so the activity receives it on that handler's thread.
 */
package unnamed;

import android.os.Message;

import com.qihoo360.ilauncher.widget.picture.SelectTemplateActivity;

class TemplateLoadMessenger implements TemplateCallback {
    final TemplateLoadTask task;

    TemplateLoadMessenger(TemplateLoadTask task) {
        this.task = task;
    }

    @Override
    public void onTemplateLoaded(PictureTemplate template, int position, int loadedCount) {
        Message msg = LauncherUtils.obtainMessage(SelectTemplateActivity.getHandler(this.task.activity), 1, null, template);
        SelectTemplateActivity.getHandler(this.task.activity).sendMessage(msg);
    }
}
