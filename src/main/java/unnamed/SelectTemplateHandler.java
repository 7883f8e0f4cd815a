package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.widget.picture.SelectTemplateActivity;

public class SelectTemplateHandler extends Handler {
	final SelectTemplateActivity activity;

	public SelectTemplateHandler(SelectTemplateActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity starts finishing are dropped, so its list and
		// views are not touched.
		if (activity.isFinishing())
			return;

		switch (msg.what) {
			case 1: // a template has been loaded
				if (msg.obj instanceof PictureTemplate) {
					final PictureTemplate template = (PictureTemplate) msg.obj;
					// Disabled templates are not added.
					if (template.isEnabled()) {
						SelectTemplateActivity.getTemplates(activity).add(template);
					}
				}
				// The list is refreshed even when nothing was added.
				SelectTemplateActivity.getAdapter(activity).notifyDataSetChanged();
				SelectTemplateActivity.getTemplateList(activity).requestLayout();
				break;
		}
		super.handleMessage(msg);
	};
}
