/*
 * Places the arrow bitmap for the other screen part: centred horizontally on the folder and ending
 * at cellHeight. It is ready only when the folder is on the hotseat in portrait.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.folder.FolderScreenPart;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

class FolderTopPart extends FolderScreenPart {
    private int itemY;
    private int itemX;

    public FolderTopPart(Launcher launcher, UserFolder folder, Bitmap bg, Bitmap alphaMask, int cellHeight, int paddingLeft, int paddingRight) {
        super(launcher, folder, bg, alphaMask, cellHeight, paddingLeft, paddingRight);
        Bitmap topBitmap =  folder.getArrowBitmap();
        itemX = folder.getFolderLocation()[0] + folder.getFolderWidth()/2 - topBitmap.getWidth()/2;
        // Example: a cellHeight of 120 and a 20-pixel-tall arrow give 100.
        itemY = cellHeight - topBitmap.getHeight();
    }

    public boolean isFolderReady() {
        return (folderInfo.isOnHotseat() && LauncherUtils.isPortrait(mContext));
    }

    public int getOverlayX() {
        return itemX;
    }

    public int getBadgeX() {
        // Returns the arrow's y, while getOverlayY returns the inherited top field.
        return itemY;
    }

    public int getOverlayY() {
        return top;
    }
}
