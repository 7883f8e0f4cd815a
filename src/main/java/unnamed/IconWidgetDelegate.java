/*
 * Adapts an IconWidgetView to the FolderAnimationHost callbacks: it reports where the icon sits
 * inside the widget and, when the animation state changes, switches the icon view between
 * image-only and normal display.
 */
package unnamed;

import android.graphics.Rect;

import com.qihoo360.ilauncher.widget.iconwidget.IconWidgetView;

public class IconWidgetDelegate implements FolderAnimationHost {
    final IconWidgetView widget;
    public IconWidgetDelegate(IconWidgetView view) {
          this.widget = view;
    }

    @Override
    public void updateBounds(Rect rect) {
        // The icon is centred in the first cell offset; with a cell offset of 120 and a gap of 80,
        // left is 20 and right is 100, and the square is gap pixels tall.
        int cellOffsetX = IconWidgetView.getCellOffset(widget)[0] - IconWidgetView.getIconGap(widget);
        rect.left = cellOffsetX / 2;
        rect.top = IconWidgetView.getTopPadding(widget);
        rect.right = rect.left + IconWidgetView.getIconGap(widget);
        rect.bottom = rect.top + IconWidgetView.getIconGap(widget);
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void setAnimating(boolean isAnimating) {
        if (widget.iconView != null) {
            widget.iconView.setShowImageOnly(isAnimating);
            widget.iconView.invalidate();
        }
        // The delete image is shown again only when animation ends.
        if (!isAnimating) {
            widget.showDeleteImage();
        }
    }
}
