/*
 * Click handler that starts the rank fragment's loading again by calling its reload method; it
 * does not look at the clicked view.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperRankFragment;

public class RetryClickListener
    implements android.view.View.OnClickListener
{

    final WallpaperRankFragment fragment;

    public RetryClickListener(WallpaperRankFragment wallpaperrankfragment)
    {
        super();
        fragment = wallpaperrankfragment;
    }

    public void onClick(View view)
    {
        fragment.reload();
    }
}
