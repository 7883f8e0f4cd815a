package unnamed;

import com.qihoo360.ilauncher.component.choiceapps.AppsChooserActivity;

/**
 * Asked by a chooser's apps grid before it draws: the grid draws its pages only while the chooser
 * is not finishing.
 */
public class DrawObserver {
    final AppsChooserActivity activity;

    public DrawObserver(AppsChooserActivity activity) {
        this.activity = activity;
    }

    public boolean shouldDraw() {
        return !activity.isFinishing();
    }
}
