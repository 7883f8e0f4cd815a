package unnamed;

import android.os.Message;

import com.qihoo360.ilauncher.widget.picture.SelectTemplateActivity;

class TemplateZipCallback implements TemplateCallback {
	final TemplateZipInstaller thread;

	TemplateZipCallback(TemplateZipInstaller thread) {
		this.thread = thread;
	}

	@Override
	public void onTemplateLoaded(final PictureTemplate template, final int width, final int height) {
		// Posts message 1 so the template list is changed on the handler's thread, not on the
		// loader thread. Width and height are not used.
		final Message msg = LauncherUtils.obtainMessage(SelectTemplateActivity.getHandler(thread.receiver.activity), 1, null, template);
		SelectTemplateActivity.getHandler(thread.receiver.activity).sendMessage(msg);
	}
};
