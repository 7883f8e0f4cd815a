/*
 * Feeds a gallery its item count, binds items into page views by index, and takes the current
 * position.
 */
package unnamed;

import android.view.View;

public interface GalleryAdapter {

    int getCount();

    void bindView(View view, int index);

    void setCurrentPosition(int currentPosition);
}
