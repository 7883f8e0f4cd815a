package unnamed;

/**
 * Loads the template at path on its own thread and hands results back through the activity's
 * handler.
 */
class TemplateZipInstaller extends Thread {
	final TemplateZipReceiver receiver;
	final String path;

	TemplateZipInstaller(final TemplateZipReceiver receiver, final String path) {
		super();
		this.receiver = receiver;
		this.path = path;
	}

	@Override
	public void run() {
		DownloadedTemplate.loadTemplateWithCallback(receiver.activity, path, new TemplateZipCallback(this));
	}
};
