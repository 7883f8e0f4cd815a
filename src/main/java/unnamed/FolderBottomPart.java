/*
 * Places the folder's arrow bitmap for one screen part: centred horizontally on the folder and
 * ending at the edge passed in as right. It reports itself ready unless the folder is on the
 * hotseat in portrait, which is the opposite of FolderTopPart's condition.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.folder.FolderScreenPart;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

class FolderBottomPart extends FolderScreenPart {
    private int itemY;
    private int itemX;
    private int bottom;
    
    FolderBottomPart(Launcher launcher, UserFolder folder, Bitmap bitmap, Bitmap alphaBitmap, int top, int left, int right) {
        super(launcher, folder, bitmap, alphaBitmap, top, left, right);
        Bitmap bottomBitmap =  folder.getArrowBitmap();
        // Example: a folder at x 100 that is 200 wide, with a 20-pixel-wide arrow, gives 100 + 100
        // - 10 = 190.
        itemX = folder.getFolderLocation()[0] + folder.getFolderWidth()/2 - bottomBitmap.getWidth()/2;
        // The constructor's right argument serves as a bottom edge, and the arrow ends exactly on
        // it.
        itemY = right - bottomBitmap.getHeight();
        bottom = right;
    }

    public boolean isFolderReady() {
        return (!folderInfo.isOnHotseat() || !LauncherUtils.isPortrait(mContext));
    }

    public int getOverlayX() {
        return itemX;
    }

    public int getBadgeX() {
        return bottom;
    }

    public int getOverlayY() {
        return itemY;
    }

    @Override
    public void recycleSnapshot() {
        super.recycleSnapshot();
    }
}
