/*
 * Keeps a folder's screen indicator in step with its paged view. Drag and swap events select the
 * new page on the indicator, while snap and selection events are ignored.
 */
package unnamed;

import com.qihoo360.ilauncher.component.choiceapps.AddUserExFolder;

public class FolderListenerAdapter implements PageScrollListener {

	final AddUserExFolder folder;

	public FolderListenerAdapter(AddUserExFolder folder) {
		this.folder = folder;
	}

	@Override
	public void onPageSnap(int oldPage, int newPage, boolean isScrolling) {

	}

	@Override
	public void onPageDrag(int oldPage, int newPage, boolean isOnEdge) {
		AddUserExFolder.getScreenIndicator(folder).setSelection(newPage);
	}

	@Override
	public void onPageSwap(int oldPage, int newPage, int direction) {
		AddUserExFolder.getScreenIndicator(folder).setSelection(newPage);
	}

	@Override
	public void onPageSelected(int page, boolean reverse) {

	}
}
