package unnamed;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.picture.PictureWidgetView;

class PictureLoadRetry implements Runnable {
	final PictureWidgetReceiver receiver;

	PictureLoadRetry(PictureWidgetReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		// The count rises before the check, so the file is looked for at most four times, 100 ms
		// apart, before the toast. Either outcome resets the count to 0.
		PictureWidgetView.incrementRetryCount(receiver.widget);
		if (PictureWidgetView.getSelectedPicture(receiver.widget).hasFile(PictureWidgetView.getWidgetNumber(receiver.widget))) {
			PictureWidgetView.refreshImage(receiver.widget, PictureWidgetView.getPictureView(receiver.widget).getWidth(),
					PictureWidgetView.getPictureView(receiver.widget).getHeight(), true);
			PictureWidgetView.setRetryCount(receiver.widget, 0);
		} else if (PictureWidgetView.getRetryCount(receiver.widget) <= 3) {
			receiver.widget.postDelayed(this, 100);
		} else {
			DialogUtils.showToast(PictureWidgetView.getViewContext(receiver.widget), R.string.global_load_picture_file);
			PictureWidgetView.setRetryCount(receiver.widget, 0);
		}
	}
};
