package unnamed;

import android.view.View;

/**
 * A view group showing app icons hears a changed missed-call or unread-message count, for all its
 * icons or for one icon view.
 */
public interface NotificationListener {
    void onCountChanged(IconChangeEvent event, int count);

    void onCountChangedWithView(IconChangeEvent event, int count, View view);
}
