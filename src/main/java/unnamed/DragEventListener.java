/*
 * Callback the drag controller invokes when a notified drag starts.
 */
package unnamed;

import android.view.View;

/**
 * 拖拽事件的监听器
 */
public interface DragEventListener
{
	public void onDragEnterView(Object item, View view);
}
