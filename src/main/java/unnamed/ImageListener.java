/*
 * Receives each image request's outcome; fromCache separates a cache hit from a fresh load.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageListener
{

    public void onSuccess(String url, Bitmap bitmap, boolean fromCache);

    void onFailure(String url);
}
