/*
 * Lays out child views on a grid of cells and answers where items can go. updateGridSize picks the
 * column and row counts and sizes the shared occupancy arrays. onMeasure spreads the leftover
 * width and height into gaps, and each child's LayoutParams turns its cell into a pixel size and
 * origin that onLayout then applies. Searches usually rebuild occupied from the children's cells
 * first, then scan it or flood-fill it for free rectangles. A touch down is recorded as a
 * DropTargetInfo in the view's tag, and getTag finishes any pending free-space search the first
 * time the tag is read.
 */
package com.qihoo360.ilauncher.screens;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.animation.Transformation;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.folder.UserFolder;
import com.qihoo360.launcher.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import unnamed.CellLayoutHost;
import unnamed.CellRect;
import unnamed.ChildTransformer;
import unnamed.ConfigurationUtils;
import unnamed.DisplayUtils;
import unnamed.DropTargetInfo;
import unnamed.ItemInfo;
import unnamed.FavoritesUris;
import unnamed.LauncherPreferences;
import unnamed.StyleableResources;
import unnamed.TransitionFactory;

public abstract class CellLayout extends ViewGroup implements CellLayoutHost{
	/**
	 * Shared by every instance and rebuilt on each draw, so it holds the crosshairs of whichever
	 * layout drew last.
	 */
	private static Path crossPath = new Path();
	private static Paint crossPaint = new Paint();
	
	/**
	 * Used by drawChild only when the render performance preference is 1 and the transformer asks
	 * for filtering.
	 */
	protected static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(
			0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	
	/**
	 * Set by updateGridSize; decides whether countX and countY or their swap map to screen columns
	 * and rows.
	 */
	protected boolean portrait;
	
	/**
	 * The right-side value is also changed by updatePendingCount; the getters below add or drop
	 * these depending on functional.
	 */
	protected int leftInset;
	protected int topInset;
	protected int rightInset;
	protected int bottomInset;
	
	/**
	 * Combined like the insets: the getters below add the left or top value to the right or bottom
	 * one unless the layout is functional.
	 */
	protected int leftPadding;
	protected int topPadding;
	protected int rightPadding;
	protected int bottomPadding;
	
	/**
	 * Read from styled attributes with a 10 px default; onMeasure never changes them, only the
	 * gaps.
	 */
	protected int cellWidth;
	protected int cellHeight;
	
	/**
	 * Recomputed on every measure pass from the exact size the parent gives, so they are zero
	 * until the first onMeasure.
	 */
	protected int gapX;
	protected int gapY;
	
	/**
	 * Screen columns are countX in portrait and countY in landscape; use getCellCountX and
	 * getCellCountY rather than these fields directly.
	 */
	protected int countX;
	protected int countY;
	
	/**
	 * Indexed [column][row] with getCellCountX columns, and overwritten by every markOccupiedCells
	 * call, so its contents only reflect the last search.
	 */
	protected boolean[][] occupied;
	/**
	 * Allocated alongside occupied with the same shape whenever the grid changes size.
	 */
	protected boolean[][] occupiedTemp;
	// Marks the rectangles (left, top, width - 1, height - 1) already visited by the flood fill
	boolean[][][][] visited;
	
	/**
	 * Scratch rectangle reused for each child hit test in onInterceptTouchEvent.
	 */
	private final Rect hitRect = new Rect();
	/**
	 * The one DropTargetInfo that is stored as this view's tag; the constructor points its layout
	 * at this view and onAttachedToWindow fills in its screen.
	 */
	private final DropTargetInfo dropInfo = new DropTargetInfo();
	/**
	 * Scratch pair shared by the touch handler (cell under the finger) and onLayout (this view's
	 * screen location).
	 */
	int[] cellPosition = new int[2];
	/**
	 * True after a touch down on an empty cell until getTagInfo runs the free-space search for
	 * that cell.
	 */
	private boolean dropPending;
	/**
	 * Cleared whenever a child's cell or lock state changes.
	 */
	private RectF dragRect = new RectF();
	/**
	 * Whether the last touch down landed on a child.
	 */
	private boolean childHit = false;
	private boolean effectsEnabled = true;
	/**
	 * When true, the grid is fixed at 2 × 2 and only the right and bottom insets and paddings
	 * count.
	 */
	private boolean functional;
	
	/**
	 * Tags whose count is currently added by updatePendingCount, so each tag adds its amount at
	 * most once.
	 */
	protected HashSet pendingTags = new HashSet();
	protected HashSet reservedTags = new HashSet();
	
	/**
	 * While set, every dispatchDraw posts another invalidate, keeping the layout redrawing each
	 * frame.
	 */
	boolean needsRedraw = false;
	
    /**
     * Reused for every drawChild call and cleared first, so transforms never carry over between
     * children.
     */
    protected Transformation childTransform;
	protected int pendingCount = 0;
	
	/**
	 * tmpPixel is scratch for findCellInGrid and the distance methods; its contents are only valid
	 * until the next such call.
	 */
	protected final int[] tmpCell = new int[2];
	protected final int[] tmpPixel = new int[2];
	protected int[] tempBuffer = new int[2];
	
	public CellLayout(Context context) {
		this(context, null);
	}

	public CellLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Cell size, paddings and insets come from styled attributes by index, each defaulting to 10
	 * px; the right and bottom values start at zero.
	 */
	public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs,
		        StyleableResources.CellLayout, defStyle, 0);

        if (a != null) {
            cellWidth = a.getDimensionPixelSize(0, 10);
            cellHeight = a.getDimensionPixelSize(1, 10);

            leftPadding = a.getDimensionPixelSize(2, 10);
            topPadding = a.getDimensionPixelSize(3, 10);
            leftInset = a.getDimensionPixelSize(4, 10);
            topInset = a.getDimensionPixelSize(5, 10);
            
            a.recycle();
        }

        // Lets code reading the tag find the layout it came from.
        dropInfo.layout = this;
		
		setAlwaysDrawnWithCacheEnabled(false);
		
		// Sets the counts and occupancy arrays before first use; this calls the subclass's
		// computeGridSize.
		updateGridSize();
	}
	
	public abstract void setLayout(int[] spans);
    
	/**
	 * Reading the tag can run a flood fill and rewrite occupied, because getTagInfo completes a
	 * pending search.
	 */
	@Override
	public Object getTag() {
		
		return getTagInfo();
	}

	/**
	 * Returns the live array, which the next search overwrites.
	 */
	public boolean[][] getOccupancy() {
		return occupied;
	}
	
	/**
	 * When false, hasChildEffects makes drawChild skip page-transition effects.
	 */
	public void setEffectEnabled(boolean enabled) {
		effectsEnabled = enabled;
	}
	
	public boolean isFunctional() {
		return functional;
	}

	/**
	 * Re-runs updateGridSize so the 2 × 2 grid or the computed grid takes effect at once.
	 */
	public void setIsFunctional(boolean functional) {
		this.functional = functional;
		updateGridSize();
	}
	
	/**
	 * The second value always ends up as the screen column count and the first as the row count,
	 * whatever the orientation.
	 */
	abstract public int[] computeGridSize();

	/** The edit mode grid of crosshairs is drawn when this is true. */
	protected boolean shouldDrawGrid() {
		return Workspace.editMode;
	}

	/** Children get the page transition of the workspace when this is true. */
	protected boolean hasChildEffects() {
		return effectsEnabled;
	}

	public int getCountX() {
		return countX;
	}

	public int getCountY() {
		return countY;
	}

	/** Size of the occupancy array's first index. */
	public int getOccupiedColumns() {
		return occupied.length;
	}

	/** Size of the occupancy array's second index. */
	public int getOccupiedRows() {
		return occupied[0].length;
	}
	
	/**
	 * The whole layout is cached as one bitmap while children draw without caches.
	 */
	public void setSelfDrawCacheEnabled() {
		setDrawingCacheEnabled(true);
		setChildrenDrawnWithCacheEnabled(false);
		setChildrenDrawingCacheEnabled(false);
	}
	
	/**
	 * The reverse of setSelfDrawCacheEnabled: each child caches itself and this layout does not.
	 */
	public void setChildrenDrawCacheEnabled() {
		setDrawingCacheEnabled(false);
		setChildrenDrawnWithCacheEnabled(true);
		setChildrenDrawingCacheEnabled(true);
	}
	
	/** Drops the cached drawing, so a child's redraw shows. */
	public void setDrawingCacheInvalid() {
		destroyDrawingCache();
	}

	/**
	 * Turns off every level of drawing cache.
	 */
	public void setAllDrawCacheDisabled() {
		setDrawingCacheEnabled(false);
		setChildrenDrawnWithCacheEnabled(false);
		setChildrenDrawingCacheEnabled(false);
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateGridSize();
	}
	
	/**
	 * Recomputes counts and occupancy shape for the current orientation and mode, and returns true
	 * when the counts changed.
	 */
	public boolean updateGridSize() {
		// The long axis runs down the screen in portrait: the long-axis paddings (the dock bar's
		// among them) are then above and below the cells, the short-axis ones left and right.
		portrait = !ConfigurationUtils.isLandscape(new Configuration(getResources().getConfiguration()));
		
		int[] grid;		
		if (isFunctional()) {
            grid = new int[] { 2, 2 };
        } else {
	        grid = computeGridSize();
		}
		
		boolean update = false;		
		// Portrait swaps the two values from computeGridSize. Functional mode always uses 2 × 2.
		// Only a change in counts makes this return true.
		int newCountX = portrait ?  grid[1] : grid[0];
        // Example: computeGridSize gives {4, 5}. In portrait countX is 5 and countY is 4; in
        // landscape countX is 4 and countY is 5. Either way getCellCountX is 5 and getCellCountY
        // is 4.
        int newCountY = portrait ?  grid[0] : grid[1];
		if (newCountX != countX
                || newCountY != countY) {
            countX = newCountX;
            countY = newCountY;
			update = true;			
		}
		
		// Reallocates only when the shape differs, which also clears all marks. The arrays are
		// always [columns][rows], so {4, 5} gives boolean[5][4].
		if (occupied == null
				|| occupied.length != (portrait ? countX : countY)
				|| occupied[0].length != (portrait ? countY : countX)) {
			
			// visited has one entry per left, top, width and height, so a 5 × 4 grid holds 400
			// booleans.
			occupied = portrait ? new boolean[countX][countY] : new boolean[countY][countX];
			occupiedTemp = portrait ? new boolean[countX][countY] : new boolean[countY][countX];
			visited =  portrait ? new boolean[countX][countY][countX][countY] :
				new boolean[countY][countX][countY][countX];
		}
		
		return update;
	}

	/**
	 * Crosshairs are drawn before super.dispatchDraw, so children paint over them.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {
		if (needsRedraw)
	        postInvalidate();
		if (shouldDrawGrid())
			drawCrosshairs(canvas);
		
		super.dispatchDraw(canvas);
	}
	
	/**
	 * Applies the page-transition transform to a child, with its matrix anchored at the child's
	 * top-left corner.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result;

        // The Transformation is created once and then cleared for each child.
        if (childTransform == null) {
            childTransform = new Transformation();
        } else {
            childTransform.clear();
        }
        
        ChildTransformer transformer = getChildTransformer(child,childTransform);
        // Without a transformer, or with effects off, the child draws as usual.
        if (transformer != null && hasChildEffects()) {
	        canvas.save();
	        // Translating to the child's origin before concat makes the matrix act around the
	        // child's corner instead of the layout's.
	        canvas.translate(child.getLeft(), child.getTop());
	
	        if (LauncherPreferences.getRenderPerformanceMode(getContext()) == 1)
	        	canvas.setDrawFilter(transformer.needsFiltering() ? drawFilter : null);
	
	        // Only the matrix part of the transformation goes through concat; alpha is handled
	        // separately below.
	        if (childTransform.getTransformationType() == Transformation.TYPE_MATRIX || 
	        		childTransform.getTransformationType() == Transformation.TYPE_BOTH) {
	        	canvas.concat(childTransform.getMatrix());
	        }
	        
	        // A partly transparent child is drawn into an offscreen layer the size of the child;
	        // alpha 0.5 gives layer alpha 127.
	        if (childTransform.getTransformationType() == Transformation.TYPE_ALPHA || 
	        		childTransform.getTransformationType() == Transformation.TYPE_BOTH) {
	        	if (childTransform.getAlpha() < 1.0f) {
	        		final int scrollX = child.getScrollX();
	                final int scrollY = child.getScrollY();
	                final int left = child.getLeft();
	                final int top = child.getTop();
	        	    canvas.saveLayerAlpha(scrollX, scrollY, scrollX + child.getRight() - left,
                            scrollY + child.getBottom() - top, (int)(childTransform.getAlpha() * 255.0f),
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
	        	} 
	        }
	
	        // Undoes the origin shift, because super.drawChild positions the child itself.
	        canvas.translate(-child.getLeft(), -child.getTop());
	        result = super.drawChild(canvas, child, drawingTime);
	        // This extra restore pops the alpha layer; it runs under the same test that created
	        // the layer, so saves and restores stay paired.
	        if (childTransform.getTransformationType() == Transformation.TYPE_ALPHA || 
	        		childTransform.getTransformationType() == Transformation.TYPE_BOTH) {
	        	if (childTransform.getAlpha() < 1.0f) {
	        		canvas.restore();
	        	} 
	        }
	        canvas.restore();
        } else {
        	result = super.drawChild(canvas, child, drawingTime);
        }
		
		return result;
	}
	
	/**
	 * Returns a transformer only when the child's transform was filled into t; null means the
	 * child should draw untransformed.
	 */
	protected ChildTransformer getChildTransformer(View child, Transformation t) {
	    if (Workspace.editMode) return null;
	    if (!(getParent() instanceof AbstractWorkspace)) return null;
        AbstractWorkspace vp = (AbstractWorkspace) getParent();
        if (child == null) return null;
        // No child effects while the workspace's own page animation runs, nor in edit mode, nor
        // for children without ItemInfo tags.
        if (vp.getPageAnimator() != null && vp.getPageAnimator().isRunning()) return null;
        if (!(child.getTag() instanceof ItemInfo)) return null;
        // Example: a page offset of −0.4 gives histoIndex 0.4, which passes; an offset of 0, or
        // one beyond ±1, returns null.
        ChildTransformer transformer = TransitionFactory.getTransformer(vp.getTransitionStyle());
        // The effects count a page scrolled out to the left as a positive offset.
        float histoIndex = -vp.getPageOffset(this, vp.indexOfPage(this));
        // Only pages that are partly scrolled into view get a transition
        if (histoIndex == 0.0f || Math.abs(histoIndex) > 1) return null;        
        if (transformer == null) return null;
        // transform writes into t; a false result discards the transformer so drawChild falls back
        // to a plain draw.
        boolean applied = transformer.transform(this, child, t, histoIndex, 0,
                vp.getTransitionOption(), true);
        if (!applied) transformer = null;
        return transformer;
    }

	/**
	 * Forwards the cancel to every child, since a long press may be pending on any of them.
	 */
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).cancelLongPress();
		}
	}

	/**
	 * Holds a child's cell and span, an optional temporary cell, and the pixel origin and size
	 * that setupLayout computes from them.
	 */
	public static class LayoutParams extends android.view.ViewGroup.MarginLayoutParams {
		public boolean canReposition = true;
        public boolean canReposition2 = true;

		@ViewDebug.ExportedProperty
		public int cellX;
		
		@ViewDebug.ExportedProperty
		public int cellY;
		
		@ViewDebug.ExportedProperty
		public int spanX = 1;
		
		@ViewDebug.ExportedProperty
		public int spanY = 1;
		
		/**
		 * A locked child is skipped by getChildAtCell but is still marked occupied by
		 * markOccupiedCells.
		 */
		public boolean locked;
		@ViewDebug.ExportedProperty
		public int x;
		@ViewDebug.ExportedProperty
		public int y;
		/**
		 * When set, the next onMeasure gives the child an id built from the layout id and its
		 * cell.
		 */
		public boolean needsMeasure;
		public int tmpCellY;
		public int tmpCellX;
		public int tmpSpan;
		/**
		 * When set, the next onLayout reports the child's screen centre once through
		 * onDragPositioned.
		 */
		public boolean needsPosition;
		/**
		 * While true, the temporary cell is the one shown and measured.
		 */
		public boolean useTmpCell;
		public int placementMode;
		
		public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        /** The cell the child shows in: the temporary one while it is in use. */
        public int getCellX() {
            return useTmpCell ? tmpCellX : cellX;
        }

        public int getCellY() {
            return useTmpCell ? tmpCellY : cellY;
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }
        
        
        public void setupLayout(int countX, int countY, int width, int height, int cellWidth, int cellHeight,
				int gapX, int gapY, int leftInset, int topInset, int rightInset, int bottomInset) {
			
        	// When canReposition is false, width, height, x and y keep whatever values they last
        	// had.
        	if (canReposition) {
		    	final int myCellHSpan = spanX;
		    	final int myCellVSpan = spanY;
		    	int myCellX = useTmpCell ? tmpCellX : cellX;
		    	int myCellY = useTmpCell ? tmpCellY : cellY;
		    	// tmpSpan shifts the child by whole layout widths, so a tmpSpan of 1 places it one
		    	// page to the right.
		    	int offset = (useTmpCell ? tmpSpan : 0) * width;
		    	
		    	// A child spanning every column from column 0 fills the whole width minus margins.
		    	// Otherwise, with span 2, cellWidth 100 and gapX 20, width is 220 minus margins.
		    	if (myCellX == 0 && spanX == countX)
		    		this.width = width - leftMargin - rightMargin;
		    	else
		    		this.width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * gapX) -
		                leftMargin - rightMargin;

		        // A full-height child fills the height less both vertical insets and margins;
		        // otherwise the height is spans plus inner gaps, as for width.
		        if (myCellY == 0 && spanY == countY)
		            this.height = height - topInset - bottomInset - topMargin - bottomMargin;
		        else
		            this.height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * gapY) -
		                topMargin - bottomMargin;

		        // Example: cell column 1, cellWidth 100, gapX 20, no margin and a left inset of 30
		        // give x = 150. The inset is dropped for full-width children.
		        this.x = myCellX * (cellWidth + gapX) + leftMargin +
		        (spanX ==countX ? 0 : leftInset) + offset;
		        this.y = myCellY * (cellHeight + gapY) + topInset + topMargin;
        	}
		}
    }
	
	public int getCellCount() {
		return getCellCountX() * getCellCountY();
	}
	
	/**
	 * params must be CellLayout.LayoutParams. When requestLayout is false, addViewInLayout adds
	 * the child without requesting a new layout pass.
	 */
	public void addChildView(View child, int index, android.view.ViewGroup.LayoutParams params, boolean requestLayout) {
		((LayoutParams) params).needsMeasure = true;
		if (requestLayout) {
			addView(child, index, params);
		} else {
			addViewInLayout(child, index, params);
		}
	}
	
    /**
     * Writes both the stored and the temporary cell, so the child lands on the new cell whether or
     * not useTmpCell is set.
     */
    public void setViewCell(View child, int[] range) {
        if (child != null && range != null) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // The range array is read as {column, row}.
            lp.cellX = range[0];
            lp.tmpCellX = range[0];

            lp.cellY = range[1];
            lp.tmpCellY = range[1];

            lp.locked = false;
            // After unlocking, the next layout will report the child's new centre.
            lp.needsPosition = true;

            dragRect.setEmpty();
        }
    }
	
    private void drawCrosshairs(Canvas canvas) {
    	// The path is static and rebuilt on every draw from the grid of the layout drawing it.
    	crossPath.reset();
    	if (crossPath.isEmpty()) {
	    	crossPaint.setColor(0xB0ffffff);
	    	crossPaint.setStrokeWidth(DisplayUtils.dipToPixels(mContext, 1f));
	    	crossPaint.setStyle(Paint.Style.STROKE);
	    	
	    	Resources res = mContext.getResources();
		    float mCrossingSize = res.getDimensionPixelSize(R.dimen.edit_mode_crossing_size) / 2.0f;
	    	
		    // One cell plus one gap: the step between neighbouring crosshairs.
		    int mWidthGap = cellWidth + gapX;
		    int mHeightGap = cellHeight + gapY;
		    
		    int width = getCellCountX();
		    int height = getCellCountY();
		    
		    // Starting half a gap before the content puts the inner crosses in the middle of each
		    // gap; 4 columns and 5 rows give 5 × 6 = 30 crosses.
		    int startY = getContentY() - gapY / 2;
		    int startX = getContentX() - gapX / 2;
		    
		    // One cross at every grid corner; outer rows sit on the content edge
		    for (int i = 0; i <= width; i++) {
		    	// Arms extend mCrossingSize, half the configured crossing size, to each side of
		    	// the centre.
		    	int indexY = startY;
		    	for (int j = 0; j <= height; j++) {
		    		if (j == 0) indexY += gapY / 2;
		    		if (j == height) indexY -= gapY / 2;
			    	crossPath.moveTo(startX - mCrossingSize, indexY);
			        crossPath.lineTo(startX + mCrossingSize, indexY);
			        crossPath.moveTo(startX, indexY - mCrossingSize);
			        crossPath.lineTo(startX, indexY + mCrossingSize);
		    		if (j == 0) indexY -= gapY / 2;
		    		if (j == height) indexY += gapY / 2;
		    		indexY += mHeightGap;
		    	}
		    	startX += mWidthGap;
		    }
    	}		
    	canvas.drawPath(crossPath, crossPaint);
    }
	
	/**
	 * Records every free rectangle on the grid. The optional flat array is read row by row, with
	 * cell (i, j) at j × columns + i; without it, occupancy comes from the children, skipping
	 * ignoreView.
	 */
	public DropTargetInfo findVacantCell(boolean[] occupied, View ignoreView) {
		int cellCountX = portrait ? countX : countY;
		int cellCountY = portrait ? countY : countX;
				
		int gridWidth = cellCountX;
		int gridHeight = cellCountY;
		boolean[][] grid = this.occupied;
		// Either branch overwrites this.occupied, and the loop below marks every free cell as
		// taken, so afterwards the whole array is true.
		if (occupied != null) {
			for (int j = 0; j < cellCountY; j++) {
				for (int i = 0; i < cellCountX; i++) {
					grid[i][j] = occupied[j * cellCountX + i];
				}
			}
		} else {
			markOccupiedExcept(gridWidth, gridHeight, grid, ignoreView);
		}
		
		DropTargetInfo info = new DropTargetInfo();
		info.cellX = -1;
		info.cellY = -1;
		info.spanY = 0;
		info.spanX = 0;
		info.largestWidth = Integer.MIN_VALUE;
		info.largestWidthHeight = Integer.MIN_VALUE;
		info.largestHeight = Integer.MIN_VALUE;
		info.largestHeightWidth = Integer.MIN_VALUE;
		info.screen = dropInfo.screen;
		
		android.graphics.Rect bounds = info.bounds;
		// visited is cleared once for the whole scan, so a rectangle reached from two start cells
		// is recorded only once.
		clearVisited();
		for (int y = 0; y < gridHeight; y++) {
			for (int x = 0; x < gridWidth; x++) {
				if (!grid[x][y]) {
					bounds.set(x, y, x, y);
					floodFill(bounds, gridWidth, gridHeight, grid, info, visited);
					// Marking the start cell keeps later fills from reaching rectangles containing
					// it; every such rectangle was already found from this cell.
					grid[x][y] = true;
				}
			}
		}
		// valid means at least one free rectangle was found; largestWidth and largestHeight, with
		// their partner sizes, describe the widest and tallest.
		info.valid = info.rects.size() > 0;
		
		return info;
	}
	
	/**
	 * Fills dropInfo with every free rectangle containing the given cell, after resetting its
	 * largest-size fields and calling its reset.
	 */
	private void searchFrom(DropTargetInfo dropInfo, int cellCurrentX, int cellCurrentY, int cellCountX, 
			int cellCountY, boolean[][] occupied) {
		dropInfo.largestWidth = Integer.MIN_VALUE;
		dropInfo.largestWidthHeight = Integer.MIN_VALUE;
		dropInfo.largestHeight = Integer.MIN_VALUE;
		dropInfo.largestHeightWidth = Integer.MIN_VALUE;
		dropInfo.reset();
		
		// An out-of-range or occupied start cell leaves dropInfo with no rectangles added.
		if (cellCurrentX < 0 || cellCurrentX >= occupied.length ||
				cellCurrentY < 0 || cellCurrentY >= occupied[cellCurrentX].length ||
				occupied[cellCurrentX][cellCurrentY]) {
			return;
		}
		
		dropInfo.bounds.set(cellCurrentX, cellCurrentY, cellCurrentX, cellCurrentY);
		
		// Must be cleared first, or rectangles marked by an earlier search would be skipped.
		clearVisited();
						
		floodFill(dropInfo.bounds, cellCountX, cellCountY, occupied, dropInfo, visited);
	}
	
	/**
	 * Costs columns² × rows² writes, 400 for a 5 × 4 grid.
	 */
	private void clearVisited() {
		for (int i=0; i<visited.length;i++) {
			for (int j=0; j<visited[i].length;j++) {
				for (int m=0; m<visited[i][j].length; m++){
					for (int n=0; n<visited[i][j][m].length; n++){
						visited[i][j][m][n] = false;
					}
				}
			}
		}
	}
	
	// Grows the rectangle one free column or row at a time and records every free rectangle found
	private void floodFill(android.graphics.Rect bounds, int width, int height,
			boolean[][] occupied, DropTargetInfo dropInfo, boolean[][][][] visited) {

		// Keyed by left, top, width − 1 and height − 1, so a rectangle reached by different growth
		// orders is added only once.
		if (visited[bounds.left][bounds.top]
				[bounds.right - bounds.left][bounds.bottom - bounds.top])
			return;

		visited[bounds.left][bounds.top]
				[bounds.right - bounds.left][bounds.bottom - bounds.top] = true;

		// Every rectangle visited is free, because each step only grows into a free column or row.
		addSpan(bounds, dropInfo);

		// Each branch widens bounds by one edge, recurses, then undoes the change, so the caller's
		// Rect is unchanged on return.
		if(bounds.left > 0 && isColumnFree(bounds.left - 1, bounds.top,
				bounds.bottom, occupied)) {

			bounds.left--;
			floodFill(bounds, width, height, occupied, dropInfo, visited);
			bounds.left++;
		}
		if(bounds.right < width - 1 && isColumnFree(bounds.right + 1, bounds.top,
				bounds.bottom, occupied)) {

			bounds.right++;
			floodFill(bounds, width, height, occupied, dropInfo, visited);
			bounds.right--;
		}
		if(bounds.top > 0 && isRowFree(bounds.top - 1, bounds.left,
				bounds.right, occupied)) {

			bounds.top--;
			floodFill(bounds, width, height, occupied, dropInfo, visited);
			bounds.top++;
		}
		if(bounds.bottom < height - 1 && isRowFree(bounds.bottom + 1, bounds.left,
				bounds.right, occupied)) {

			bounds.bottom++;
			floodFill(bounds, width, height, occupied, dropInfo, visited);
			bounds.bottom--;
		}
	}
	
	/**
	 * Converts inclusive bounds to a size: left 1, top 2, right 3, bottom 2 gives width 3 and
	 * height 1. The strict comparisons keep the first rectangle found among ties.
	 */
	private static void addSpan(android.graphics.Rect bounds, DropTargetInfo dropInfo) {
		CellRect r = CellRect.obtain();
		r.left = bounds.left;
		r.top = bounds.top;
		r.width = bounds.right - bounds.left + 1;
		r.height = bounds.bottom - bounds.top + 1;
		if (r.width > dropInfo.largestWidth) {
			dropInfo.largestWidth = r.width;
			dropInfo.largestWidthHeight = r.height;
		}
		if (r.height > dropInfo.largestHeight) {
			dropInfo.largestHeight = r.height;
			dropInfo.largestHeightWidth = r.width;
		}
		dropInfo.rects.add(r);
	}
	
	private static boolean isRowFree(int row, int left, int right,
			boolean[][] occupied) {

		// left and right are inclusive column indices.
		for (int x = left; x <= right; x++) {
			if (occupied[x][row]) {
				return false;
			}
		}
		return true;
	}

	private static boolean isColumnFree(int column, int top, int bottom,
			boolean[][] occupied) {

		for (int y = top; y <= bottom; y++) {
			if (occupied[column][y]) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new CellLayout.LayoutParams(getContext(), attrs);
	}
	
	/**
	 * Other params are turned into these through the copy constructor, which leaves cell 0, 0 with
	 * a 1 × 1 span.
	 */
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return p instanceof CellLayout.LayoutParams;
	}
	
	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
		return new CellLayout.LayoutParams(p);
	}
	
	/**
	 * Scans rows from the top and, within each row, columns from the left; it returns the first
	 * cell where the whole span fits, or null.
	 */
	public int[] findFirstVacant(int spanX, int spanY) {
		int cellCountX = getCellCountX();
		int cellCountY = getCellCountY();
		
		boolean[][] occupied = this.occupied;
		// Rebuilds this.occupied from every child, UserFolder children excepted.
		markOccupiedExcept(cellCountX, cellCountY, occupied, null);
		
		for (int j = 0; j < cellCountY; j++) {
			for (int i = 0; i < cellCountX; i++) {
				if (isRegionFree(i, j, spanX, spanY, occupied)) {
					return new int[]{i, j};
				}
			}
		}
		return null;
	}
	
	/**
	 * A region that runs past the grid counts as not free; with 4 columns, x 3 and span 2 is
	 * rejected.
	 */
	private boolean isRegionFree(int x, int y, int spanX, int spanY, boolean[][] occupied) {
		if (x < 0 || y < 0 || x + spanX > occupied.length || y + spanY > occupied[0].length) {
			return false;
		}
		
		for (int i = x; i < x + spanX; i++) {
			for (int j = y; j < y + spanY; j++) {
				if (occupied[i][j]) {
					return false;
				}
			}
		}
		return true;
	}
	
	/** Writes the first cell free for the span into xy; false when there is none. */
	public boolean findVacantCell(int[] xy, int spanX, int spanY) {
		int[] cell = findFirstVacant(spanX, spanY);
		if (cell == null) {
			return false;
		}
		xy[0] = cell[0];
		xy[1] = cell[1];
		return true;
	}

	/**
	 * Uses stored cells, not temporary ones, and returns the first unlocked child in child order
	 * whose span covers the cell.
	 */
	public View getChildAtCell(int x, int y) {
		int childCount = getChildCount();
		
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
			if (!lp.locked &&
					x >= lp.cellX && x < lp.cellX + lp.spanX &&
					y >= lp.cellY && y < lp.cellY + lp.spanY) {
				return child;
			}
		}
		return null;
	}
	
	/**
	 * Same top-down, left-to-right scan as findFirstVacant, on a caller-supplied grid of width
	 * columns and height rows.
	 */
	public static boolean findFreeCell(int[] position, int spanX, int spanY,
			int width, int height, boolean[][] occupied) {
		
		for (int j = 0; j < height; j++) {
			for (int i =0; i < width; i++) {
				boolean found = true;
				// The inner loops stop at the grid edge so indexing stays in range; the
				// span-overrun test below then rejects such positions anyway.
				for (int x = i; x < i + spanX && x <width; x++) {
					for (int y = j; y < j + spanY && y < height; y++) {
						if (occupied[x][y]) {
							found = false;
							break;
						}
					}
				}
				// Example: 4 columns and spanX 2 reject i = 3, since 3 + 2 > 4.
				if (i + spanX > width || j + spanY > height) {
					found = false;
				}
				if (found) {
					position[0] = i;
					position[1] = j;
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Reports whether the given desktop screen has a free 1 × 1 cell, building occupancy from the
	 * stored favourites rather than from views.
	 */
	public static boolean hasVacantSpace(Context context, int[] position, int screen) {	
		// The stored grid size is read as [rows, columns] here, the reverse of the order used by
		// updateGridSize in landscape.
		int cellCountX = LauncherPreferences.getHomeLayout(context)[1];
		int cellCountY = LauncherPreferences.getHomeLayout(context)[0];
		// Sized [columns][rows], matching the [x][y] indexing that findFreeCell expects.
		boolean[][] occupied = new boolean[cellCountX][cellCountY];
		
		// container -100 selects desktop items, and the screen argument selects the page.
		Cursor c = context.getContentResolver().query(FavoritesUris.getContentUri(true),
				new String[] {"cellX", "cellY", "spanX", "spanY", "itemType", "appWidgetId"},
		        "container=-100 and screen=?",
		        new String[] { String.valueOf(screen) }, null);
		
		final int cellXPos = c.getColumnIndexOrThrow("cellX");
		final int cellYPos = c.getColumnIndexOrThrow("cellY");
		final int spanXPos = c.getColumnIndexOrThrow("spanX");
		final int spanYPos = c.getColumnIndexOrThrow("spanY");
		final int itemTypePos = c.getColumnIndexOrThrow("itemType");
        final int appWidgetIdPos = c.getColumnIndexOrThrow("appWidgetId");

		
		// Marks each stored item's span, clipped to the grid, so items extending past the edge
		// only mark the cells inside it.
		try {
			while (c.moveToNext()) {
				int cellX = c.getInt(cellXPos);
				int cellY = c.getInt(cellYPos);
				int countX = c.getInt(spanXPos);
				int countY = c.getInt(spanYPos);
				
				// Widget items without a valid widget id take no space
				int itemType = c.getInt(itemTypePos);
				if (itemType == 5) {
                    int appWidgetId = c.getInt(appWidgetIdPos);
				    if (appWidgetId < 0) continue;
                }
				
				for (int x = cellX; (x < cellX + countX) && (x < cellCountX); x++) {
					for (int y = cellY; (y < cellY + countY) && (y < cellCountY); y++) {
						occupied[x][y] = true;
					}
				}
			}
		} catch (Exception e) {
			// Any failure while reading rows reports no space; the finally block still closes the
			// cursor.
			return false;
		} finally {
			c.close();
		}
		
		// position receives the first free cell, scanning from the top-left.
		return findFreeCell(position, 1, 1, cellCountX, cellCountY, occupied);
	}
	
    /**
     * Always rebuilds this.occupied from the children before searching.
     */
    public DropTargetInfo findCell(DropTargetInfo dropInfo, int spanX, int spanY) {
    	return findCellInGrid(dropInfo, spanX, spanY, occupied, true);
    }
    
    /**
     * Returns dropInfo, or a new one when null, filled with the first cell fitting the span;
     * returns null when none fits.
     */
    public DropTargetInfo findCellInGrid(DropTargetInfo dropInfo, int spanX, int spanY, boolean[][] occupied, boolean add) {
        int cellCountX = getCellCountX();
        int cellCountY = getCellCountY();
        
        boolean[][] grid = occupied == null ? this.occupied : occupied;
        
        // With add false, the grid is used as the caller prepared it; with add true, it is rebuilt
        // from all children first.
        if (add) {
            markOccupiedExcept(cellCountX, cellCountY, grid, null);
        }
        
        int[] position = tmpPixel;
        
        // tmpPixel is shared scratch, so position is only valid until the next call that uses it.
        boolean found = findFreeCell(position, spanX, spanY, cellCountX, cellCountY, grid);
        if (found) {
        	if (dropInfo == null) dropInfo = new DropTargetInfo();
        	dropInfo.valid = found;
        	dropInfo.cellX = position[0];
        	dropInfo.cellY = position[1];
        	dropInfo.spanY = spanY;
        	dropInfo.spanX = spanX;
        	dropInfo.largestWidth = Integer.MIN_VALUE;
        	dropInfo.largestWidthHeight = Integer.MIN_VALUE;
        	dropInfo.largestHeight = Integer.MIN_VALUE;
        	dropInfo.largestHeightWidth = Integer.MIN_VALUE;
        	dropInfo.screen = this.dropInfo.screen;
        	return dropInfo;
        }
        
        // dropInfo is left untouched when nothing fits.
        return null;
    }
	
    /**
     * except may be null; the list then holds only null, which matches no child, so every child is
     * marked.
     */
    public void markOccupiedExcept(int width, int height, boolean[][] occupied, View except) {
    	ArrayList<View> views = new ArrayList<View>(1);
    	views.add(except);
    	
    	markOccupiedCells(width, height, occupied, views);
    }
    
	/**
	 * excepts must be non-null. Only the width × height corner is cleared before marking, and
	 * children are placed by their stored cell, not the temporary one.
	 */
	public void markOccupiedCells(int width, int height, boolean[][] occupied, Collection excepts) {
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				occupied[j][i] = false;
			}
		}
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// UserFolder children never take grid space.
			if (!(child instanceof UserFolder)) {
				if (!excepts.contains(child)) {
					CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
		            // Spans are clipped to the grid, and cells with negative coordinates are
		            // skipped, so bad layout params cannot index out of range.
		            for (int x = lp.cellX; x < lp.cellX + lp.spanX && x < width; x++) {
		                for (int y = lp.cellY; y < lp.cellY + lp.spanY && y < height; y++) {
		                    if (x >= 0 && x < width && y >= 0 && y < height) {
		                        occupied[x][y] = true;
		                    }
		                }
		            }
		        }
			}
		}		
	}
	
	/**
	 * Maps a pixel to the cell whose pitch band contains it, clamped to the grid. With a third
	 * slot, it also says which third of the cell's width was hit.
	 */
	public void pixelToCell(int x, int y, int[] cellXY) {
		int contentX = getContentX();
		int contentY = getContentY();
		
		// Example: content left 30, cellWidth 100 and gapX 20 make the pitch 120, so x = 290 gives
		// (290 − 30) / 120 = 2.
		cellXY[0] = (x - contentX) / (cellWidth + gapX);
		cellXY[1] = (y - contentY) / (cellHeight + gapY);
		
		int cellCountX = getCellCountX();
		int cellCountY = getCellCountY();
		
		// Points before the content truncate or go negative and are clamped to the first cell;
		// points past the end go to the last.
		if (cellXY[0] < 0) {
			cellXY[0] = 0;
		}
		
		if (cellXY[0] >= cellCountX) {
			cellXY[0] = cellCountX - 1;
		}
		
		if (cellXY[1] < 0) {
			cellXY[1] = 0;
		}
		
		if (cellXY[1] >= cellCountY) {
			cellXY[1] = cellCountY - 1;
		}
		
		// Continuing the example, cell 2 starts at 270, so the middle third spans 303 to 336 and x
		// = 290 gives 1. The middle case also needs y inside the cell; a middle x over a gap gives
		// 0.
		if (cellXY.length > 2) {
			int left = contentX + cellXY[0] * (cellWidth + gapX);
			int top = contentY + cellXY[1] * (cellHeight + gapY);
			
			// 2: middle third of the cell, 1: left third, 3: right third, 0: otherwise
			if (x >= left + cellWidth / 3 && x <= left + cellWidth * 2 / 3 &&
					y >= top && y <= top + cellHeight) {
				cellXY[2] = 2;
			} else if (x <= left + cellWidth / 3){
				cellXY[2] = 1;
			} else if (x >= left + cellWidth * 2 / 3) {
				cellXY[2] = 3;
			} else {
				cellXY[2] = 0;
			}
		}
	}
	
	/**
	 * Adds half a cell before converting. With content left 0, cellWidth 100 and gapX 20, x = 70
	 * gives (70 + 50) / 120 = 1, the next cell.
	 */
	public void centerToCell(int centerX, int centerY, int[] cellXY) {
		pixelToCell(centerX + cellWidth / 2, centerY + cellHeight / 2, cellXY);
	}
	
	/**
	 * Clamps the cell so the span fits. With 4 columns and spanX 2, the column is at most 2; a
	 * span wider than the grid gives a negative column.
	 */
	public void pixelToCellSpan(int pixelX, int pixelY, int spanX, int spanY, int[] cellXY) {
		pixelToCell(pixelX, pixelY, cellXY);
		cellXY[0] = Math.min(cellXY[0], getCellCountX() - spanX);
		cellXY[1] = Math.min(cellXY[1], getCellCountY() - spanY);
	}
	
	/**
	 * Top-left pixel of a cell, the inverse of pixelToCell's division.
	 */
	public void cellToPixel(int cellX, int cellY, int[] pixelXY) {
		int contentX = getContentX();
		int contentY = getContentY();
		
		pixelXY[0] = contentX + cellX * (cellWidth + gapX);
		pixelXY[1] = contentY + cellY * (cellHeight + gapY);
	}
	
    protected void cellToPixelCenter(int cellX, int cellY, int[] pixelXY) {
    	cellSpanToPixel(cellX, cellY, 1, 1, pixelXY);
    }
	
	/**
	 * Centre of a span: content left 30, pitch 120, cell 1 and span 2 give 30 + 120 + (200 + 20) /
	 * 2 = 260.
	 */
	public void cellSpanToPixel(int cellX, int cellY, int spanX, int spanY, int[] pixelXY) {
		int contentX = getContentX();
		int contentY = getContentY();
		
		pixelXY[0] = contentX + cellX * (cellWidth + gapX) + (spanX * cellWidth + (spanX - 1) * gapX) / 2;
		pixelXY[1] = contentY + cellY * (cellHeight + gapY) + (spanY * cellHeight + (spanY - 1) * gapY) / 2;
	}
	
	/**
	 * Straight-line distance from the point to the cell's centre; overwrites tmpPixel.
	 */
	public float distanceToCell(float pixelX, float pixelY, int[] cellXY) {
		cellToPixelCenter(cellXY[0], cellXY[1], tmpPixel);
		return (float) Math.sqrt(Math.pow(pixelX - tmpPixel[0], 2) + Math.pow(pixelY - tmpPixel[1], 2));
	}
	
	/**
	 * Same as distanceToCell, and also copies the centre into out when it has at least two slots.
	 */
	public float distanceToCellOut(float pixelX, float pixelY, int[] cellXY, int[] out) {
		cellToPixelCenter(cellXY[0], cellXY[1], tmpPixel);
		
		float result = (float) Math.sqrt(Math.pow(pixelX - tmpPixel[0], 2) + Math.pow(pixelY - tmpPixel[1], 2));
		if (out != null && out.length >= 2) {
			out[0] = tmpPixel[0];
			out[1] = tmpPixel[1];
		}
		
		return result;
	}
	
	public int getCellWidth() {
		return cellWidth;
	}
	
	public int getCellHeight() {
		return cellHeight;
	}
	
	/**
	 * Example: span 3 with cellWidth 100 and gapX 20 gives 340; zero or negative spans give 0.
	 */
	public int spanWidth(int spanX) {		
		return spanX <= 0 ? 0 : spanX * cellWidth + (spanX - 1) * gapX;
	}

    public int spanHeight(int spanY) {
    	return spanY <= 0 ? 0 : spanY * cellHeight + (spanY - 1) * gapY;
	}
    
    /**
     * Functional layouts count only the right-side value; otherwise both sides are added.
     */
    protected int getLeftInset() {
    	return functional ? rightInset : rightInset + leftInset;
    }
    
	public int getRightInset() {
		return functional ? rightPadding : rightPadding + leftPadding;
	}
	
	/**
	 * In portrait the content starts after the insets horizontally; in landscape it starts after
	 * the paddings, and getContentY takes the other one.
	 */
	public int getContentX() {
	    return portrait ? getLeftInset() : getRightInset();
	}
	
	public int getContentY() {
	    return portrait ? getRightInset() : getLeftInset();
	}
	
	/**
	 * Functional layouts count only the bottom-side value, as with the left and right getters.
	 */
	protected int getTopInset() {
		return functional ? bottomInset : bottomInset + topInset;
	}
	
	public int getBottomInset() {
		return functional ? bottomPadding : bottomPadding + topPadding;
	}
	
	/**
	 * Passed to setupLayout as the vertical insets of full-height children; the pair swaps with
	 * orientation.
	 */
	protected int getStartInset() {
		return portrait ? getTopInset() : getBottomInset();
	}
	
	public int getEndInset() {
		return portrait ? getBottomInset() : getTopInset();
	}
	
	/**
	 * Both getters map countX and countY to screen columns and rows for the current orientation.
	 */
	public int getCellCountX() {
		return portrait ? countX : countY;
	}
	
	public int getCellCountY() {
		return portrait ? countY : countX;
	}
	
	/**
	 * Pitch with the cell and gap sizes swapped by orientation: cell height plus vertical gap in
	 * portrait.
	 */
	public int getCellPitchX() {
	    return portrait ? cellHeight + gapY : cellWidth + gapX;
	}
	
	public int getCellPitchY() {
	    return portrait ? cellWidth + gapX : cellHeight + gapY;
	}
	
	public boolean isChildHit() {
		return childHit;
	}
	
	/**
	 * Uses the smaller configured workspace cell side, so the result is floor(size / min) + 1 in
	 * each direction.
	 */
	public int[] pixelsToSpan(int w, int h) {
		Resources res = getResources();
		int minSize = Math.min(res.getDimensionPixelSize(R.dimen.workspace_cell_width),
				res.getDimensionPixelSize(R.dimen.workspace_cell_height));
		
		// Example: with a minimum side of 80, w = 160 gives 3 and w = 0 gives 1.
		return new int[] {(w + minSize) / minSize, (h + minSize) / minSize};
	}
	
	/**
	 * Derives the gaps from the exact size given, then sizes and positions every child through its
	 * LayoutParams.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);

        // Gaps are computed from the exact size, so an unbounded dimension is rejected.
        if (widthMeasureMode == MeasureSpec.UNSPECIFIED || heightMeasureMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }

        final int maxCellsX = countX;
        final int maxCellsY = countY;
        final int rightInset = getRightInset();
        final int bottomInset = getBottomInset();
        final int leftInset = getLeftInset();
        final int topInset = getTopInset();
		
        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;
        final int maxGapX = maxCellsX - 1;
        final int maxGapY = maxCellsY - 1;
        
        // In portrait countY counts rows, so countY − 1 vertical gaps share the height left over
        // after the insets and cells.
        if (portrait) {
            final int cellsWidth = cellHeight * maxCellsY;
            final int cellsHeight = cellWidth * maxCellsX;
    
            if (maxGapY > 0) {
                // Example: height 800, insets totalling 40, cellHeight 150 and 4 rows give (800 −
                // 40 − 600) / 3 = 53. A single row or column gives a zero gap.
                gapY = (heightMeasureSize - rightInset - bottomInset - cellsWidth) / maxGapY;
            } else {
                gapY = 0;
            }
            if (maxGapX > 0) {
                gapX = (widthMeasureSize - leftInset - topInset - cellsHeight) / maxGapX;
            } else {
                gapX = 0;
            }
        } else {
            final int cellsWidth = cellWidth * maxCellsY;
            final int cellsHeight = cellHeight * maxCellsX;
    
            if (maxGapY > 0) {
                // In landscape the horizontal cell count is countY, so columns come from maxCellsY.
                // With width 480, insets 20, cellWidth 100 and 4 columns, gapX is (480 − 20 − 400)
                // / 3 = 20.
                gapX = (widthMeasureSize - rightInset - bottomInset - cellsWidth) / maxGapY;
            } else {
                gapX = 0;
            }
            if (maxGapX > 0) {
                gapY = (heightMeasureSize - leftInset - topInset - cellsHeight) / maxGapX;
            } else {
                gapY = 0;
            }
        }
        
        // setupLayout receives the content origin as its left and top insets and the start and end
        // insets as its vertical margins.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            
            lp.setupLayout(getCellCountX(), getCellCountY(), widthMeasureSize, heightMeasureSize, cellWidth, cellHeight,
            		gapX, gapY, getContentX(), getContentY(), getStartInset(), getEndInset());
            
            if (lp.needsMeasure) {
                // The id encodes the layout id and the child's cell
                final int idx = (lp.cellX & 0xFF) << 8;
                final int idy = (lp.cellY & 0xFF);
                // Example: layout id 3 and cell (2, 1) give 0x030201. Only the low 8 bits of each
                // part are kept.
                child.setId((getId() & 0xFF) << 16 | idx | idy);

                // The id is assigned once after each addChildView, not on every measure.
                lp.needsMeasure = false;
			}

            // Children get exactly the pixel size that setupLayout computed.
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
            				MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }

        setMeasuredDimension(widthMeasureSize, heightMeasureSize);
	}
	
	/**
	 * Places each visible child at the x and y that onMeasure stored in its LayoutParams; GONE
	 * children are skipped.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
		        int left = lp.x;
		        int top = lp.y;
				child.layout(left, top, left + lp.width, top + lp.height);
				// Reports the child's centre in screen coordinates: left 150 and width 220, with
				// this view at screen x 0, give x 260.
				if (lp.needsPosition) {
					lp.needsPosition = false;
					int[] cellPosition = this.cellPosition;
					getLocationOnScreen(cellPosition);
					onDragPositioned(left + cellPosition[0] + lp.width / 2, top + cellPosition[1] + lp.height / 2);
				}
			}
		}
	}
	
	protected abstract void onDragPositioned(int x, int y);
	
	/**
	 * Never steals the gesture. It only records, as the view's tag, what lies under a touch down
	 * and clears it on touch up.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		
		DropTargetInfo dropInfo = this.dropInfo;

		// Other actions, such as moves and cancels, leave the tag as it was.
		if (action == MotionEvent.ACTION_DOWN) {
			final Rect frame = hitRect;
            final int x = (int) event.getX() + mScrollX;
            final int y = (int) event.getY() + mScrollY;
            
            // A touch above the content or within the end inset hits neither a cell nor a child,
            // so the tag is cleared.
            if (y < getTop() + getContentY() || y > getBottom() - getEndInset()) {
            	dropInfo.view = null;
            	dropInfo.cellX = -1;
            	dropInfo.cellY = -1;
            	dropInfo.spanX = 0;
            	dropInfo.spanY = 0;
            	dropInfo.valid = false;
            	dropPending = false;
            } else {
				boolean found = false;
				// Walks children from last to first, so the child drawn on top wins when hit
				// rectangles overlap; animating children count even when not visible.
				for (int i = getChildCount() - 1; i >= 0; i--) {
					final View child = getChildAt(i);
		            // Invisible children count here only while they have an animation.
		            if ((child.getVisibility() == VISIBLE || child.getAnimation() != null)) {
		                child.getHitRect(frame);
		                if (frame.contains(x, y)) {
		                	final CellLayout.LayoutParams lp =
		                		(CellLayout.LayoutParams) child.getLayoutParams();
		                	dropInfo.view = child;
			            	dropInfo.cellX = lp.cellX;
			            	dropInfo.cellY = lp.cellY;
			            	dropInfo.spanX = lp.spanX;
			            	dropInfo.spanY = lp.spanY;
			            	dropInfo.valid = true;
			            	dropPending = false;
			            	found = true;
		                    break;
		                }
		            }
		        }
				
				childHit = found;
				
				// An empty spot becomes a 1 × 1 target. It is valid only if the cell is free, and
				// its full free area is found later by getTagInfo.
				if (!found) {
					final int[] cellXY = cellPosition;
					pixelToCell(x, y, cellXY);

					final boolean[][] occupied = this.occupied;
					final int cellCountX = portrait ? countX : countY;
					final int cellCountY = portrait ? countY : countX;
					
					markOccupiedExcept(cellCountX, cellCountY, occupied, null);

					dropInfo.view = null;
					dropInfo.cellX = cellXY[0];
					dropInfo.cellY = cellXY[1];
					dropInfo.spanX = 1;
					dropInfo.spanY = 1;
					// pixelToCell already clamps the cell, so validity here depends only on the
					// occupancy mark.
					dropInfo.valid = cellXY[0] >= 0 && cellXY[1] >= 0 && cellXY[0] < cellCountX &&
					cellXY[1] < cellCountY && !occupied[cellXY[0]][cellXY[1]];
	            	
					// Deferring the flood fill means it runs only if someone reads the tag.
					dropPending = true;
	            }
            }
        	setTag(dropInfo);
		} else if (action == MotionEvent.ACTION_UP) {
        	dropInfo.view = null;
        	dropInfo.cellX = -1;
        	dropInfo.cellY = -1;
        	dropInfo.spanX = 0;
        	dropInfo.spanY = 0;
        	dropInfo.valid = false;
        	dropPending = false;
        	setTag(dropInfo);
        }
		
		return false;		
	}
	
	/**
	 * The first read after a pending touch down rebuilds occupancy and collects every free
	 * rectangle containing the touched cell; later reads return that same result.
	 */
	public DropTargetInfo getTagInfo() {
		DropTargetInfo info = (DropTargetInfo) super.getTag();
		// A touch on a child or an occupied cell needs no search, so the tag is returned as
		// recorded.
		if (dropPending && info.valid) {
			int cellCountX = portrait ? countX : countY;
			int cellCountY = portrait ? countY : countX;
			
			boolean[][] occupied = this.occupied;
			markOccupiedExcept(cellCountX, cellCountY, occupied, null);			
			
			searchFrom(info, info.cellX, info.cellY, cellCountX, cellCountY, occupied);
			
			dropPending = false;
		}
		return info;
	}
	
	/**
	 * Adds or removes count from the right padding when vertical, or from the right inset
	 * otherwise, once per tag. Adding tag "a" with 50 twice changes the value by 50 only.
	 */
	public void updatePendingCount(boolean update, String tag, int count, boolean vertical) {
		if (update) {
			// No relayout is requested here; the new value takes effect at the next measure.
			if (!pendingTags.contains(tag)) {
				if (vertical)
					rightPadding += count;
				else
					rightInset += count;
				pendingTags.add(tag);
			}
		} else if (pendingTags.contains(tag)) {
			if (vertical)
				rightPadding -= count;
			else
				rightInset -= count;
			pendingTags.remove(tag);
		}
	}
    
    public void onDragStart() {
        // Do nothing
    }
    
    public void onDragEnd() {
        // Do nothing
    }
    
    /**
     * Uses the measured size, so the result only holds after a measure pass.
     */
    public void setupLp(LayoutParams lp) {
		lp.setupLayout(getCellCountX(), getCellCountY(), getMeasuredWidth(), getMeasuredHeight(), cellWidth, cellHeight,
        		gapX, gapY, getContentX(), getContentY(), getStartInset(), getEndInset());
    }
    
    /**
     * The screen index is this view's position in its parent, which must be a ViewGroup; search
     * results copy it from dropInfo.
     */
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	dropInfo.screen = ((android.view.ViewGroup) getParent()).indexOfChild(this);
    }
	
	/**
	 * Unlocks the child and lays it out again; dragRect is cleared even when child is null.
	 */
	public void refreshView(View child) {
		if (child != null) {
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			lp.locked = false;
			child.requestLayout();
			invalidate();
		}
		
		dragRect.setEmpty();
	}
	
	/**
	 * Locking hides the child from getChildAtCell, but it still takes its cells in occupancy.
	 */
	public void setViewLocked(View child) {
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		lp.locked = true;
		
		dragRect.setEmpty();
	}
	
	/**
	 * Passes the focused child's drawing rectangle to requestRectangleOnScreen, so scrolling
	 * ancestors can bring it into view.
	 */
	@Override
	public void requestChildFocus(View child, View focused) {
		super.requestChildFocus(child, focused);
		
		if (child != null) {
			Rect r = new Rect();
			child.getDrawingRect(r);
			requestRectangleOnScreen(r);
		}
	}
}
