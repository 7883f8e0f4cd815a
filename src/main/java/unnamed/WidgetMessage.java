/*
 * Mutable holder for the item, view, cell and screen that WidgetBindHandler passes to
 * bindWidgetView.
 */
package unnamed;

import com.qihoo360.ilauncher.widget.WidgetView;

class WidgetMessage {

	public WidgetSourceItem info;
	public int cellX;
	public int cellY;
	public WidgetView view;
	public int screen;

}
