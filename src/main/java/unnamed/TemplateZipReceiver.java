package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.widget.picture.SelectTemplateActivity;

public class TemplateZipReceiver extends BroadcastReceiver {
	final SelectTemplateActivity activity;

	public TemplateZipReceiver(SelectTemplateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.qihoo360.launcher.widget.picture.action.template_zip_added".equals(intent.getAction())) {
			// A broadcast without a path is ignored.
			final String templateKey = intent.getStringExtra("template_zip_added_path");
			if (templateKey == null)
				return;

			// A template already in the list is not loaded again, so a repeated broadcast does not
			// add duplicates. Loading runs on a new thread.
			boolean found = false;
			for (final PictureTemplate template : SelectTemplateActivity.getTemplates(activity)) {
				if (templateKey.equals(template.getKey())) {
					found = true;
					break;
				}
			}

			if (!found) {
				new TemplateZipInstaller(this, templateKey).start();
			}
		}
	}
}
