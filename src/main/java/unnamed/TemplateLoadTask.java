/*
 * Loads all downloaded templates off the UI thread for SelectTemplateActivity. Each result goes to
 * a TemplateLoadMessenger, which passes it to the activity's handler, and the task itself returns
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo360.ilauncher.widget.picture.SelectTemplateActivity;

public class TemplateLoadTask extends AsyncTask<Context, Void, Void> {
    final SelectTemplateActivity activity;

    public TemplateLoadTask(SelectTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Context... params) {
        return loadTemplates(params);
    }

    protected Void loadTemplates(Context... params) {
        // The activity is both the context for loading and the receiver of the results.
        DownloadedTemplate.loadAllTemplates(this.activity, new TemplateLoadMessenger(this));
        return null;
    }
}
