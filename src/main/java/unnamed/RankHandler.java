/*
 * Handler that updates the rank fragment on every message it receives. The message's what, args
 * and payload are ignored, so any sender triggers the same update.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperRankFragment;

public class RankHandler extends Handler
{

    final WallpaperRankFragment fragment;

    public RankHandler(WallpaperRankFragment wallpaperrankfragment)
    {
        super();
        fragment = wallpaperrankfragment;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        WallpaperRankFragment.handleUpdate(fragment);
    }
}
