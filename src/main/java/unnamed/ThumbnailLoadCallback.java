/*
 * Receives a category thumbnail loaded for one list row and hides that row's loading text. It
 * shows the bitmap only if the row still belongs to the same position, and it stores the bitmap on
 * the category so later getView calls skip the load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ThumbnailLoadCallback
    implements LoadCallback
{

        final CategoryAdapter adapter;
        final TextView loadingView;
        final ImageView thumbnailView;
        final WallpaperCategory category;

        ThumbnailLoadCallback(CategoryAdapter _adapter, TextView loadingLabel, ImageView thumbnailImage, WallpaperCategory rowCategory)
        {
                adapter = _adapter;
                loadingView = loadingLabel;
                thumbnailView = thumbnailImage;
                category = rowCategory;
        }

        public void onBitmapLoaded(Bitmap bitmap, int position, Object tag)
        {
                if(bitmap != null)
                {
                        loadingView.setVisibility(View.GONE);
                        // Stays -1 when the tag is missing or is not an Integer, which stops the
                        // image from being set.
                        int taggedPosition = -1;
                        if(tag != null && (tag instanceof Integer))
                                taggedPosition = ((Integer)tag).intValue();
                        // only set the bitmap if the view still shows the same position
                        if(taggedPosition != -1 && taggedPosition == ((Integer)thumbnailView.getTag()).intValue())
                                thumbnailView.setImageBitmap(bitmap);
                        // Stored even when the row has been recycled, so the next time this
                        // category is drawn its bitmap is used directly.
                        category.setBitmap(bitmap);
                }
        }
}
