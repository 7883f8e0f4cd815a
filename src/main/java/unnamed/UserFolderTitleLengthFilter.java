/*
 * Length filter for the folder name editor. When the editor already holds maxLength characters and
 * more text arrives, it also shows the title-too-long toast. The toast appears at most once every
 * 2000 ms. Truncation itself is left to the superclass.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

public class UserFolderTitleLengthFilter extends InputFilter.LengthFilter {
    
    final UserFolder folder;
    
    final int maxLength;
    
    public UserFolderTitleLengthFilter(UserFolder folder, int max, int maxLength) {
        super(max);
        this.folder = folder;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (UserFolder.getNameEditor(folder).length() >= maxLength
                && !TextUtils.isEmpty(source)) {
            long currentTime = System.currentTimeMillis();
            // The last toast time is stored and read through UserFolder's folder-id accessors. A
            // new toast appears only after more than 2 seconds.
            if (currentTime - UserFolder.getFolderId(folder) > 2000) {
                DialogUtils.showToast(
                    UserFolder.getFolderContext(folder), R.string.folder_title_too_long);
                UserFolder.setFolderId(folder, currentTime);
            }
        }
        UserFolder.getNameEditor(folder).setSelected(false);
        // The superclass truncates using max, which is separate from the maxLength that triggers
        // the toast.
        return super.filter(source, start, end, dest, dstart, dend);
    }
    
}
