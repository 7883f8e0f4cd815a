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
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import unnamed.DrawableRes;
import unnamed.GridConfig;
import unnamed.GridWallStyleable;
import unnamed.LocalWallpaperItem;
import unnamed.OnScrollStopListener;
import unnamed.OnWallItemClickListener2;
import unnamed.WallGridHandler;
import unnamed.WallpaperDimens;
import unnamed.WallpaperItem;
import unnamed.BitmapLoadTask;

/**
 * Lays out wallpaper items in two columns, draws a grey cell until an item's bitmap is loaded,
 * loads bitmaps only near the visible area, and turns taps into item clicks. Its measured height
 * comes from scrollHeight, not from its parent.
 */
public class LocalGridWall extends View implements OnScrollStopListener {

	/*
	 * wallpaper in the grid
	 */
	private ArrayList columns = null;

	/*
	 * the max bottom of the grid wall
	 */
	private int maxBottom = 0;

	/*
	 * the height of whole content in the scrollview
	 */
	private int scrollHeight = 0;

	/*
	 * Paint to draw image
	 */
	Paint paint = null;

	/*
	 * the context of grid wall instance
	 */
	Context context = null;

	/*
	 * LocalGridWallScrollView instance
	 */
	public LocalGridWallScrollView scrollView = null;

	/*
	 * screen height
	 */
	private int screenHeight = 0;

	/*
	 * screen width
	 */
	private int screenWidth = 0;

	Bitmap loadingBitmap = null;

	/*
	 * for debug use
	 */
	private static boolean debugLog = true;

	public static int gridPadding = 100;

	/*
	 * the y of the touch down
	 */
	private float touchStartY = 0;

	/*
	 * the x of the touch down
	 */
	private float touchStartX = 0;

	/*
	 * sound effect
	 */
	private AudioManager audioManager = null;

	/*
	 * is touched active
	 */
	private boolean touchActive = false;

	/*
	 * the item under the touch
	 */
	private WallpaperItem selectedItem = null;

	/*
	 * wall item click listener
	 */
	OnWallItemClickListener2 itemClickListener = null;

	/*
	 * the grid config
	 */
	private GridConfig gridConfig = null;

	/*
	 * display Metrics
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();

	/*
	 * the density scale of screen
	 */
	int densityScale = 0;

	/*
	 * the column number
	 */
	private int columnCount = 2;

	private Handler handler = new WallGridHandler(this);

	private Bitmap iconBitmap;
	private int iconSize;

	/**
	 * Static accessors give outside code, such as the handler, read access to private fields.
	 */
	public static int getScreenHeight(LocalGridWall wall) {
		return wall.screenHeight;
	}

	public static int getScreenWidth(LocalGridWall wall) {
		return wall.screenWidth;
	}

	public static Handler getGridHandler(LocalGridWall wall) {
		return wall.handler;
	}

	public LocalGridWall(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		iconBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.current_wallapper_icon);

		iconSize = (int) getResources().getDimension(WallpaperDimens.current_wallpaper_icon_width);
		
		TypedArray a = context.obtainStyledAttributes(attrs, GridWallStyleable.GridWallStyle);
		// Reads index 0 of the styleable array and defaults to 3. The layout in arrangeColumns
		// always uses two columns.
		this.columnCount = a.getInt(0, 3);
		a.recycle();
		if (debugLog) {
			Log.v("Wallpaper[LocalGridWall]", " colum numner ============= " + columnCount);
		}
		// Must run after this.context is set, because init casts it to Activity.
		init();
	}

	/**
	 * set the wall item click listener
	 * 
	 * @param listener
	 *            wall item click listener
	 */
	public void setOnWallItemClickListener(OnWallItemClickListener2 listener) {
		this.itemClickListener = listener;
	}

	public void stopLoading() {
		if (debugLog) {
			Log.v("Wallpaper[LocalGridWall]", "stop the load pic thread =================");
		}
		

	}

	/**
	 * clear all the wallpaper load task
	 */
	public void clearWalls() {
		this.touchStartY = 0;
		this.maxBottom = 0;

		if (this.columns != null) {

			for (int i = 0; i < this.columns.size(); i++) {
				ArrayList List = (ArrayList) this.columns.get(i);
				if (List != null) {
					for (int j = 0; j < List.size(); j++) {
						WallpaperItem wall = (WallpaperItem) List.get(j);
						if (wall.getBitmap() != null) {

							// Dropping the references lets the bitmaps be collected. Items outside
							// the load window come back with a null bitmap and are reloaded on
							// demand.
							wall.setBitmap(null);
						}
					}
					List.clear();
				}

			}
			this.columns.clear();
		}

		this.invalidate();
		this.requestLayout();
		// With columns null, the next addWalls is treated as the first batch and both columns
		// restart at the top gap.
		this.columns = null;
		System.gc();
	}

	public void setParent(LocalGridWallScrollView parent) {
		this.scrollView = parent;
		// Must be called before walls are added, because drawWalls and loadVisibleBitmaps read
		// scrollView's scroll position.
		this.scrollView.setonGridWallScrollStopListener(this);
	}

	public void addWalls(ArrayList wallsTemp) {
		if (wallsTemp != null) {
			ArrayList converts = arrangeColumns(wallsTemp);

			if (this.columns == null) {

				this.columns = converts;
			} else {
				for (int i = 0; i < converts.size(); i++) {
					// Appends column i of the new batch to existing column i, or adds it as a new
					// column when the existing list has fewer columns than the batch.
					ArrayList olds = (ArrayList) converts.get(i);
					if (i < this.columns.size()) {
						ArrayList me = (ArrayList) this.columns.get(i);
						me.addAll(olds);
					} else {
						this.columns.add(olds);
					}
				}
			}

			// load image
			if (this.columns != null) {
				// Only the new batch's last items are checked. They sit below all earlier items,
				// and maxBottom never shrinks here.
				updateContentHeight(converts);
				this.requestLayout();
				this.invalidate();
				// Load errors are printed so that the layout update above still stands.
				try { // 装载
					this.loadVisibleBitmaps();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
	}

	/**
	 * calculate the X Y position of every bitmap in the grid wall
	 * 
	 * @param wallsTemp
	 * @return
	 */
	private ArrayList arrangeColumns(ArrayList wallsTemp) {
		// Places each item below the current bottom of its column. The first item goes to the
		// shorter column, with ties going to column 0, and the columns then alternate strictly.
		ArrayList resultTemp = new ArrayList();
		int[] bottom = new int[2];
		bottom[0] = gridConfig.getVerticalGap();
		bottom[1] = gridConfig.getVerticalGap();
		if (this.columns != null) {

			// Continues from the last item of each existing column. This assumes at most two
			// columns and that none is empty.
			for (int i = 0; i < this.columns.size(); i++) {
				ArrayList e = (ArrayList) this.columns.get(i);
				WallpaperItem lastEle = (WallpaperItem) e.get(e.size() - 1);
				int y = lastEle.getY();
				// Example: gap 2, last y 2, height 300 gives a next y of 304.
				bottom[i] = lastEle.getHeight() + y + gridConfig.getVerticalGap();
			}
		}

		int WallIndex = 0;
		if (bottom[0] > bottom[1]) {
			WallIndex = 1;
		}
		// temp x
		int columWidth = this.gridConfig.getColumnWidth();
		int tempGap = this.gridConfig.getHorizontalGap();
		// Example: end gap 2, gap 2, width 355 gives x0 = 4 and x1 = 361.
		int tempX_0 = gridConfig.getEndGap() + tempGap;
		int tempX_1 = tempX_0 + columWidth + tempGap;
		int tempX = 0;

		int count = wallsTemp.size();

		// create the column placeholder for the image
		for (int k = 0; k < count + WallIndex && k < 2; k++) {
			ArrayList temp = new ArrayList();
			resultTemp.add(temp);
		}
		if (debugLog) {
			Log.v("Wallpaper[LocalGridWall]", "convertWall = " + resultTemp.size());
		}

		// iterate the images and calculate the x y
		for (int j = 0; j < wallsTemp.size(); j++) {
			WallpaperItem wall = (WallpaperItem) wallsTemp.get(j);
			int Adjustheight = wall.getHeight() + gridConfig.getVerticalGap();
			wall.setY(bottom[WallIndex]);
			bottom[WallIndex] += Adjustheight;

			switch (WallIndex) {
			case 0:
				tempX = tempX_0;
				break;

			case 1:
				tempX = tempX_1;
				break;
			}

			wall.setX(tempX);

			((ArrayList) resultTemp.get(WallIndex)).add(wall);
			WallIndex = (WallIndex == 0) ? 1 : 0;

		}
		return resultTemp;
	}

	/**
	 * update whole grid wall height to do the scroll
	 * 
	 * @param convert
	 */
	private void updateContentHeight(ArrayList convert) {
		// Only ever raises maxBottom. Example: last item y 2000 and height 300 give maxBottom 2300
		// and scrollHeight 2320.
		for (int i = 0; i < convert.size(); i++) {
			ArrayList List = (ArrayList) convert.get(i);
			if (List != null) {
				int size = List.size();
				if (size > 0) {
					WallpaperItem lastWall = (WallpaperItem) List.get(size - 1);
					int y = lastWall.getY();
					int h = ((WallpaperItem) List.get(size - 1)).getHeight();
					int totalHeight = y + h;
					if (totalHeight > this.maxBottom) {
						this.maxBottom = totalHeight;
						this.scrollHeight = this.maxBottom + 20; // 20 pixels of extra space
					}
				}
			}
		}
	}

	/**
	 * init the paint and grid config
	 */
	private void init() {
		// create the grid config
		this.gridConfig = createGridConfig();
		// Keeps touch focus so the view gets the whole gesture.
		this.setFocusableInTouchMode(true);
		// FontStyle for the paint
		this.paint = new Paint();
		Typeface bfont = Typeface.create("", Typeface.BOLD);
		paint.setTypeface(bfont);

		// the context must be an Activity
		Activity context = (Activity) this.context;

		// retrieve the screen width height and the density scale
		this.displayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
		this.screenHeight = displayMetrics.heightPixels;
		this.screenWidth = displayMetrics.widthPixels;

		// Fixed at 1, so the divisions in loadItem and drawWalls leave coordinates unchanged. It
		// must stay nonzero because it is used as a divisor.
		this.densityScale = 1;
		if (debugLog) {
			Log.v("Wallpaper[LocalGridWall]", "mScreenWidth = " + screenWidth + " mScreenHeight = " + screenHeight + "  "
					+ this.densityScale);
		}

		this.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// draw the wall
		drawWalls(canvas);
	}

	/**
	 * use bitmap loader to load a single wallItem
	 * 
	 * @param wall
	 *            the work to do
	 * @param scrollY
	 */
	private void loadItem(WallpaperItem wall, int scrollY) {
		LocalWallpaperItem lWall = (LocalWallpaperItem) wall;
		Bitmap wallBmp = lWall.getBitmap();
		// The load window runs from a quarter screen above the scroll position to two screens
		// below it, relative to this view's top. Example: screenHeight 800, scrollY 1000, top 0
		// loads items with bottom > 800 and y < 2600.
		if ((wall.getY() + wall.getHeight()) / this.densityScale > scrollY - screenHeight / 4 - this.getTop()
				&& wall.getY() / densityScale < screenHeight + scrollY + screenHeight - this.getTop()) {
			// Skips items that already hold a live bitmap, so repeated scroll stops do not reload
			// them.
			if (wallBmp == null || wallBmp.isRecycled()) {

				Activity context = (Activity) this.context;
				new BitmapLoadTask(this, context).execute(lWall);
			}
		} else {
			// Items leaving the window release their bitmap, and drawWalls paints them as grey
			// cells.
			wall.setBitmap(null);
		}
	}

	/**
	 * calculate which wallpaper need to be load and then use the BitmapLoader
	 * to load
	 */
	private void loadVisibleBitmaps() {
		// Walks the columns row by row in parallel, so requests for the top rows of every column
		// come first. Column counts above three load nothing.
		if (columns != null) {
			int scrollY = scrollView.getScrollY();
			int size = columns.size();
			if (size < 1) {
				return;
			}

			switch (size) {
			case 1:
				for (int i = 0; i < ((ArrayList) this.columns.get(0)).size(); i++) {

					if (i < ((ArrayList) this.columns.get(0)).size()) {
						loadItem((WallpaperItem) ((ArrayList) this.columns.get(0)).get(i), scrollY);
					}
				}
				break;

			case 2:
				for (int i = 0; i < ((ArrayList) this.columns.get(0)).size()
						|| i < ((ArrayList) this.columns.get(1)).size(); i++) {
					if (i < ((ArrayList) this.columns.get(0)).size()) {
						loadItem((WallpaperItem) ((ArrayList) this.columns.get(0)).get(i), scrollY);
					}
					if (i < ((ArrayList) this.columns.get(1)).size()) {
						loadItem((WallpaperItem) ((ArrayList) this.columns.get(1)).get(i), scrollY);
					}
				}
				break;
			case 3:
				for (int i = 0; i < ((ArrayList) this.columns.get(0)).size()
						|| i < ((ArrayList) this.columns.get(1)).size() || i < ((ArrayList) this.columns.get(2)).size(); i++) {
					if (i < ((ArrayList) this.columns.get(0)).size()) {
						loadItem((WallpaperItem) ((ArrayList) this.columns.get(0)).get(i), scrollY);
					}
					if (i < ((ArrayList) this.columns.get(1)).size()) {
						loadItem((WallpaperItem) ((ArrayList) this.columns.get(1)).get(i), scrollY);
					}
					if (i < ((ArrayList) this.columns.get(2)).size()) {
						loadItem((WallpaperItem) ((ArrayList) this.columns.get(2)).get(i), scrollY);
					}
				}
			}
		}
	}

	/**
	 * draw the wallpaper according the the layout config of wallpaper
	 * 
	 * @param canvas
	 */
	public void drawWalls(Canvas canvas) {
		if (this.columns != null) {

			// scroll y
			int scrollY = scrollView.getScrollY();
			int total = 0;
			for (int i = 0; i < columns.size(); i++) {
				ArrayList column = (ArrayList) this.columns.get(i);
				for (int j = 0; j < column.size(); j++) {
					LocalWallpaperItem wall = (LocalWallpaperItem) column.get(j);
					Bitmap bmp = wall.getBitmap();

					// draw the Bitmap or the background
					if (bmp == null || bmp.isRecycled()) {
						// Placeholder for items whose bitmap is missing or recycled.
						paint.setColor(0xffe6e6e6);
						canvas.drawRect(wall.getX(), wall.getY(), wall.getX() + wall.getWidth(), wall.getY() + wall.getHeight(), paint);
					} else {
						// The whole bitmap is stretched into the item rectangle, whatever its
						// aspect ratio.
						Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

						Rect dst = new Rect(wall.getX() / densityScale, wall.getY() / densityScale,
								(wall.getX() + wall.getWidth()) / densityScale, (wall.getY() + wall.getHeight())
										/ densityScale);
						// A drawing failure is printed and skipped, so the remaining items still
						// draw.
						try {
							canvas.drawBitmap(bmp, src, dst, paint);
							
							if(wall.isCurrent() && iconBitmap != null){
								// mark the current wallpaper with an icon in its bottom right corner
								Rect isrc = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
								// Icon square inset 2 px from the item's bottom-right corner, in
								// undivided coordinates. Example: x 4, width 355, iconSize 40
								// gives left 317 and right 357.
								Rect idst = new Rect(
										wall.getX() + wall.getWidth() - iconSize - 2,
										wall.getY() + wall.getHeight() - iconSize - 2,
										wall.getX() + wall.getWidth() - 2,
										wall.getY() + wall.getHeight() - 2	
										);
								canvas.drawBitmap(iconBitmap, isrc, idst, paint);
							} 
							
						} catch (RuntimeException e) {
							e.printStackTrace();
						}

						total++;
					}

					// if the item is selected, then draw a cell select back
					// on it
					if (touchActive && selectedItem != null && selectedItem.equals(wall)) {
						int oldColor = paint.getColor();
						paint.setColor(0x4C4FBC3F); // translucent highlight
						canvas.drawRect(selectedItem.getX(), selectedItem.getY(), selectedItem.getX() + selectedItem.getWidth(),
								selectedItem.getY() + selectedItem.getHeight(), paint);
						paint.setColor(oldColor);
					}

				}
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int w = MeasureSpec.getSize(widthMeasureSpec);

		if (debugLog) {
			Log.v("Wallpaper[LocalGridWall]", " onMeasure called");
		}
		// Ignores the height spec. The height is 0 until the first batch is added.
		this.setMeasuredDimension(w, this.scrollHeight);
	}

	/**
	 * find the bitmap at touched position
	 * 
	 * @param x
	 *            the touch x
	 * @param y
	 *            the touch y
	 * @return which is clicked or null
	 */
	public WallpaperItem findItemAt(float x, float y) {
		// Chooses a column by comparing x with each column's first item, then scans that column.
		// Each column must be non-empty.
		WallpaperItem obj = null;
		int cont = 0;
		int wallIndex = 0;
		if (this.columns != null) {
			cont = this.columns.size();
			if (cont == 3) {
				if (((WallpaperItem) ((ArrayList) this.columns.get(0)).get(0)).getX() < x
						&& ((WallpaperItem) ((ArrayList) this.columns.get(1)).get(0)).getX() > x) {
					wallIndex = 0;
				} else if (((WallpaperItem) ((ArrayList) this.columns.get(1)).get(0)).getX() < x
						&& ((WallpaperItem) ((ArrayList) this.columns.get(2)).get(0)).getX() > x) {
					wallIndex = 1;
				} else if (((WallpaperItem) ((ArrayList) this.columns.get(2)).get(0)).getX() < x && x < screenWidth) {
					wallIndex = 2;
				}
			} else if (cont == 2) {
				if (((WallpaperItem) ((ArrayList) this.columns.get(0)).get(0)).getX() < x
						&& ((WallpaperItem) ((ArrayList) this.columns.get(1)).get(0)).getX() > x) {
					wallIndex = 0;
				} else if (((WallpaperItem) ((ArrayList) this.columns.get(1)).get(0)).getX() < x
						&& ((WallpaperItem) ((ArrayList) this.columns.get(1)).get(0)).getX()
								+ ((WallpaperItem) ((ArrayList) this.columns.get(1)).get(0)).getWidth() > x) {
					wallIndex = 1;
				}

			}

			// If x matched no column range, column 0 is scanned, and isHit then rejects x outside
			// it, giving null.
			ArrayList List = (ArrayList) this.columns.get(wallIndex);
			if (debugLog) {
				Log.v("Wallpaper[LocalGridWall]", "wallindex = " + wallIndex + " size = " + List.size());
			}
			for (int i = 0; i < List.size(); i++) {
				WallpaperItem wallTemp = (WallpaperItem) List.get(i);
				if (isHit(wallTemp, x, y)) {
					obj = wallTemp;
					break;
				}
			}
		}
		return obj;
	}

	/**
	 * to found if the x,y is in a wall ,if it is ,then call the
	 * OnItemClickListener.onItemClick
	 * 
	 * @param x
	 * @param y
	 */
	public void performItemClick(float x, float y) {
		WallpaperItem obj = findItemAt(x, y);
		if (this.itemClickListener != null && obj != null) {
			this.itemClickListener.onItemClick(obj);
		}
		// The click sound plays even when no item was hit.
		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);

	}

	/**
	 * if the x,y in the range of the wall
	 * 
	 * @param WallpaperItem
	 *            the wall to do the jdige
	 * @param x
	 * @param y
	 * @return true if hit otherwise false
	 */
	private boolean isHit(WallpaperItem WallpaperItem, float x, float y) {

		// Strict comparisons, so points on an edge or in a gap hit nothing.
		return WallpaperItem.getX() < x && WallpaperItem.getX() + WallpaperItem.getWidth() > x
				&& WallpaperItem.getY() < y && WallpaperItem.getY() + WallpaperItem.getHeight() > y;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction is not masked, so multi-pointer actions match no case and are only consumed.
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// last touch
			this.touchStartY = y;
			this.touchStartX = x;
			this.touchActive = true;

			// which item to be touched
			WallpaperItem temp = findItemAt(x, y);
			this.selectedItem = temp;

			// notify the handler
			handler.sendEmptyMessage(0);

			break;
		case MotionEvent.ACTION_MOVE:
			float deltam = Math.abs(y - this.touchStartY);
			float xdeltam = Math.abs(x - this.touchStartX);
			// A move of more than 9 px on either axis removes the highlight.
			if (deltam > 9 || xdeltam > 9) {
				this.touchActive = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			float delta = Math.abs(y - this.touchStartY);
			this.touchActive = false;
			// Only vertical travel is checked, so a tap still clicks after a highlight-cancelling
			// horizontal move under 20 px vertically.
			if (delta < 20) {
				// perform the click
				performItemClick(x, y);
			}

			break;
		case MotionEvent.ACTION_CANCEL:
			this.touchActive = false;
			this.invalidate();
		}
		// Always consumes the event so this view keeps receiving the gesture's moves and up.
		return true;
	}

	@Override
	public void onScrollStop() {
		if (debugLog) {
			Log.v("Wallpaper[LocalGridWall]", "onScrollStop called");
		}
		this.loadVisibleBitmaps();
	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();

		// After detaching, the grid is empty until walls are added again.
		this.clearWalls();
		this.stopLoading();
	}

	public GridConfig createGridConfig() {
		Display localDisplay = ((WindowManager) this.context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();

		final int wallGridDisplayWidth = localDisplay.getWidth();

		// density scale
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		localDisplay.getMetrics(localDisplayMetrics);

		GridConfig gridConfig = new GridConfig();

		// 1 dp gaps. Example: density 2.0 gives 2 px.
		final int minHorizontalGap = (int) (1.0f * localDisplayMetrics.density); // 水平间距
		final int minVerticalGap = (int) (1.0f * localDisplayMetrics.density); // 垂直间距
		final int minEndGap = (int) (1.0f * localDisplayMetrics.density); // 边缘间距

		// create the own layout config according to density
		int SpacingWidth	 = minHorizontalGap;//间距
		int VerticalGapLen	 = minVerticalGap;
		int EndGap	 		 = minEndGap;
		
		// Only displays exactly 240 px wide use 2 dp gaps.
		switch (wallGridDisplayWidth) {
		case 240:
			SpacingWidth  = (int) (2.0f * localDisplayMetrics.density);
			VerticalGapLen  = (int) (2.0f * localDisplayMetrics.density);
			EndGap  = (int) (2.0f * localDisplayMetrics.density);
			break;
		default:
			break;
		}

		// caculate the cell width
		int columnWidth = (int) (wallGridDisplayWidth - 3 * SpacingWidth - (EndGap * 2))
				/ 2;

		// Fallback when the display is too narrow for two positive columns.
		if (columnWidth <= 0) {
			columnWidth = (int) (146.0f * localDisplayMetrics.density);
		}
		gridConfig.setColumnWidth(columnWidth);
		gridConfig.setHorizontalGap(SpacingWidth);
		gridConfig.setVerticalGap(VerticalGapLen);
		gridConfig.setEndGap(EndGap);
		return gridConfig;
	}

}
