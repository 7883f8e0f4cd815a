/*
 * When an image loads successfully, stores the bitmap as the item's thumbnail and sends message 0
 * so the online wall redraws. Other outcomes are not handled here.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo360.ilauncher.flywallpaper.view.OnlineGridWall;

public class OnlineImageCallback extends SimpleImageListener{
	
	final OnlineGridWall wall;
	final WallpaperItem image;
    
    public OnlineImageCallback(OnlineGridWall grid, WallpaperItem item){
    	this.wall = grid;
    	this.image = item;
    }
    
    @Override
    public void onSuccess(String imageUri, Bitmap bitmap, boolean fromCache) {
        image.setThumbnail(bitmap);
        wall.handler.sendEmptyMessage(0);
    }

}
