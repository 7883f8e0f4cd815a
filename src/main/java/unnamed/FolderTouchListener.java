/*
 * Saves the folder title when a touch starts while the title is being edited. It always returns
 * false, so the touch still reaches the view's other handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.ilauncher.screens.folder.UserFolder;

public class FolderTouchListener implements View.OnTouchListener {
    
    final UserFolder folder;
    
    public FolderTouchListener(UserFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (UserFolder.isEditingTitle(folder)
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            UserFolder.saveFolderTitle(folder);
        }
        return false;
    }
    
}
