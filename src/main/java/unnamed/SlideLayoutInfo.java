/*
 * Takes a snapshot of the current page geometry of a SlideView once, at construction. A missing
 * neighbour page gets width -1 and a bound of Integer.MIN_VALUE or Integer.MAX_VALUE, so
 * comparisons against it never cross.
 */
package unnamed;

import com.qihoo360.launcher.view.SlideView;

public class SlideLayoutInfo {

	final SlideView view;

	/**
	 * 滑动累计位移
	 */
	public final int scrollX;
	
	/**
	 * 中心
	 */
	public final int viewCenter;

	/**
	 * 当前页号
	 */
	public final int currentIndex;
	
	/**
	 * 当前页宽度
	 */
	public final int currentWidth;
	
	/**
	 * 上一个页宽度
	 */
	public final int prevWidth;

	/**
	 * 下一个页宽度
	 */
	public final int nextWidth;
	
	/**
	 * 当前页面左位置
	 */
	public final int currentLeft;
	
	/**
	 * 当前页面中位置
	 */
	public final int currentCenter;
	
	/**
	 * 上个页面占据的区域
	 */
	public final int prevBound;
	
	/**
	 * 下个页面占据的区域
	 */
	public final int nextBound;
	
	/**
	 * 当前页面右位置
	 */
	public final int currentRight;
	
	public SlideLayoutInfo(SlideView s) {
		this.view = s;
		scrollX = s.getScrollX();
		viewCenter = scrollX + SlideView.getVisibleWidth(s) / 2;
		currentIndex = s.getCurrentPage();
		// An index at or past the child count gives width 0 rather than reading a child that does
		// not exist.
		currentWidth = currentIndex >= s.getChildCount() ? 0
				: s.getChildAt(currentIndex).getWidth();
		prevWidth = currentIndex > 0 ? s.getChildAt(currentIndex - 1).getWidth(): -1;
		nextWidth = currentIndex < s.getChildCount() - 1 ? s.getChildAt(
				currentIndex + 1).getWidth() : -1;

		currentLeft = s.currentPageLeft;
		currentRight = s.currentPageLeft + currentWidth;
		currentCenter = s.currentPageLeft + currentWidth / 2;

		// For example, currentPageLeft 1000, prevWidth 400 and spacing 20 give 1000-400+200-20 =
		// 780.
		prevBound = prevWidth < 0 ? Integer.MIN_VALUE : s.currentPageLeft - prevWidth + prevWidth / 2 - s.getPageSpacing();
		nextBound = nextWidth < 0 ? Integer.MAX_VALUE : s.currentPageLeft + currentWidth + nextWidth / 2 + s.getPageSpacing();
	}

}
