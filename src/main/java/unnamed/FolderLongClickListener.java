/*
 * On long press, starts a drag in the folder, and the drag's result tells Android whether the
 * press was consumed.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.screens.folder.UserFolder;

public class FolderLongClickListener implements View.OnLongClickListener {
    
    final UserFolder folder;
    
    public FolderLongClickListener(UserFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onLongClick(View v) {
        return folder.startDrag(v);
    }
    
}
