/*
 * Runnable that DragController posts after a delay once a drag reaches an edge. It reads the
 * controller's listener list and reports to each listener according to the direction set through
 * setScrollDirection. It then resets the controller's scroll state so another post can be armed.
 */
package unnamed;

/**
 * 自动滚动
 */
class AutoScroller implements Runnable
{
    private int mScrollDirection;
    
    final DragController mController;
    
    AutoScroller(DragController controller)
    {
        mController = controller;
    }
    
    public void notifyScrollStart()
	{
		// 根据不同的scroller状态触发不同的事件
		for (final ScrollStateListener l : mController.mDragListeners) {
			// The callback chosen depends on the direction last passed to setScrollDirection.
			if (mScrollDirection == DragController.SCROLL_NONE)
				l.onDragBegin();
			else
				l.onDragEnd();
		}
	}

    public void notifyScrollStop()
    {
        for (final ScrollStateListener l : mController.mDragListeners)
        {
            l.onScrollStart();
        }
    }

    @Override
    public void run()
    {
        boolean hasListener = false;
        for (final ScrollStateListener l : mController.mDragListeners)
        {
            hasListener = true;
            if (mScrollDirection == DragController.SCROLL_NONE)
            {
                l.canScroll();
            }
            else
            {
                l.isScrolling();
            }
            
        }
        // One drag-scroller step is posted 120 ms later when any listener is registered.
        if (hasListener)
        {
            // Resetting to SCROLL_NONE lets updateAutoScroll post this runnable again on a later
            // move.
            mController.mHandler.postDelayed(mController.mDragScroller, 120);
        }
        mController.mScrollState = DragController.SCROLL_NONE;
    }

    void setScrollDirection(int direction)
    {
        mScrollDirection = direction;
    }
}
