/*
 * Lays out wallpaper thumbnails as a vertically scrolling grid inside a GridWallScrollView, draws
 * them itself, and loads or frees each thumbnail as it nears or leaves the visible window.
 * distributeItems places items by writing each item's top into likes and its left into downloads,
 * and the code everywhere reads score as the height and price as the width. appendItems and
 * refreshItems merge batches into columns, grow the measured height and trigger layout. drawItems,
 * loadVisibleBitmaps and recycleOffscreen all read scrollView's scroll offset, so setParent must
 * run before any of them. Subclasses supply thumbnail loading, placeholder text, overlays and a
 * layout height.
 */
package com.qihoo360.ilauncher.flywallpaper.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.WallpaperBitmapUtils;
import unnamed.DeviceUtil;
import unnamed.GridWallHandler;
import unnamed.GridWallRefresher;
import unnamed.ImageReadyListener;
import unnamed.ScrollStopListener;
import unnamed.ThumbnailConfig;
import unnamed.WallpaperItem;

/**
 * Registers itself as the scroll view's stop listener in setParent, which links onScrollActive and
 * onScrollIdle to that view.
 */
public abstract class GridWall extends View implements ScrollStopListener {
    Paint paint;
    /**
     * One list per column, left to right; null until the first batch arrives and again after
     * reset.
     */
    private ArrayList<ArrayList<WallpaperItem>> columns = null;
    private ThumbnailConfig config;
    /**
     * contentHeight is the lowest item bottom seen by updateHeight, and measuredHeight is that
     * plus 20 and is what onMeasure reports. layoutHeight comes from computeHeight and falls back
     * to contentHeight when that is 0 or less.
     */
    private int contentHeight = 0;
    private int measuredHeight = 0;
    private int layoutHeight = 0;
    /**
     * Press position from ACTION_DOWN; later moves and the release are measured against it.
     */
    private float downX = 0, downY = 0;
    /**
     * True from a press until the finger moves more than 9 px or lifts; drawItems tints
     * pressedItem only while it holds.
     */
    private boolean pressed = false;
    private WallpaperItem pressedItem = null;
    Context context = null;
    private int screenHeight = 0;
    private int screenWidth = 0;
    public GridWallScrollView scrollView = null;
    ImageReadyListener itemClickListener = null;
    /**
     * Set true by onScrollActive and false by onScrollIdle; while true, loadVisibleBitmaps breaks
     * out of its loop.
     */
    private boolean scrollStopped = false;
    
    /**
     * Cancelled when scrolling becomes active, and scheduled on idle and after refreshItems.
     */
    private GridWallRefresher stopHandler = new GridWallRefresher(this, null);
    /**
     * Reused for every bitmap drawn, so drawItems allocates no rectangles per frame.
     */
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    
    /**
     * Receives an empty message with what 0 on touch down, up and cancel.
     */
    public Handler handler = new GridWallHandler(this);
    
    public GridWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        init(context);
    }

    /**
     * Screen size is read once here; the windows in manageBitmap, drawItems and recycleOffscreen
     * are all sized from screenHeight.
     */
    private void init(Context context) {
        config = DeviceUtil.getInstance().buildConfig(context);
        setFocusableInTouchMode(true);
        paint = new Paint();
        
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    /**
     * Each batch is distributed on its own, then shifted to continue below the last item of each
     * existing column.
     */
    public void appendItems(ArrayList<WallpaperItem> items) {
        // Null or empty input changes nothing, not even layout.
        if( items == null || items.isEmpty() ) {
            return;
        }
        
        // Merging goes by list position; missing lists in columns are added as needed.
        ArrayList<ArrayList<WallpaperItem>> addedColumns = distributeItems(items);
        if( columns == null ) {
            // The first batch's column lists become the grid's own lists.
            columns = addedColumns;
        }
        else {
            for( int i = 0; i < addedColumns.size(); i++ ) {
                if( i >= columns.size() ) {
                    columns.add(new ArrayList<WallpaperItem>());
                }
                ArrayList<WallpaperItem> column = columns.get(i);
                // An empty column keeps the batch's own tops. Otherwise every new item is pushed
                // down by the bottom of the column's last item: if that item has top 8 and height
                // 300, offset is 308, so a new item at top 8 moves to 316.
                if( !column.isEmpty() ) {
                    WallpaperItem last = column.get(column.size() - 1);
                    int offset = last.getLikes() + last.getScore();
                    for( WallpaperItem added : addedColumns.get(i) ) {
                        added.setLikes(added.getLikes() + offset);
                    }
                }
                column.addAll(addedColumns.get(i));
            }
        }
        
        if( columns != null ) {
            // addedColumns holds the same item objects that were just shifted, so the bottoms
            // checked here are already their final positions.
            updateHeight(addedColumns);
            
            layoutHeight = computeHeight(addedColumns);
            if( layoutHeight <= 0 ) {
                layoutHeight = contentHeight;
            }
            requestLayout();
            invalidate();

            // Loading starts at once for the current scroll position; any exception is printed and
            // swallowed so the append itself still completes, and the second invalidate redraws
            // after the loads are started.
            try {
                loadVisibleBitmaps();
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Splits one batch into at most two columns, alternating items, and gives each item its top
     * (setLikes) and left (setDownloads); returns null for empty input. Both column heights start
     * at getColumnCount(), so the first item goes to column 0. Each item moves its column down by
     * itemPadding, built from the first item's score, so every item in the batch is spaced by that
     * one height. Example: column count 8, first score 300, thumb width 200, page size 10 puts
     * item 0 at (10, 8), item 1 at (220, 8) and item 2 at (10, 316).
     */
    private ArrayList<ArrayList<WallpaperItem>> distributeItems(
            ArrayList<WallpaperItem> items) {
        if( items == null || items.size() == 0 )
            return null;
        
        ArrayList<ArrayList<WallpaperItem>> wallColumns = null;
        
        int itemPadding = items.get(0).getScore() + config.getColumnCount();
        wallColumns = new ArrayList<ArrayList<WallpaperItem>>();
        int[] columnHeights = new int[]{config.getColumnCount(), 
            config.getColumnCount()};
        int column = 0;
        if( columnHeights[0] > columnHeights[1] ) {
            column = 1;
        }
        
        int thumbWidth = config.getThumbWidth();
        int xLeft0 = config.getPageSize();
        config.getPageSize();
        // The second column starts one thumb width plus two page sizes from the edge.
        int xLeft1 = thumbWidth + xLeft0 + xLeft0;
        
        // Capped at two; a one-item batch gets a single column.
        int columnCount = items.size();
        if( columnCount > 2 ) {
            columnCount = 2;
        }
        for( int i = 0; i < columnCount; i++ ) {
            wallColumns.add(new ArrayList<WallpaperItem>());
        }
        
        // items alternate between the columns
        for( int i = 0; i < items.size(); i++ ) {
            WallpaperItem item = items.get(i);
            
            // The item's top is its column's current height, read before that height grows.
            item.setLikes(columnHeights[column]);
            
            columnHeights[column] += itemPadding;

            switch (column) {
            case 0:
                item.setDownloads(xLeft0);
                break;
            case 1:
                item.setDownloads(xLeft1);
                break;
            default:
                item.setDownloads(0);
                break;
            }
            
            ArrayList<WallpaperItem> wallColumn = wallColumns.get(column);
            wallColumn.add(item);
            
            column ++;
            if( column >= columnCount ) {
                column = 0;
            }
        }
        
        return wallColumns;
    }
    
    /**
     * Raises contentHeight to the lowest bottom among the last items of the given columns and
     * never lowers it, so only reset returns it to zero. Null or empty columns are skipped.
     * Example: a last item at top 316 with height 300 gives 616, and measuredHeight becomes 636.
     */
    protected void updateHeight(ArrayList<ArrayList<WallpaperItem>> appendColumns) {
        for( int i = 0; i < appendColumns.size(); i++ ) {
            ArrayList<WallpaperItem> column = appendColumns.get(i);
            if( column == null )
                continue;
            
            int count = column.size();
            if( count <= 0 )
                continue;
            
            int lastTop = column.get(count - 1).getLikes();
            int lastHeight = column.get(count - 1).getScore();
            int height = lastTop + lastHeight;
            if( height > contentHeight ) {
                contentHeight = height;
                measuredHeight = contentHeight + 20;
            }
        }
    }
    
    /**
     * Walks the columns row by row, alternating between them, so items at similar heights are
     * handled together. It covers one to three columns and does nothing for more. Each item goes
     * to manageBitmap, which loads or frees its thumbnail. When scrollStopped turns true mid-pass
     * the loop stops, leaving later rows for a later call.
     */
    public void loadVisibleBitmaps() {
        if( columns == null || columns.size() < 1 ) {
            return;
        }
        
        int scrollY = scrollView.getScrollY();
        
        switch (columns.size()) {
        case 1:
            for( int i = 0; i < columns.get(0).size(); i++ ) {
                if( scrollStopped ) {
                    break;
                }
                
                WallpaperItem item = columns.get(0).get(i);
                manageBitmap(item, scrollY);
            }         
            break;
            
        case 2:
            for( int i = 0; i < columns.get(0).size() || i < columns.get(1).size(); i++ ) {
                if( scrollStopped ) {
                    break;
                }
                if( i < columns.get(0).size() ) {
                    WallpaperItem item = columns.get(0).get(i);
                    manageBitmap(item, scrollY);
                }
                if( i < columns.get(1).size() ) {
                    WallpaperItem item = columns.get(1).get(i);
                    manageBitmap(item, scrollY);
                }
            }
            
            break;
            
        case 3:
            for( int i = 0; i < columns.get(0).size() || 
                    i < columns.get(1).size() || i < columns.get(2).size(); i++ ) {
                if( scrollStopped ) {
                    break;
                }
                if( i < columns.get(0).size() ) {
                    WallpaperItem item = columns.get(0).get(i);
                    manageBitmap(item, scrollY);
                }
                if( i < columns.get(1).size() ) {
                    WallpaperItem item = columns.get(1).get(i);
                    manageBitmap(item, scrollY);
                }
                if( i < columns.get(2).size() ) {
                    WallpaperItem item = columns.get(2).get(i);
                    manageBitmap(item, scrollY);
                }
            }
            
            break;
        default:
            break;
        }
    }

    /**
     * Keeps thumbnails for items overlapping a band from one screen above the scroll offset to two
     * screens below it, in this view's coordinates after subtracting getTop(). Example:
     * screenHeight 1000, scrollY 2000 and top 0 keep an item whose bottom exceeds 1000 and whose
     * top is under 4000. Any other item's bitmap is recycled and cleared, so a later pass reloads
     * it.
     */
    private void manageBitmap(WallpaperItem item, int scrollY) {
        Bitmap bitmap = item.getThumbnail();
        if( item.getLikes() + item.getScore() > scrollY - screenHeight - getTop() && 
                item.getLikes() < scrollY + screenHeight + screenHeight - getTop() ) {
            // Only a missing or recycled bitmap starts a load, so repeated passes don't reload
            // items already shown.
            if( bitmap == null || bitmap.isRecycled() ) {
                loadItemBitmap(item);
            }
        } 
        else {
            recycleBitmap(bitmap);
            item.setThumbnail(null);
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if( bitmap != null && !bitmap.isRecycled() ) {
            bitmap.recycle();
        }
    }
    
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        drawItems(canvas);
    }
    
    /**
     * Always returns true, so this view keeps receiving the gesture after ACTION_DOWN.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        
        float x = ev.getX();
        float y = ev.getY();
        
        // Measured against the previous press before the switch updates it; on ACTION_UP it is the
        // vertical travel since the press.
        float diffY = Math.abs(y - downY);
        
        switch ( action ) {
            case MotionEvent.ACTION_DOWN: {
                downY = y;
                downX = x;
                pressed = true;
                // The hit item is fixed at press time and not updated while the finger moves.
                pressedItem = findItemAt(x, y);
                handler.sendEmptyMessage(0);
                break;
            }
            
            case MotionEvent.ACTION_MOVE: {
                float diffX = Math.abs(x - downX);
                // Moving more than 9 px on either axis drops the highlight but keeps pressedItem.
                if( (diffY > 9 ) || diffX > 9 ) {
                    pressed = false;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                pressed = false;
                // The click test uses only vertical travel under 20 px, not pressed, and
                // notifyItemClick ignores a null pressedItem.
                if( diffY < 20) {
                    notifyItemClick(pressedItem);
                }
                handler.sendEmptyMessage(0);
                break;
            } 
            
            case MotionEvent.ACTION_CANCEL: {
                pressed = false;
                handler.sendEmptyMessage(0);
                break;
            }
            
            default: {
                break; 
            }
        }
        
        return true;
    }

    private void notifyItemClick(WallpaperItem item) {
        if( itemClickListener != null && item != null ) {
            itemClickListener.onImageReady(item);
        }
    }

    /**
     * Picks a column by comparing x with the left edge of each column's first item, then scans
     * that column with isItemAt. It needs every column to have a first item. When no range
     * matches, column 0 is searched, and null is returned when no item contains the point.
     */
    private WallpaperItem findItemAt(float x, float y) {
        WallpaperItem item = null;
        int columnIndex = 0;
        if( columns == null ) {
            return item;
        }
        
        int size = columns.size();
        if( size == 3) {
            // With three columns the last range is bounded by the screen width; with two it ends
            // at the right edge of column 1's first item.
            if( columns.get(0).get(0).getDownloads() < x && columns.get(1).get(0).getDownloads() > x ) {
                columnIndex = 0;
            }
            else if( columns.get(1).get(0).getDownloads() < x && columns.get(2).get(0).getDownloads() > x ) {
                columnIndex = 1;
            }
            else if( columns.get(2).get(0).getDownloads() < x && x < screenWidth ) {
                columnIndex = 2;
            }
        }
        else if( size == 2 ) {
            if( columns.get(0).get(0).getDownloads() < x && columns.get(1).get(0).getDownloads() > x ) {
                columnIndex = 0;
            }
            else if( columns.get(1).get(0).getDownloads() < x && 
                    x < columns.get(1).get(0).getDownloads() + columns.get(1).get(0).getPrice() ) {
                columnIndex = 1;
            }
        }
        ArrayList<WallpaperItem> column = columns.get(columnIndex);
        
        for( int i = 0; i < column.size(); i++ ) {
            WallpaperItem findItem = column.get(i);
            if( isItemAt(findItem, x, y) ) {
                item = findItem;
                break;
            }
        }
        
        return item;
    }

    /**
     * Strict comparisons, so a point exactly on an edge hits nothing.
     */
    private boolean isItemAt(WallpaperItem item, float x, float y) {
        return item != null && item.getDownloads() < x 
                && item.getDownloads() + item.getPrice() > x 
                && item.getLikes() < y && item.getLikes() + item.getScore() > y;
    }

    /**
     * Uses the same band as manageBitmap. Inside it, an item without a usable bitmap gets a grey
     * box and the subclass's loading text, and any other item has its whole bitmap scaled into the
     * item's rectangle. The overlay and the press tint come after, so they are drawn on top.
     */
    public void drawItems(Canvas canvas) {
        if( columns == null ) {
            return;
        }
        
        int scrollY = scrollView.getScrollY();
        for( int column = 0; column < columns.size(); column++ ) {
            ArrayList<WallpaperItem> wallColumn = columns.get(column);
            
            for( int index = 0; index < wallColumn.size(); index++ ) {
                WallpaperItem item = wallColumn.get(index);
                Bitmap bitmap = item.getThumbnail();
                if(item.getLikes() + item.getScore() > scrollY - screenHeight - getTop() && 
                        item.getLikes() < scrollY + screenHeight + screenHeight - getTop() ) {
                    if( bitmap == null || bitmap.isRecycled() ) {
                        paint.setColor(0xffd9dadb);
                        canvas.drawRect(item.getDownloads(), item.getLikes(), 
                                item.getDownloads() + item.getPrice(), item.getLikes() +item.getScore(), paint);
                        drawLoadingText(item, canvas, paint);
                    } 
                    else {
                        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        dstRect.set(item.getDownloads(), item.getLikes(), 
                                item.getDownloads() + item.getPrice(), item.getLikes() +item.getScore());
                        // A failed draw is printed and skipped, so one bad bitmap doesn't stop the
                        // rest of the frame.
                        try {
                            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    
                    drawItemOverlay(item, canvas, paint);
                    
                    if( pressed && pressedItem != null && pressedItem.equals(item) ) {
                        // The color is restored because the same paint is used for later items and
                        // handed to the subclass hooks.
                        int color = paint.getColor();
                        paint.setColor(0x4c4fbc3f);
                        canvas.drawRect( pressedItem.getDownloads(), pressedItem.getLikes(), pressedItem.getDownloads() + pressedItem.getPrice(),
                                pressedItem.getLikes() + pressedItem.getScore(), paint );
                        paint.setColor(color);
                    }
                } 
                else if(item.getLikes() > scrollY + screenHeight + screenHeight - getTop() ) {
                    break;
                }
            }
        }
    }
    
    /**
     * Width takes the spec's size, but height ignores the parent's spec and uses measuredHeight,
     * which stays 0 until updateHeight first runs.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing here recycles every thumbnail when the view leaves the window.
        reset(true);
    }

    /**
     * Cancels the pending stopHandler only on the first call after idle, sets scrollStopped so any
     * running load pass breaks out, and posts a redraw, which postInvalidate allows from any
     * thread.
     */
    @Override
    public void onScrollActive() {
        if( !scrollStopped ) {
            stopHandler.cancel();
        }
        scrollStopped = true;
        postInvalidate();
    }
    
    @Override
    public void onScrollIdle() {
        scrollStopped = false;
        stopHandler.schedule();
    }

    /**
     * Example: at density 2, dpToPx(3) returns 6.
     */
    protected float dpToPx(float dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics() );
        return px;
    }

    /**
     * Redistributes the batch, then, at each column position, swaps in the new item where the old
     * item there has the same index. New items keep the positions distributeItems gave them and
     * are not shifted as in appendItems. Each new column must be at least as long as the old one
     * it is matched with. This method requests no layout or redraw itself; while scrolling isn't
     * active it schedules stopHandler.
     */
    public void refreshItems(ArrayList<WallpaperItem> items ) {
        if( items == null || items.isEmpty() ) {
            return;
        }
        
        ArrayList<ArrayList<WallpaperItem>> addedColumns = distributeItems(items);
        if( columns == null ) {
            columns = addedColumns;
        }
        else {
            for( int column = 0; column < addedColumns.size(); column++ ) {
                ArrayList<WallpaperItem> oldWallColums = columns.get(column);
                ArrayList<WallpaperItem> newWallColums = addedColumns.get(column);
                for( int i = 0; i < oldWallColums.size(); i++ ) {
                    WallpaperItem oldItem = oldWallColums.get(i);
                    WallpaperItem newItem = newWallColums.get(i);
                    if( oldItem.getIndex() == newItem.getIndex() ) {
                        oldWallColums.set(i, newItem);
                    }
                }
            }
        }

        if( columns != null ) {
            updateHeight(addedColumns);
            
            layoutHeight = computeHeight(addedColumns);
            if( layoutHeight <= 0 ) {
                layoutHeight = contentHeight;
            }
            
            if( !scrollStopped ) {
                stopHandler.schedule();
            }
        }
    }
    
    /**
     * Zeroes the press position and contentHeight. With clear set, it also recycles every
     * thumbnail and empties each column first. columns becomes null either way, so the next batch
     * starts a fresh grid.
     */
    public void reset(boolean clear) {
        downX = 0;
        downY = 0;
        contentHeight = 0;
        
        if( clear ) {
            if( columns != null ) {
                for( int i = 0; i < columns.size(); i++ ) {
                    ArrayList<WallpaperItem> column = columns.get(i);
                    if( column != null ) {
                        for( int j = 0; j < column.size(); j++ ) {
                            WallpaperItem item = column.get(j);
                            WallpaperBitmapUtils.recycle(item.getThumbnail());
                            item.setThumbnail(null);
                        }
                        column.clear();
                    }
                }
                columns.clear();
            }
        }
        
        invalidate();
        requestLayout();
        
        columns = null;
        
        System.gc();
    }
    
    /**
     * Uses a tighter band than manageBitmap, a quarter screen above and below the visible area.
     * Example: screenHeight 1000, scrollY 2000 and top 0 free items whose bottom is under 1750 or
     * whose top is over 3250.
     */
    public void recycleOffscreen() {
        if( columns != null ) {
            int scrollY = scrollView.getScrollY();
            for( int column = 0; column < columns.size(); column++ ) {
                ArrayList<WallpaperItem> wallColumn = columns.get(column);
                if( wallColumn != null ) {
                    for( int index = 0; index < wallColumn.size(); index++ ) {
                        WallpaperItem item = wallColumn.get(index);
                        int likes = item.getLikes();
                        int score = item.getScore();
                        if( ( likes + score < scrollY - screenHeight / 4 - getTop() ) || 
                                ( likes > scrollY + screenHeight + screenHeight / 4 - getTop() ) ) {
                            WallpaperBitmapUtils.recycle(item.getThumbnail());
                            item.setThumbnail(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Null is ignored, so any scroll view set earlier stays.
     */
    public void setParent(GridWallScrollView parent) {
        if( parent != null ) {
            scrollView = parent;
            scrollView.setonGridWallScrollStopListener(this);
        }
    }
    
    public static int getScreenHeight(GridWall wall) {
        return wall.screenHeight;
    }
    
    public static int getScreenWidth(GridWall wall) {
        return wall.screenWidth;
    }

    /**
     * Subclass hooks: placeholder text for a missing thumbnail, starting a thumbnail load, drawing
     * over each visible item, and a layout height for a batch, where 0 or less means contentHeight
     * is used.
     */
    public abstract boolean drawLoadingText(WallpaperItem item, Canvas canvas, Paint paint);
    public abstract void loadItemBitmap(WallpaperItem item);
    public abstract void drawItemOverlay(WallpaperItem item, Canvas canvas, Paint paint);
    protected abstract int computeHeight(ArrayList<ArrayList<WallpaperItem>> wallColums);
    
    public int getLayoutHeight() {
        return layoutHeight;
    }
    
    public int getContentHeight() {
        return contentHeight;
    }
    
    /**
     * The listener's onImageReady receives the tapped item.
     */
    public void setOnWallItemClickListener(ImageReadyListener listener) {
        itemClickListener = listener;
    }
    
}
