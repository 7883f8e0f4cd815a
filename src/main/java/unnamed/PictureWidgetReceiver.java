package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.qihoo360.ilauncher.widget.picture.PictureWidgetView;
import com.qihoo360.ilauncher.widget.picture.SelectPictureActivity;

/**
 * Handles picture picks, media mounts and crop completion for one picture widget.
 */
public class PictureWidgetReceiver extends BroadcastReceiver {
	final PictureWidgetView widget;

	public PictureWidgetReceiver(PictureWidgetView widget) {
		super();
		this.widget = widget;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (SelectPictureActivity.ACTION_PICK_PICTURE.equals(action)) {
			final PictureTemplate mTemplate = PictureWidgetView.getTemplate(widget);
			// Picks are ignored while there is no template or it is disabled.
			if (mTemplate == null || !mTemplate.isEnabled()) {
				return;
			}

			// Make sure a picture is selected before cropping, defaulting to the template's first
			// item.
			if (PictureWidgetView.getSelectedPicture(widget) == null) {
				PictureWidgetView.setSelectedPicture(widget, mTemplate.getFirstItem());
			}

			final Parcelable imagePath = intent.getParcelableExtra(SelectPictureActivity.EXTRA_PATH);
			final long appWidgetId = intent.getLongExtra(SelectPictureActivity.EXTRA_WIDGET_ID, -1);
			// Ignore results with no id (-1 default) or meant for another widget.
			if (appWidgetId < 0 || appWidgetId != PictureWidgetView.getWidgetToken(widget)) {
				return;
			}

			// A path extra that is not a Uri is ignored.
			if (imagePath instanceof Uri) {
				final Uri uri = (Uri) imagePath;

				widget.cropImage(uri);
			}
		} else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			final PictureTemplate mTemplate = PictureWidgetView.getTemplate(widget);
			if (mTemplate == null) {
				return;
			}
			// On mount, reload only if this widget has a first image on storage and nothing is
			// loaded yet.
			if (mTemplate.hasFirstImage(PictureWidgetView.getWidgetStamp(widget)) && !mTemplate.isLoaded()) {
				PictureWidgetView.refreshImage(widget, PictureWidgetView.getPictureView(widget).getWidth(),
						PictureWidgetView.getPictureView(widget).getHeight(), true);
			}
		} else if ("com.qihoo360.launcher.CropImageOver".equals(action) && PictureWidgetView.isCropping(widget)) {
			// The flag is cleared right after posting, so a repeated crop broadcast is ignored.
			widget.post(new PictureLoadRetry(this));
			PictureWidgetView.setCropping(widget, false);
		}
	}
}
