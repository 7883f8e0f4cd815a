/*
 * Receives a decoded bitmap or null, with the position and tag the request started with.
 */
package unnamed;

import android.graphics.Bitmap;

public interface LoadCallback
{
    void onBitmapLoaded(Bitmap result, int position, Object tag);
}
