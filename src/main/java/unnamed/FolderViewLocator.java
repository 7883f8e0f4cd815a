/*
 * Maps a touch point to a view: asks the folder's drag helper for the grid position at that point,
 * then for the view at that position.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.screens.folder.UserFolder;

public class FolderViewLocator implements TouchTargetProvider {

    final UserFolder folder;
    
    public FolderViewLocator(UserFolder folder) {
        this.folder = folder;
    }
    
    @Override
    public View findViewAt(int x, int y) {
        int position = folder.dragHelper.findTargetAt(x, y);
        return folder.dragHelper.getViewAt(position);
    }
    
}
