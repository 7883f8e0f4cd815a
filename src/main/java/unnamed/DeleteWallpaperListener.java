/*
 * Dialog click handler that deletes the wallpaper currently shown in the gallery. It deletes the
 * item's files, removes its row from the wallpaper provider by id, and then finishes the activity.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.DialogInterface;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

import java.io.File;

public class DeleteWallpaperListener implements DialogInterface.OnClickListener {

    final WallpaperViewDetailImageActivity activity;

    public DeleteWallpaperListener(WallpaperViewDetailImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Files are deleted before the provider row. The File.delete results are ignored, so the row
     * is removed even if a file remains.
     */
    private void deleteWallpaper(LocalWallpaperItem wallpaperItem) {
        new File(wallpaperItem.getPath()).delete();
        new File(wallpaperItem.getName()).delete();
        ContentResolver resolver = activity.getContentResolver();
        resolver.delete(WallpaperContract.CONTENT_URI,
                "_id IN (" + wallpaperItem.getId() + ")", null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires the current gallery entry to be a LocalWallpaperItem; any other item
        // type throws ClassCastException.
        LocalWallpaperItem wallpaperItem = (LocalWallpaperItem)
                activity.wallpapers.get(WallpaperViewDetailImageActivity.getGallery(activity).getCurrentIndex());
        deleteWallpaper(wallpaperItem);
        // Finishing right after the delete leaves no screen showing the removed item.
        activity.finish();
    }
}
