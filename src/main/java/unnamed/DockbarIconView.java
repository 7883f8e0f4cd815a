/*
 * Sizes an image view to a dock bar icon slot from launcher dimension resources. Width and height
 * are computed once at construction, and every measure pass reports that fixed size whatever the
 * parent's constraints.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

public class DockbarIconView extends ImageView {

	final WorkspaceDockbar dockbar;

	private int iconWidth = 0;
	private int iconHeight = 0;

	public DockbarIconView(
			WorkspaceDockbar dockbar,
			Context context) {
		super(context);
		this.dockbar = dockbar;
		measureIcon(context);
	}

	private void measureIcon(Context context) {
		final int iconSlotSize = DrawUtils.getIconSlotSize(context);
		// HORIZONTAL
		final float paddingLeft = context.getResources().getDimension(
				R.dimen.workspace_icon_padding_left);
		final float paddingRight = context.getResources().getDimension(
				R.dimen.workspace_icon_padding_right);
		// Each float padding is truncated to an int on its own before adding, so fractional pixels
		// are dropped per term.
		iconWidth = iconSlotSize + (int) paddingLeft + (int) paddingRight;

		// VERTICAL
		final float paddingTop = context.getResources().getDimension(
				R.dimen.workspace_icon_padding_top);
		final float paddingBottom = context.getResources().getDimension(
				R.dimen.workspace_icon_padding_bottom);
		final float paddingSlot = context.getResources().getDimension(
				R.dimen.workspace_icon_drawable_padding);
		final int singleLine = context.getResources().getDimensionPixelSize(
				R.dimen.bubbtextview_textsize);
		// Example: slot 48, paddings 4 and 4, drawable padding 2 and text size 14 give
		// 48+4+4+2+14+5+2 = 79, because 14*0.4 = 5.6 truncates to 5.
		iconHeight = iconSlotSize
				+ (int) paddingTop + (int) paddingBottom + (int) paddingSlot
				+ singleLine
				+ (int) (singleLine * 0.4f)
				+ 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(iconWidth, iconHeight);
	}
}
