/*
 * Limits a folder title's length through the platform length filter. When the name field already
 * holds maxLength characters and more text comes in, it also shows a "title too long" toast.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.component.choiceapps.AddUserExFolder;

public class FolderTitleLengthFilter extends InputFilter.LengthFilter {
	final AddUserExFolder folder;
	final int maxLength;

	public FolderTitleLengthFilter(AddUserExFolder folder, int max, int maxLength) {
		super(max);
		this.folder = folder;
		this.maxLength = maxLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (AddUserExFolder.getNameEdit(folder).length() >= maxLength && !TextUtils.isEmpty(source)) {
			// Show the warning at most once every two seconds
			long current = System.currentTimeMillis();
			// The value read through getFolderId acts as the time of the last toast and is
			// replaced with the current time below. For example, a keystroke 1500 ms after the
			// last toast shows nothing, and one 2500 ms after shows it again.
			if (current - AddUserExFolder.getFolderId(folder) > 2000) {
				DialogUtils.showToast(folder, R.string.folder_title_too_long);
				AddUserExFolder.setFolderId(folder, current);
			}
		}
		// The toast is only a warning; the text is still cut by the superclass limit set from max.
		return super.filter(source, start, end, dest, dstart, dend);
	}
}
