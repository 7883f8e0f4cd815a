package com.qihoo360.ilauncher.theme.previewscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.R;

import unnamed.DisplayUtils;
import unnamed.LauncherPreferences;
import unnamed.IconRenderer;
import unnamed.ScreenUtils;

/**
 * Workspace 中单屏幕的 Layout
 */
public class PreviewCellLayout extends CellLayout {

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public PreviewCellLayout(Context context) {
		super(context);

		clearVisited();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性集
	 */
	public PreviewCellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		clearVisited();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性集
	 * @param defStyle
	 *            首个样式
	 */
	public PreviewCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		clearVisited();
	}

	/**
	 * Ignores the requested rect; the preview keeps its own layout.
	 */
	@Override
	public void setLayout(int[] desiredRect) {
		// do nothing
	}

	// On large screens spreads the cells evenly; always reserves room for the dock bar.
	private void clearVisited() {
		// countX and cellWidth must already be set by the super constructor. Example: width 720,
		// countX 4, cellWidth 160, icon 96 gives (80 + 3*64/2)/5 = 35.2, so both insets become 35.
		if (ScreenUtils.isLargeScreen(getContext()) && !isFunctional()) {
			float middleY = (DisplayUtils.getScreenWidth(getContext())
					- countX * cellWidth + (countX - 1)
					* (cellWidth - IconRenderer.getIconSize(getContext())) / 2.0F)
					/ (countX + 1);

			leftInset = (int) middleY;
			topInset = (int) middleY;
		}
		// Dock height and margin are added on every construction, on top of the padding set by
		// CellLayout, whatever the screen size.
		topPadding += getResources().getDimensionPixelSize(
				R.dimen.dockbar_height_i);
		topPadding += getResources()
				.getDimensionPixelSize(R.dimen.dockbar_margin);
	}

	/*
	 * 计算 CellLayout 的 Cell 大小
	 * 
	 * @see com.qihoo360.ilauncher.CellLayout#computeGridSize()
	 */
	@Override
	public int[] computeGridSize() {
		return LauncherPreferences.getHomeLayout(getContext());
	}

	@Override
	protected void onDragPositioned(int itemWidth, int itemHeight) {
		// do nothing
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Takes every touch, so child views never receive events in the preview.
		return true;
	}
}
