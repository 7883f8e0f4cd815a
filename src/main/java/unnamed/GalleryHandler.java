/*
 * Handles message 0 by moving a three-page gallery to the position in arg1. It stores the position
 * in the gallery, rebinds the middle, left and right page views, scrolls, and then passes the
 * stored position to the adapter. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.flywallpaper.view.GalleryView;

public class GalleryHandler extends Handler{

	final GalleryView gallery;

	public GalleryHandler(GalleryView galleryView) {
		this.gallery = galleryView;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // rebind the three pages around the new position and recenter on the middle one
                int position = msg.arg1;
                GalleryView.setCurrentPosition(this.gallery, position);
                GalleryView.getGalleryAdapter(this.gallery).bindView(GalleryView.getItemViews(this.gallery)[1], position);
                // Near the ends, position - 1 and position + 1 can fall outside the item range,
                // and the adapter receives them unchanged.
                GalleryView.getGalleryAdapter(this.gallery).bindView(GalleryView.getItemViews(this.gallery)[0], position - 1);
                GalleryView.getGalleryAdapter(this.gallery).bindView(GalleryView.getItemViews(this.gallery)[2], position + 1);
                this.gallery.scrollTo(this.gallery.getWidth() + this.gallery.pageGap, 0);
                // This reads back the value stored above, so the adapter and the gallery report
                // the same position.
                GalleryView.getGalleryAdapter(this.gallery).setCurrentPosition(GalleryView.getCurrentPosition(this.gallery));
            } break;
        }
    }
}
