package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.ilauncher.screens.ChangeWallpaperCurtainView;

/**
 * The wallpaper curtain's slides: the curtain shows when its slide-in starts and is gone when its
 * slide-out ends.
 */
public class CurtainAnimationListener implements Animation.AnimationListener {
    final ChangeWallpaperCurtainView view;

    public CurtainAnimationListener(ChangeWallpaperCurtainView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == ChangeWallpaperCurtainView.getSlideInAnimation(view)) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == ChangeWallpaperCurtainView.getSlideOutAnimation(view)) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
