/*
 * Exposes an IconView as a FolderAnimationHost, reporting its icon rectangle after recomputing it
 * and mapping the animating state onto the view.
 */
package unnamed;

import android.graphics.Rect;

import com.qihoo360.ilauncher.apps.components.IconView;

/**
 * 图标适配器
 */
public class IconBoundsAdapter implements FolderAnimationHost {
    final IconView view;

    /**
     * 初始化当前适配器对象并保存
     * @param iconView 需要封装的IconView对象
     */
    public IconBoundsAdapter(IconView iconView) {
        this.view = iconView;
    }

    @Override
    public void updateBounds(Rect bounds) {
        // Recomputed first so the four icon fields are current before they are copied into the
        // caller's Rect.
        this.view.computeIconBounds();
        bounds.left = this.view.iconLeft;
        bounds.top = this.view.iconTop;
        bounds.right = this.view.iconRight;
        bounds.bottom = this.view.iconBottom;
    }

    @Override
    public boolean isAnimating() {
        // The read side reports the drag state, while the write side below toggles the image-only
        // flag.
        return this.view.isDragging();
    }

    @Override
    public void setAnimating(boolean animating) {
        this.view.setShowImageOnly(animating);
    }
}
