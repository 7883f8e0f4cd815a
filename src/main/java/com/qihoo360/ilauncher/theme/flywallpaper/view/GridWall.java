/*
 * Lays out wallpaper items in up to two columns at fixed vertical steps, draws each item's bitmap
 * or a placeholder, and turns taps into item clicks. Batches come in through addItems or
 * updateItems. Both call convertToColumns to assign positions and then update the content height
 * that onMeasure reports. addItems also shifts later batches below the existing ones and requests
 * images near the visible area. Loading and recycling read the scroll position of the
 * GridWallScrollView given to setParent, whose scroll-stop callback reloads images. Detaching from
 * the window releases every item.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.AppManager;
import unnamed.DrawableRes;
import unnamed.GridWallHandler;
import unnamed.GridWallStyleable;
import unnamed.ImageLoadCallback;
import unnamed.LayoutConfig;
import unnamed.OnScrollStopListener;
import unnamed.OnWallItemClickListener;
import unnamed.WallImageLoader;
import unnamed.WallpaperItem;

/**
 * 显示壁纸的自定义view
 *
 */
public class GridWall extends View implements OnScrollStopListener {
    
    /** The debug flag. */
    private static boolean DEBUG = true;
    
    /** The columns. */
    private ArrayList columns = null;
    
    /** The content height. */
    private int contentHeight = 0;
    
    /** The wall height. */
    private int wallHeight = 0;
    
    /** The item size. */
    public static int itemSize = 100;
    
    /** The load top. */
    private int loadTop = 0;
    
    /** The paint. */
    Paint paint = null;
    
    /** The context. */
    Context context = null;
    
    /** The scroll view. */
    public GridWallScrollView scrollView = null;
    
    /** The screen height. */
    private int screenHeight = 0;
    
    /** The screen width. */
    private int screenWidth = 0;
    
    /** The default bitmap. */
    Bitmap defaultBitmap = null;  
    
    /** The down y. */
    private float downY = 0.0f;
    
    /** The down x. */
    private float downX = 0.0f;
    
    /**
     * Used only to play the key-click sound effect in performItemClick.
     */
    private AudioManager audioManager = null;
    
    /**
     * Set on ACTION_DOWN and cleared when the finger moves more than 9 px, lifts or cancels; while
     * it is set, drawItems overlays selectedItem.
     */
    private boolean pressed = false;
    
    /**
     * The item under the ACTION_DOWN point, found by findItemAt; it is null when the press missed
     * every item.
     */
    private WallpaperItem selectedItem = null;
    
    OnWallItemClickListener itemClickListener = null;
    
    /**
     * Gives the margins and spacing used by convertToColumns, addItems and updateContentHeight; it
     * is fetched in initView, which the constructor runs.
     */
    private LayoutConfig layoutConfig = null;
    
    /**
     * Replaced in initView by a fresh object filled with the default display's metrics, from which
     * the screen size is taken.
     */
    DisplayMetrics metrics = new DisplayMetrics();
    
    /**
     * Divisor applied to item coordinates when drawing and when testing visibility; initView sets
     * it to 1, so positions are used unchanged.
     */
    int scale = 0;
    
    /**
     * 栏目个数
     */
    private int columnCount = 2;
    
    /** The load count. */
    private int loadCount = 0;
    
    /**
     * Receives message 0 on every ACTION_DOWN from onTouchEvent.
     */
    private Handler handler = new GridWallHandler(this);
    
    /**
     * These static accessors expose private state to other classes that hold the instance.
     */
    public static int getScreenHeight(GridWall wall) {
        return wall.screenHeight;
    }
    
    public static int getScreenWidth(GridWall wall) {
        return wall.screenWidth;
    }
    
    public static Handler getWallHandler(GridWall wall) {
        return wall.handler;
    }
 
    public GridWall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // Index 0 of the GridWallStyle attribute array is read as the column count, defaulting to
        // 2 when it is absent; the TypedArray is recycled straight after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, GridWallStyleable.GridWallStyle);
        columnCount = typedArray.getInt(0, 2);
        typedArray.recycle();
        if (DEBUG) Log.v("Wallpaper[GridWall]", " colum numner ============= " + columnCount);
        // initView casts the context to Activity to read the display metrics, so this view must be
        // inflated with an Activity context.
        initView();
    }

    /**
     * Sets the on wall item click listener.
     *
     * @param listener the new on wall item click listener
     */
    public void setOnWallItemClickListener(OnWallItemClickListener listener) {
        itemClickListener = listener;
    }
    
    /**
     * Stop loading.
     */
    public void stopLoading(){
        if (DEBUG) Log.v("Wallpaper[GridWall]", "stop the load pic thread =================");
    }
    
    
    /**
     * Clear wall.
     */
    public void clearWall() {
        // Drops every item's bitmap, empties each column and the column list, and then nulls
        // columns, so the next addItems lays its batch out from the top without any offset.
        downY = 0;
        contentHeight = 0;
        if (columns != null) {
            WallpaperItem item = null;
            for (int i = 0; i < columns.size(); i++) {
                ArrayList itemList = (ArrayList) columns.get(i);
                if (itemList != null) {
                    for (int j = 0; j < itemList.size(); j++) {
                        item = (WallpaperItem) itemList.get(j);
                        if (item.getBitmap() != null) {
                            item.setBitmap(null);
                        }
                    }
                    itemList.clear();
                }
            }
            columns.clear();
        }
        // Redraw and relayout are only scheduled here; by the time they run, columns is null and
        // drawItems draws nothing.
        invalidate();
        requestLayout();
        columns = null;
        System.gc();
    }
    
    /**
     * Recycle offscreen.
     */
    public void recycleOffscreen(){
        // Releases the bitmaps of items lying wholly more than half a screen outside the visible
        // window; getTop() turns the scroll offset into this view's coordinates. With screenHeight
        // 800, scrollY 2000 and top 0, items ending at or above 1600 or starting at or after 3200
        // lose their bitmap.
        if (columns != null) {
            // scrollView must already be set through setParent.
            int scrollY = scrollView.getScrollY();
            WallpaperItem item = null;
            for (int i = 0; i < columns.size(); i++) {
                ArrayList itemList = (ArrayList) columns.get(i);
                if (itemList != null) {
                    for (int j = 0; j < itemList.size(); j++) {
                        item = (WallpaperItem) itemList.get(j);
                        if (((item.getY() + item.getHeight())/scale <= scrollY - screenHeight/2 - getTop()
                                || item.getY()/scale >= screenHeight + scrollY + screenHeight/2 - getTop())) {
                            if (item.getBitmap() != null)
                                item.setBitmap(null);
                        }
                    }
                }
           }
        }
    }

    /**
     * Sets the parent.
     *
     * @param scrollView the new parent
     */
    public void setParent(GridWallScrollView scrollView) {
        // Registers this view for scroll-stop callbacks, so each stop runs loadVisibleImages.
        // addItems and recycleOffscreen read this view's scroll position.
        this.scrollView = scrollView;
        this.scrollView.setonGridWallScrollStopListener(this);
    }

    /**
     * Adds the items.
     *
     * @param items the items
     */
    public void addItems(ArrayList items) {
        // Null or empty batches are ignored.
        if (items != null && items.size() > 0) {
            ArrayList newColumns = convertToColumns(items);
            if (columns == null) {
                columns = newColumns;
            } else {
                // Each existing column i must be non-empty, because its last item anchors the
                // shift applied to the new column i.
                for (int i = 0; i < newColumns.size(); i++) {
                    ArrayList newItems = (ArrayList) newColumns.get(i);
                    ArrayList colums = (ArrayList) columns.get(i);
                    // convertToColumns placed the batch from the top; it is moved down so that the
                    // column's step goes on below its last item (with convertToColumns' example,
                    // a batch after 18 and 328 starts at 638).
                    WallpaperItem last = (WallpaperItem) colums.get(colums.size() - 1);
                    // Subtracting itemSpacing cancels the topMargin + itemSpacing start that
                    // convertToColumns gave the batch, so the gap after the last item stays
                    // topMargin, the same as within a batch.
                    int offset = last.getY() + last.getHeight() - layoutConfig.getItemSpacing();
                    for (int j = 0; j < newItems.size(); j++) {
                        WallpaperItem item = (WallpaperItem) newItems.get(j);
                        item.setY(item.getY() + offset);
                    }
                    colums.addAll(newItems);
                }
            }
            if (columns != null) {
                // newColumns holds the same item objects that were just shifted and appended, so
                // the height and loadTop are computed from their final positions.
                updateContentHeight(newColumns);
                updateLoadTop(newColumns);
                requestLayout();
                invalidate();
                // Any exception from image loading is printed and swallowed, so the new layout
                // still stands.
                try {
                    loadVisibleImages();
                } catch (Exception e) {
                      e.printStackTrace();
                } 
            }
        }
    }
    
    /**
     * Update items.
     *
     * @param items the items
     */
    public void updateItems(ArrayList items) {
        // Replaces existing items, index by index within each column, with freshly laid-out items
        // that have the same id; items whose id does not match are kept. Here newItems is the
        // current column and oldColums the converted one, so each converted column must be at
        // least as long as the current one.
        if (items != null && items.size() > 0) {
            ArrayList newColumns = convertToColumns(items);
            if (columns == null) {
                columns = newColumns;
            } else {
                for (int i = 0; i < newColumns.size(); i++) {
                    ArrayList newItems = (ArrayList) columns.get(i);
                    ArrayList oldColums = (ArrayList) newColumns.get(i);
                    for (int j = 0; j < newItems.size(); j++) {
                        WallpaperItem oldItem = (WallpaperItem) newItems.get(j);
                        WallpaperItem newItem = (WallpaperItem) oldColums.get(j);
                        if (oldItem.getId() == newItem.getId()) {
                            newItems.set(j, newItem);
                        }
                    }
                }
            }
            // Unlike addItems, this path triggers no relayout, redraw or image loading.
            if (columns != null) {
                updateContentHeight(newColumns);
                updateLoadTop(newColumns);
            }
        }
    }

    /**
     * Distributes the items alternately over two columns and sets their positions.
     *
     * @param items the items
     * @return the columns, or null if there are no items
     */
    private ArrayList convertToColumns(ArrayList items) {
        // Deals items alternately: even indices go to column 0 and odd indices to column 1. Every
        // item in a column steps down by one shared amount: the first item's height plus
        // topMargin. For example, with topMargin 10, itemSpacing 8 and a first height of 300, the
        // step is 310, so each column gets y values 18, 328, 638 and so on.
        if (items == null || items.size() == 0) return null;
        int spacing = ((WallpaperItem)items.get(0)).getHeight() + layoutConfig.getTopMargin();
        ArrayList columns = new ArrayList();
        int offsets[] = new int[]{layoutConfig.getTopMargin() + layoutConfig.getItemSpacing(), 
                layoutConfig.getTopMargin() + layoutConfig.getItemSpacing()};
        // Both offsets start equal, so the first item always goes to column 0.
        int currentColumn = offsets[0] > offsets[1] ? 1 : 0;
        
        int rightMargin = layoutConfig.getLeftMargin();
        int leftMargin = layoutConfig.getRightMargin();
        int itemSpacing = layoutConfig.getItemSpacing();
        // Column 0's x is itemSpacing + getRightMargin(); column 1's x is getLeftMargin() +
        // itemSpacing + 2 * getRightMargin().
        int secondColumnLeft = itemSpacing + leftMargin;
        int thirdColumnLeft = rightMargin + itemSpacing + leftMargin + leftMargin; 
        int size = items.size();
        // At most two column lists are made, and only one when there is a single item.
        for (int i = 0; i < size && i < 2; i++) {
            ArrayList column = new ArrayList();
            columns.add(column);
        }
        if (DEBUG) Log.v("Wallpaper[GridWall]", "convertWall = " + columns.size());
        for (int i = 0; i < items.size(); i++) {
            WallpaperItem item = (WallpaperItem) items.get(i);
            item.setY(offsets[currentColumn]);
            offsets[currentColumn] += spacing;
            int rightmargin = 0;
            switch (currentColumn) {
                case 0:
                    rightmargin = secondColumnLeft;
                    break;
                case 1:
                    rightmargin = thirdColumnLeft;
                    break;
                default:
                    break;
            }
            item.setX(rightmargin);
            ((ArrayList) columns.get(currentColumn)).add(item);
            currentColumn = currentColumn == 0 ? 1 : 0;
        }
        return columns;
    }

    /**
     * Update content height.
     *
     * @param columns the cols
     */
    private void updateContentHeight(ArrayList columns) {
        // Takes the bottom (y + height) of each column's last item. contentHeight only grows until
        // clearWall resets it, and wallHeight adds topMargin + itemSpacing on top of it; for
        // example, a bottom of 628 with 10 and 8 gives 646, which onMeasure reports.
        for (int i = 0; i < columns.size(); i++) {
            ArrayList column = (ArrayList)columns.get(i);
            if (column != null) {
                int size = column.size();
                if (size > 0) {
                    int maxy = ((WallpaperItem)column.get(size - 1)).getY();
                    int columnHeight = ((WallpaperItem) column.get(size - 1)).getHeight() + maxy;
                    if (columnHeight > contentHeight) {
                        contentHeight = columnHeight;
                        wallHeight = contentHeight + layoutConfig.getTopMargin() + layoutConfig.getItemSpacing();
                    }
                }
            }
        }
    }
    
    /**
     * Update load top.
     *
     * @param cols the cols
     */
    private void updateLoadTop(ArrayList cols) {
        // In each non-empty column, finds the first item whose name is null or empty and takes the
        // bottom of the item before it, or 0 if it is the first. A column without such an item
        // keeps the offset carried over from an earlier column, and loadTop ends with the value
        // from the last non-empty column.
        int offset = 0;
        for (int i = 0; i < cols.size(); i++) {
            ArrayList column = (ArrayList)cols.get(i);
            if (column != null && column.size() > 0) {
                for (int j = 0; j < column.size(); j++) {
                    WallpaperItem item = (WallpaperItem) column.get(j);
                    if (item.getName() == null || "".equals(item.getName())) {
                        if (j == 0) {
                            offset = 0;
                            
                        } else {
                            WallpaperItem previousItem = (WallpaperItem) column.get(j - 1);
                            offset = previousItem.getY() + previousItem.getHeight();
                        }
                        break;
                    }
                }
                loadTop = offset;
            }
        }
    }

    
    /**
     * Inits the view.
     */
    private void initView() {
        // The layout config comes from the AppManager singleton and must be available before any
        // batch is converted.
        layoutConfig = AppManager.getInstance().getLayoutConfig();
        setFocusableInTouchMode(true);
        paint = new Paint();
        Typeface typeFace = Typeface.create("", Typeface.BOLD);
        paint.setTypeface(typeFace);
        // Any context other than an Activity throws ClassCastException here.
        Activity activity = (Activity) context;
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        scale = 1;
        if (DEBUG) Log.v("Wallpaper[GridWall]", "mScreenWidth = " + screenWidth + " mScreenHeight = " 
                + screenHeight + "  " + scale);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The placeholder is decoded once here and drawn centered in every item that has no usable
        // bitmap.
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), 
                DrawableRes.wallpaper_online_default_pic);
    }

    /* (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawItems(canvas);
    }

    /**
     * Loads the item's image when it is near the visible area, otherwise releases it.
     */
	private void loadItemImage(WallpaperItem item, int scrollY) {
        // The load window is wider than the one in recycleOffscreen: from a quarter screen above
        // to a full screen below the visible area. With screenHeight 800, scrollY 2000 and top 0,
        // an item loads if its bottom is above 1800 and its top is below 3600; otherwise its
        // bitmap is cleared.
        Bitmap bitmap = item.getBitmap();
        if ( (item.getY() + item.getHeight())/scale > scrollY - screenHeight/4 - getTop() && item.getY()/scale < screenHeight + scrollY + screenHeight - getTop()) {
            if (bitmap == null || bitmap.isRecycled()) {
            	// A request is made only when the bitmap is missing or recycled, so items that are
            	// already loaded are not fetched again on each pass.
            	WallImageLoader.load("picwall", item.getImageUrl(), new ImageLoadCallback(this, item), loadCount);
            }
        } else {
            item.setBitmap(null);
        }
    }
    
    /**
     * Load bitmap.
     */
    private void loadVisibleImages() {
        // Walks the columns row by row, interleaving them so that items nearer the top in every
        // column are requested first. Sizes 1 to 3 are handled; convertToColumns produces at most
        // two.
        if (columns != null) {
            int scrollY = scrollView.getScrollY();
            int size = columns.size();
            if (size >= 1) {
                // loadCount is incremented once per pass, before any request, and is passed with
                // each load.
                loadCount ++;
                switch (size) {
                    case 1:
                        for(int i = 0; i < ((ArrayList)columns.get(0)).size(); i ++) {
                            if (i < ((ArrayList)columns.get(0)).size()) {
                                loadItemImage((WallpaperItem) ((ArrayList)columns.get(0)).get(i), scrollY);
                            }
                        }
                        break;
                    case 2:
                        for(int i = 0; i < ((ArrayList)columns.get(0)).size() || i < ((ArrayList)columns.get(1)).size(); i ++){
                            if (i < ((ArrayList)columns.get(0)).size()) {
                                loadItemImage((WallpaperItem) ((ArrayList)columns.get(0)).get(i), scrollY);
                            }
                            if (i < ((ArrayList)columns.get(1)).size()) {
                                loadItemImage((WallpaperItem) ((ArrayList)columns.get(1)).get(i), scrollY);
                            }
                        }
                        break;
                    case 3:
                        for(int i = 0; i < ((ArrayList)columns.get(0)).size() || i < ((ArrayList)columns.get(1)).size()
                                || i < ((ArrayList)columns.get(2)).size(); i ++){
                            if (i < ((ArrayList)columns.get(0)).size()) {
                                loadItemImage((WallpaperItem) ((ArrayList)columns.get(0)).get(i), scrollY);
                            }
                            if (i < ((ArrayList)columns.get(1)).size()) {
                                loadItemImage((WallpaperItem) ((ArrayList)columns.get(1)).get(i), scrollY);
                            }
                            if (i < ((ArrayList)columns.get(2)).size()) {
                                loadItemImage((WallpaperItem) ((ArrayList)columns.get(2)).get(i), scrollY);
                            }
                        }
                        break;
                }
            }
        }
    }
    
    /**
     * 修改UI绘制
     * 1.绘制默认框的颜色及默认图片
     * 2.绘制按下时的遮罩
     * 3.缩放图片
     */
    public void drawItems(Canvas canvas) {
        // Each item is drawn either as its whole bitmap stretched into the item's box, or as a
        // filled box with the default bitmap centered. The press overlay is then drawn over it
        // when it is the selected item.
        if (columns != null) {
            scrollView.getScrollY();
            ArrayList column = null;
            WallpaperItem item = null;
            int drawCount = 0;
            for (int i = 0; i < columns.size(); i++) {
                column = (ArrayList) columns.get(i);
                for (int j = 0; j < column.size(); j++) {
                    item = (WallpaperItem) column.get(j);
                    Bitmap bitmap = item.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                       Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                       Rect dst = new Rect(item.getX()/scale, item.getY()/scale, 
                               (item.getX() + item.getWidth())/scale, (item.getY() + item.getHeight())/scale);
                        // A draw failure is printed, so one bad bitmap doesn't stop the remaining
                        // items from drawing.
                        try {
                            canvas.drawBitmap(bitmap, src, dst, paint);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        drawCount ++;
                    } else {
                        paint.setColor(0xffe6e6e6);
                        canvas.drawRect(item.getX(), item.getY(), item.getX() + item.getWidth(), item.getY() + item.getHeight(), paint);
                        Rect src = new Rect(0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight());
                        // Centers the placeholder inside the item: an item at (18, 18) sized 300 ×
                        // 300 with a 100 × 100 default bitmap gets a destination of 118 to 218 on
                        // both axes.
                        Rect dst = new Rect(item.getX()/scale + item.getWidth()/2 - defaultBitmap.getWidth()/2,
                                item.getY()/scale + item.getHeight()/2 - defaultBitmap.getHeight()/2, 
                                item.getX()/scale + item.getWidth()/2 + defaultBitmap.getWidth()/2,
                                item.getY()/scale + item.getHeight()/2 + defaultBitmap.getHeight()/2);
                        canvas.drawBitmap(defaultBitmap, src,  dst, paint);
                    }

                    if (pressed) {
                        if (selectedItem != null && selectedItem.equals(item)) {
                        	// The paint colour is saved and restored, so the overlay colour
                        	// doesn't carry over into later draws.
                        	int color = paint.getColor();
                            paint.setColor(0x4c4fbc3f);
                            canvas.drawRect(selectedItem.getX(), selectedItem.getY(), selectedItem.getX() + selectedItem.getWidth(), 
                            		selectedItem.getY() + selectedItem.getHeight(), paint);
                            paint.setColor(color);
                        }
                    } 
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width comes from the spec whatever its mode, and the height is always wallHeight,
        // which stays 0 until a batch is added.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (DEBUG) Log.v("Wallpaper[GridWall]", " onMeasure called");
        setMeasuredDimension(width, wallHeight);
    }

    /**
     * Finds the item at the given point.
     *
     * @param x the x
     * @param y the y
     * @return the wallpaper item
     */
    public WallpaperItem findItemAt(float x, float y) {
        // Picks a column by comparing x with the x of each column's first item, then scans only
        // that column with containsPoint. Points in gaps or outside the columns fall back to
        // column 0. Every column must be non-empty; with no columns the result is null.
        int columnIndex = 1;
        if (columns != null) {
            int columnSize = columns.size();
            if (columnSize == 3) {
                if( ((WallpaperItem)((ArrayList)columns.get(0)).get(0)).getX() < x && ((WallpaperItem)((ArrayList)columns.get(1)).get(0)).getX() > x) {
                    columnIndex = 0;
                } else if (((WallpaperItem)((ArrayList)columns.get(1)).get(0)).getX() < x && ((WallpaperItem)((ArrayList)columns.get(2)).get(0)).getX() > x) {
                    columnIndex = 1;
                } else if (((WallpaperItem)((ArrayList)columns.get(2)).get(0)).getX() < x && x < screenWidth) {
                    columnIndex = 2;
                } else {
                    columnIndex = 0;
                }
            } else if (columnSize == 2) {
                if( ((WallpaperItem)((ArrayList)columns.get(0)).get(0)).getX() < x && ((WallpaperItem)((ArrayList)columns.get(1)).get(0)).getX() > x) {
                    columnIndex = 0;
                } else if (((WallpaperItem)((ArrayList)columns.get(1)).get(0)).getX() < x && (((WallpaperItem)((ArrayList)columns.get(1)).get(0)).getX() + ((WallpaperItem)((ArrayList)columns.get(1)).get(0)).getWidth() > x)) {
                    columnIndex = 1;
                } else {
                    columnIndex = 0;
                }
            } else {
                columnIndex = 0;
            }
            ArrayList column = (ArrayList) columns.get(columnIndex);
            if (DEBUG) Log.v("Wallpaper[GridWall]", "wallindex = " + columnIndex + " size = " + column.size());
            for (int j = 0; j < column.size(); j++) {
                WallpaperItem item = (WallpaperItem) column.get(j);
                if (containsPoint(item, x, y)) {
                    return item;
                }
            }
        }
        return null;
    }
    
    /**
     * Perform item click.
     *
     * @param x the x
     * @param y the y
     */
    public void performItemClick(float x, float y) {
        // The listener runs only when an item was hit, but the click sound plays on every call.
        WallpaperItem item = findItemAt(x, y);
        if (itemClickListener != null && item != null) {
            itemClickListener.onItemClick(item);
        }
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
    

    /**
     * Contains point.
     *
     * @param item the item
     * @param x the x
     * @param y the y
     * @return true, if successful
     */
    private boolean containsPoint(WallpaperItem item, float x, float y) {
        // The inequalities are strict, so a point exactly on an item's edge counts as outside.
        return (item.getX() < x && item.getX() + item.getWidth() > x) && (item.getY() < y && item.getY() + item.getHeight() > y);
    }

    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float currentX = event.getX();
        float currentY = event.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            downY = currentY;
            downX = currentX;
            pressed = true;
            selectedItem = findItemAt(currentX, currentY);
            // Message 0 is posted at once on every press, whether or not an item was hit.
            handler.sendEmptyMessage(0);
            break;
        case MotionEvent.ACTION_MOVE:
            float yoffsetAbs = Math.abs (currentY - downY);
            float xoffsetAbs = Math.abs (currentX - downX);
            // Moving more than 9 px on either axis removes the highlight, but the press isn't
            // cancelled as a click.
            if (yoffsetAbs > 9 || xoffsetAbs > 9) {
                pressed = false;
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            yoffsetAbs = Math.abs (currentY - downY);
            pressed = false;
            invalidate();
            // The click is judged only on vertical distance from the down point. A finger that
            // goes down at y 100 and lifts at 115 (a 15 px move) loses the highlight but still
            // clicks, and horizontal drift never blocks a click.
            if (yoffsetAbs < 20) {
                performItemClick(currentX, currentY);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            pressed = false;
            invalidate();
            break;
        }
        // Every event is consumed, so this view receives the full gesture.
        return true;
    }
    
    
    /**
     * On scroll stop.
     */
    @Override
    public void onScrollStop() {
        if (DEBUG) Log.v("Wallpaper[GridWall]", "onScrollStop called");
        // Images are requested only where the scroll settled, not during scrolling.
        loadVisibleImages();
    }

    /* (non-Javadoc)
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases every item and its bitmap when the view leaves the window.
        clearWall();
        stopLoading();
    }
    
    public int getLoadTop() {
        // Returns the value set by the latest updateLoadTop call.
        return loadTop;
    }
    
}
