/*
 * Receives a cover loaded asynchronously for a past-subject row and caches it on the
 * WallpaperSubject. It draws the cover only when the ImageView's tag still equals that subject's
 * title, because a recycled row may by then show another subject.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class CoverLoadCallback implements LoadCallback {
	final PastSubjectAdapter adapter;
	final ImageView imageView;

	CoverLoadCallback(PastSubjectAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, int result, Object data) {
		if (data instanceof WallpaperSubject) {
			WallpaperSubject item = (WallpaperSubject) data;
			item.setThumbnail(bitmap);
			String currentId = (String) imageView.getTag();
			if (currentId != null && currentId.equals(item.getTitle())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
