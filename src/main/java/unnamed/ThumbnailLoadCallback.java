package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Receives the asynchronously loaded thumbnail for one category row.
 */
class ThumbnailLoadCallback
    implements LoadCallback
{

        final CategoryAdapter adapter;
        final TextView loadingView;
        final ImageView thumbnailView;
        final WallpaperCategory category;

        ThumbnailLoadCallback(CategoryAdapter _adapter, TextView textview1, ImageView imageview, WallpaperCategory wallpapercategory)
        {
                adapter = _adapter;
                loadingView = textview1;
                thumbnailView = imageview;
                category = wallpapercategory;
        }

        /**
         * A null bitmap leaves the loading text visible. The bitmap is stored on the category even
         * if the view has moved on, so the next getView shows it without reloading.
         */
        public void onBitmapLoaded(Bitmap bitmap, int i, Object obj)
        {
                if(bitmap != null)
                {
                        loadingView.setVisibility(View.GONE);
                        int k = -1;
                        if(obj != null && (obj instanceof Integer))
                                k = ((Integer)obj).intValue();
                        // only set the bitmap if the view still shows the same position
                        if(k != -1 && k == ((Integer)thumbnailView.getTag()).intValue())
                                thumbnailView.setImageBitmap(bitmap);
                        category.setBitmap(bitmap);
                }
        }
}
