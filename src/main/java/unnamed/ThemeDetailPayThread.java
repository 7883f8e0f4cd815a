package unnamed;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

class ThemeDetailPayThread extends Thread {
	final ThemeDetailPayDialogListener parent;
	ThemeDetailPayThread(ThemeDetailPayDialogListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		// Tasks that are not SourceBackedTheme are not loaded.
		if (parent.task instanceof SourceBackedTheme) {
			// for zip themes, prefer the theme created from the path when it is valid
			if (parent.task.getName().startsWith("zip_")) {
				// For example "zip_/a/b.zip" gives the path "/a/b.zip".
				String path = parent.task.getName().substring("zip_".length());
				ThemeItem2 item = ThemeUtils2.createTheme(ThemeDetailActivity.getThisActivity(parent.activity), path);
				if (item != null && item.isValid()) {
					item.load(Integer.valueOf(11), parent.listener);
				} else {
					parent.task.load(Integer.valueOf(11), parent.listener);
				}
			} else {
				parent.task.load(Integer.valueOf(11), parent.listener);
			}
		}
	}
}
