package unnamed;

import com.qihoo360.ilauncher.widget.picture.PictureWidgetView;

/**
 * Drops the stored template for this widget, refreshes the template's items if one is still
 * attached, then clears the widget's error flag.
 */
public class PictureWidgetUpdater implements Runnable {
	final PictureWidgetView widget;

	public PictureWidgetUpdater(PictureWidgetView widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		PictureTemplateStore.clearTemplate(PictureWidgetView.getHostContext(widget), PictureWidgetView.getWidgetId2(widget));
		if (PictureWidgetView.getTemplate(widget) != null) {
			PictureWidgetView.getTemplate(widget).refreshItems(PictureWidgetView.getWidgetIdOf(widget));
		}
		PictureWidgetView.saveErrorState(PictureWidgetView.getHostContext(widget), PictureWidgetView.getWidgetKey(widget), false);
	}
};
