/*
 * Shows a workspace or dock folder as an inflated popup whose item list, taken from a
 * FolderDragHelper, backs a GridView through a FolderAdapter, with an add tile appended when the
 * launcher is unlocked. createFolder sets the launcher and then binds the folder data, which loads
 * sizes, builds the grid and wires the title bar; animateOpen must run before close, closeNow,
 * onDrop or setDraggingViewMargin, since they use the animator it creates. The view is both drag
 * source and drop target: draggedIndex and dragItem mark a drag that started inside this folder,
 * and state switches between small and edit mode and is pushed to the adapter. The static
 * accessors hand private fields to the listener, handler and delegate objects built with this
 * instance. reconcileItems matches the folder contents against lists of intents, ids and widget
 * keys, then rebuilds the add tile and the layout.
 */
package com.qihoo360.ilauncher.features.folder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.ShakableIcon;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.DeleteZone;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.widget.WidgetView;
import com.qihoo360.launcher.view.RelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.AddButtonItem;
import unnamed.BrowserIntents;
import unnamed.ComponentMatcher;
import unnamed.ConfigurationUtils;
import unnamed.ContentQuery;
import unnamed.DeleteImageHost;
import unnamed.DialogUtils;
import unnamed.DragController;
import unnamed.DragDelegate;
import unnamed.DragItem;
import unnamed.DropTarget;
import unnamed.EditModeType;
import unnamed.FolderAdapter;
import unnamed.FolderAnimator;
import unnamed.FolderDragDelegate;
import unnamed.FolderDragHelper;
import unnamed.FolderLongClickListener;
import unnamed.FolderScrollHandler;
import unnamed.FolderScrollListener;
import unnamed.FolderSaver;
import unnamed.FolderTouchListener;
import unnamed.HighlightHandler;
import unnamed.ItemInfo;
import unnamed.ItemLocation;
import unnamed.ItemWrapper;
import unnamed.ScreenEditListener;
import unnamed.ScreenUtils;
import unnamed.SearchQuery;
import unnamed.SearchTarget;
import unnamed.ShortcutCache;
import unnamed.ShortcutHolder;
import unnamed.ItemInfo;
import unnamed.ShortcutQuery;
import unnamed.StatusBarUtils;
import unnamed.ThemeConfig;
import unnamed.TitleLengthFilter;
import unnamed.WidgetTag;
import unnamed.WindowUtils;
import unnamed.CellLayoutHost;

public class UserFolder extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener,
		SearchTarget, ScreenEditListener,DropTarget,CellLayoutHost {
	public static boolean enabled = false;

	private Launcher launcher;
	private FolderDragHelper folderInfo;
	private GridView gridView;
	private FolderAdapter adapter;

	private ImageButton nameButton;
	private EditText nameEditor;
	private TextView titleView;

	private AddButtonItem addButtonItem;
	private InputMethodManager inputMethodManager;
	private android.widget.RelativeLayout titleBar;

	private Bitmap shadeBitmap;
	private int titleBarHeight;
	private int cellWidth;
	private int cellHeight;
	private int verticalPadding;
	private int horizontalSpacing;
	private int verticalSpacing;
	private int gridHeight;
	private int firstChildLeft;
	/**
	 * Holds STATE_SMALL or STATE_EDIT; setState only pushes a value to the adapter when it differs
	 * from this one.
	 */
	private int state = STATE_SMALL;
	/**
	 * -1 means no drag started from this folder; isDragging tests exactly this, and the drop paths
	 * reset it to -1.
	 */
	private int draggedIndex = -1;
	/**
	 * Distance in pixels from the grid's top or bottom edge that starts auto-scroll in onDragOver;
	 * loadDimensions replaces this default with a resource value.
	 */
	private int scrollTriggerOffset = 50;
	/**
	 * lineCount and columnCount are defaults that loadDimensions replaces with integer resources;
	 * computeHeight and onDragOver use them as the visible rows and the columns.
	 */
	private int lineCount = 3;
	private int columnCount = 4;
	private DragController dragController;
	private Workspace workspace;
	private CellLayout cellLayout;
	private FolderAnimator animator;
	private ItemInfo dragItem;
	private long openTime = 0;
	/**
	 * Filled lazily by getIconCellLocation and never cleared, so it keeps the first location it
	 * computed.
	 */
	private int[] cachedLocation;
	private boolean keyboardShown = false;
	private boolean draggingMargin = false;
	private boolean titleEditing = false;
	private boolean addButtonVisible = true;
	/**
	 * Set by createFolder only after bindFolderInfo, so the binding code still sees the default 1.
	 */
	private int cellIndex = 1;
    public boolean isDocked;
    /**
     * Set in onDragExit when the folder holds two items or fewer; onDropCompleted then strips the
     * add tile from the contents and saves them.
     */
    private boolean pendingDelete = false;
    
	private static final int STATE_SMALL = 0;
	private static final int STATE_EDIT = 1;
	
    /**
     * These helpers receive this during field initialisation, before the constructor body runs and
     * before any folder data is bound.
     */
    public OnLongClickListener longClickListener =new FolderLongClickListener(this);

	private Handler scrollHandler = new FolderScrollHandler(this);
    public DragDelegate dragDelegate = new FolderDragDelegate(this);

	/**
	 * Returns the value it just assigned.
	 */
	public static long setOpenTime(UserFolder userFolder, long time) {
		return userFolder.openTime=time;
	}

	public static GridView getContentGrid(UserFolder userFolder) {
		return userFolder.gridView;
	}

	public static void applyAddButtonVisible(UserFolder userFolder,
			boolean addButtonVisible) {
		userFolder.setAddButtonVisible(addButtonVisible);
	}

	public static FolderAdapter getAdapter(UserFolder userFolder) {
		return userFolder.adapter;
	}

	public static EditText getNameEditor(UserFolder userFolder) {
		return userFolder.nameEditor;
	}

	public static long getOpenTime(UserFolder userFolder) {
		return userFolder.openTime;
	}

	public static Context getHostContext(UserFolder userFolder) {
		return userFolder.mContext;
	}

	public static boolean isTitleEditing(UserFolder userFolder) {
		return userFolder.titleEditing;
	}

	public static void commitTitle(UserFolder userFolder) {
		userFolder.commitTitleEdit();
	}

	public static int getCellColumns(UserFolder userFolder) {
		return userFolder.columnCount;
	}

	public static int getLineCount(UserFolder userFolder) {
		return userFolder.lineCount;
	}

	public static FolderDragHelper getFolderInfoOf(UserFolder folder) {
		return folder.folderInfo;
	}

	public static Context getAppContext(UserFolder folder) {
		return folder.mContext;
	}

	public static int getFirstChildLeft(UserFolder folder) {
		return folder.firstChildLeft;
	}

	/**
	 * Returns cellWidth, which loadDimensions sets from a resource and measureFirstChildren later
	 * overwrites with the first child's real width.
	 */
	public static int getContentWidth(UserFolder folder) {
		return folder.cellWidth;
	}

	public static int getHorizontalSpacing(UserFolder userFolder) {
		return userFolder.horizontalSpacing;
	}

	/**
	 * Returns verticalPadding, which measureFirstChildren overwrites with the first child's top
	 * inside the grid.
	 */
	public static int getFirstChildTop(UserFolder userFolder) {
		return userFolder.verticalPadding;
	}

	public static int getContentHeight(UserFolder userFolder) {
		return userFolder.cellHeight;
	}

	public static int getVerticalSpacing(UserFolder userFolder) {
		return userFolder.verticalSpacing;
	}

	public static int getColumnCountOf(UserFolder userFolder) {
		return userFolder.getColumnCount();
	}

	private Handler highlightHandler = new HighlightHandler(this);

	public UserFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Whether the drawing cache is always used comes from a ScreenUtils setting for this
		// context.
		setAlwaysDrawnWithCacheEnabled(ScreenUtils.isDrawingCacheEnabled(context));
	}

	/**
	 * Inflates with a null parent, so the view has no layout params until updateLayoutParams
	 * creates them. launcher must be set before bindFolderInfo, which reads it at once.
	 */
	public static UserFolder createFolder(Launcher launcher, FolderDragHelper folderInfo, int cellIndex) {
		UserFolder folder = (UserFolder) LayoutInflater.from(launcher).inflate(
				R.layout.user_folder, null);
		folder.launcher = launcher;
		folder.bindFolderInfo(folderInfo);
		folder.cellIndex = cellIndex;
		return folder;
	}

	/**
	 * True only for a DeleteImageHost view tagged with an ItemInfo; a tag that is also a WidgetTag
	 * defers to its isMovable flag. A WidgetTag that is not an ItemInfo already fails the second
	 * test.
	 */
	public static boolean isDraggableView(View v) {
		if (v == null) {
			return false;
		}

		if (!(v instanceof DeleteImageHost)) {
			return false;
		} else if (!(v.getTag() instanceof ItemInfo)) {
			return false;
		} else if (v.getTag() instanceof WidgetTag) {
		    return ((WidgetTag) v.getTag()).isMovable();
		} else {
			return true;
		}
	}

	/**
	 * Same rule as isDraggableView, applied to the tag object itself: null and non-ItemInfo give
	 * false, and movable widgets and all other items give true.
	 */
	public static boolean isDraggableItem(Object item) {
		if (item == null) {
			return false;
		}

		if (!(item instanceof ItemInfo)) {
			return false;
		} else if (item instanceof WidgetTag) {
		    return ((WidgetTag) item).isMovable();
        } else {
			return true;
		}
	}

	/**
	 * The target must be a FolderDragHelper and the item an ItemInfo; only then does the helper's
	 * accepts decide.
	 */
	public static boolean canAcceptDrop(Object dropTarget, Object item) {
		if (dropTarget == null
				|| !(dropTarget instanceof FolderDragHelper)) {
			return false;
		} else if (item == null  || !(item instanceof ItemInfo)){
			return false;
		} else {
			return ((FolderDragHelper) dropTarget).accepts(item);
		}
	}

	/**
	 * Order matters here: loadDimensions supplies columnCount for setupGrid, setupGrid finds
	 * gridView, which updateLayoutParams needs inside setupTitleBar, and the arrow bitmap needs
	 * isDocked. cellLayout is whichever screen is current at bind time.
	 */
	private void bindFolderInfo(FolderDragHelper folderInfo) {
		this.folderInfo = folderInfo;
        dragController = launcher.getDragController();
		workspace = launcher.getWorkspace();
		cellLayout = (CellLayout) workspace.getChildAt(workspace.getCurrentScreen());
        isDocked = folderInfo.isInDock();
        loadDimensions();
		setupGrid();
        updateArrowImage();
		setupTitleBar();
		// Because state starts as STATE_SMALL, the adapter only hears of this when the workspace
		// is already in a different edit state.
		setState(workspace.getEditState());
	}

	private void setupGrid() {
		gridView = (GridView) findViewById(R.id.folder_content);
		gridView.setNumColumns(columnCount);

		// Drop the first placeholder item from the folder contents.
		int folderSize = folderInfo.getContents().size();
        for (int i = 0; i < folderSize; i++) {
			if (((ItemInfo) folderInfo.getContents().get(i)).isPlaceholder()) {
				folderInfo.getContents().remove(i);
                break;
            }
        }
		adapter = new FolderAdapter(launcher, this, folderInfo.getContents());
		// Runs before setAdapter, so the grid's first layout already includes the add tile when
		// the launcher is unlocked.
		refreshItems();
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new FolderScrollListener(this));
	}

	/**
	 * Refresh gridView
	 */
	public void refreshGrid() {
	    ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

	/**
	 * Needs gridView from setupGrid and the title views found in onFinishInflate. The title filter
	 * gets the same resource limit for both of its length arguments.
	 */
	private void setupTitleBar() {
		updateLayoutParams();
		inputMethodManager = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
		titleView.setText(folderInfo.getTitle());
		titleBar.setOnClickListener(this);
		nameButton.setOnClickListener(this);
		nameEditor.setOnFocusChangeListener(this);
		
		int defaultTitleLimit = launcher.getResources().getInteger(R.integer.folder_title_max_length);
		TitleLengthFilter lengthFilter = new TitleLengthFilter(this, defaultTitleLimit, defaultTitleLimit);
		nameEditor.setFilters(new InputFilter[] {
				lengthFilter
		});
		gridView.setOnTouchListener(new FolderTouchListener(this));
		setBackgroundDrawable(getBackgroundDrawable());
	}

	private Drawable getBackgroundDrawable() {
		if (useShade()) {
			return getResources().getDrawable(
					R.drawable.folder_shading_background);
		} else {
			return getResources().getDrawable(R.drawable.stripe_background);
		}
	}

	/**
	 * A down arrow is used only when the folder sits in the dock and the dock is at the top of the
	 * screen; every other case points up.
	 */
	private boolean useArrowUp() {
		if (isDocked && ConfigurationUtils.isDockOnTop(mContext)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Picks one of four drawables from arrow direction and shading; for example, docked with the
	 * dock on top and shading on gives folder_shade_arrow_down.
	 */
	private void updateArrowImage() {
		boolean useArrowUp = this.useArrowUp();
		boolean shade = useShade();
		int id = useArrowUp ? (shade ? R.drawable.folder_shade_arrow_up
				: R.drawable.folder_none_shade_arrow_up)
				: (shade ? R.drawable.folder_shade_arrow_down
						: R.drawable.folder_none_shade_arrow_down);
		Log.i("devlog", "useArrowUp  " + useArrowUp + " useShade  "
				+ shade);
		shadeBitmap = BitmapFactory.decodeResource(mContext.getResources(), id);
	}

	/**
	 * Shading is always on when the window format is not RGB_565; for RGB_565
	 * WindowUtils.hasShadow decides.
	 */
	private boolean useShade() {
		boolean rgb565 = launcher.getWindow().getAttributes().format == PixelFormat.RGB_565;
		return !rgb565 ? true : WindowUtils.hasShadow(this);
	}
	
	/**
	 * Cells start square, width equal to height. horizontalSpacing and firstChildLeft are not set
	 * here; only measureFirstChildren fills them from real child views.
	 */
	private void loadDimensions() {
		columnCount = launcher.getResources().getInteger(R.integer.folder_content_count_in_line);
		lineCount = launcher.getResources().getInteger(R.integer.folder_content_line_count);
		scrollTriggerOffset = getPixelDimen(R.dimen.folder_trigger_scroll_offset);
		cellWidth = cellHeight = getPixelDimen(R.dimen.folder_content_size);
		verticalSpacing = getPixelDimen(R.dimen.folder_vertical_spacing);
		verticalPadding = getPixelDimen(R.dimen.folder_vertical_padding);
	}
	

	public FolderDragHelper getFolderInfo() {
		return folderInfo;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.folder_name);
		nameEditor = (EditText) findViewById(R.id.folder_name_editor);
		titleBar = (android.widget.RelativeLayout) findViewById(R.id.folder_title_bar);
		nameButton = (ImageButton) findViewById(R.id.folder_name_btn);
	}

	/**
	 * Creates MATCH_PARENT by WRAP_CONTENT params if the view has none. titleBarHeight must load
	 * before computeHeight, which adds it, and computeHeight sets gridHeight, which the last line
	 * copies to the grid.
	 */
	private void updateLayoutParams() {
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) getLayoutParams();
		if (params == null) {
			params = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			setLayoutParams(params);
		}
		android.widget.RelativeLayout.LayoutParams viewParams = (android.widget.RelativeLayout.LayoutParams) gridView
				.getLayoutParams();
		titleBarHeight = getPixelDimen(R.dimen.folder_titlebar_height);
		params.height = computeHeight();
		viewParams.height = gridHeight;
	}
	

	/**
	 * Creates the animator that close, closeNow, onDrop and the margin methods rely on.
	 */
	public void animateOpen() {
		animator = new FolderAnimator(this, launcher, workspace, cellLayout);
		animator.animateOpen();
	}

	public UserFolderIcon getFolderIcon() {
		return folderInfo.getIcon();
	}

	/**
	 * Docked folders anchor to their dock view, other folders to their workspace icon.
	 */
	View getAnchorView() {
		return isDocked ? launcher.getDock().getFolderView(folderInfo) : getFolderIcon();
	}
	

	/**
	 * Clears the workspace's open folder even if this one is not open. A pending title edit is
	 * committed before teardown so a typed name is not lost, and the close animation runs last.
	 */
	public void close() {
		workspace.setOpenFolder(null);
		if (folderInfo.isOpened()) {
			if (titleEditing) {
				commitTitleEdit();
			}
			unregisterDragListeners();
			detachFromDragLayer();
			folderInfo.setOpened(false);
			animator.animateClose();
		}
	}

	/**
	 * Same teardown as close, but the animator is stopped and detached at once instead of
	 * animating, and the open folder is cleared only when this one is open.
	 */
	public void closeNow() {
		if (folderInfo.isOpened()) {
			if (titleEditing) {
				commitTitleEdit();
			}
			workspace.setOpenFolder(null);
			unregisterDragListeners();
			detachFromDragLayer();
			folderInfo.setOpened(false);
			animator.stop();
			animator.detach();
		}
	}

	public void enterNormalMode() {
		setState(STATE_SMALL);
	}
	
	public void enterEditMode() {
		setState(STATE_EDIT);
	}

	public int getState() {
		return state;
	}

	public ItemInfo getDragItem() {
		return dragItem;
	}
	private boolean alwaysDrawCache = false;

	private void setState(int state) {
		if (state != this.state) {
			this.state = state;
			adapter.setState(state);
			updateDrawCache();
		}
	}

	/**
	 * Runs only when edit caching is enabled; alwaysDrawCache then follows edit mode, and
	 * dispatchDraw reads it.
	 */
	private void updateDrawCache() {
		if(ScreenUtils.isEditCacheEnabled(mContext)){
			 alwaysDrawCache  = (state == STATE_EDIT);
			gridView.setAlwaysDrawnWithCacheEnabled(alwaysDrawCache);
			invalidate();
		}
	}


	@Override
	public boolean isInEditMode() {
		return state == STATE_EDIT;
	}

	@Override
	public void onClick(View v) {
		// A locked launcher ignores every click here, including title taps.
		if (launcher.isLocked()) {
			return;
		} else if (v == nameButton) {
			if (titleEditing) {
				commitTitleEdit();
			} else {
				beginTitleEdit();
			}
		} else if (v == titleBar) {
			if (titleEditing) {
				commitTitleEdit();
			}
		} else {
			handleItemClick(v);
		}
	}

	/**
	 * In edit mode the workspace handles the click. Otherwise the add tile closes the folder and
	 * starts the picker with request code 12, and an item closes the folder and launches its
	 * resolved intent. The AddButtonItem test comes before ItemInfo, and WidgetTag is reached only
	 * for tags that are not ItemInfo.
	 */
	private void handleItemClick(View v) {
		if (isInEditMode()) {
			launcher.getWorkspace().onEditModeClick(v);
		} else {
			Object item = v.getTag();
			if (item instanceof AddButtonItem) {
				closeNow();
				Intent intent = addButtonItem.createPickIntent(launcher, folderInfo);
				launcher.startActivityForResultSafely(intent, 12);
			} else if (item instanceof ItemInfo) {
				closeNow();
				ItemInfo di = (ItemInfo) item;
				Intent intent = resolveIntent(v, di);
				if (intent != null) {
					int[] pos = new int[2];
					v.getLocationOnScreen(pos);
					// Source bounds are the view's on-screen box; a view at (100, 200) sized 80 by
					// 90 gives Rect(100, 200, 180, 290).
					intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(),
							pos[1] + v.getHeight()));
					launcher.startActivitySafely(intent, di);
				}
			} else if (item instanceof WidgetTag) {
                WidgetView view = ((WidgetTag) item).widgetView;
                view.handleClickMainVew(v);
                if (view instanceof WidgetView && view.isIconChanged()) {
                    ((ShakableIcon) v).setIcon(((WidgetTag) item).getIcon(null));
                }
			}
		}
	}

	/**
	 * Only intents with the custom shortcut action are rewritten; any other intent, including
	 * null, is returned as is. A null result means nothing is launched, either because an install
	 * prompt was shown or because the launcher handled the custom shortcut itself.
	 */
	private Intent resolveIntent(View v, ItemInfo shortcut) {
		
		Intent originIntent = shortcut.intent;
		if (originIntent != null
				&& "net.renrira.launcher.custom_shortcut_action".equals(originIntent.getAction())) {
			if ("special_for_qihoo_mobile_safe_type".equals(originIntent
					.getType())) {
				if (ActivityLauncher.isPackageInstalled(mContext.getApplicationContext(),
						"com.qihoo360.mobilesafe")) {
					return BrowserIntents.getMobileSafeIntent(mContext);
				} else {
					launcher.promptInstallMobileSafe();
					return null;
				}
			} else if ("special_for_qihoo_mobile_browser_type"
					.equals(originIntent.getType())) {
				Intent intent = BrowserIntents.getBrowserIntent(mContext);
				if (intent != null) {
					return intent;
				} else {
					launcher.promptInstallBrowser();
					return null;
				}
			} else {
				launcher.handleCustomShortcut(v, shortcut);
				return null;
			}
		}
		return originIntent;
	}

	/**
	 * Works only in touch mode with the launcher unlocked. It climbs from v to the grid's direct
	 * child and takes that cell's tag as the item. It returns true for the add tile, the edit-lock
	 * tip and a real drag, so the long press is consumed in each case.
	 */
	public boolean beginItemDrag(View v) {
		if (!(v.isInTouchMode())) {
			return false;
		} else if (launcher.isLocked()) {
			return false;
		}

		View cell = v;
		while (cell != null && !(cell.getParent() instanceof GridView)) {
			cell = (View) cell.getParent();
		}

		ItemInfo item = (ItemInfo) cell.getTag();
		if (item instanceof AddButtonItem) {
			v.invalidate();
		} else if (workspace instanceof Workspace && ScreenUtils.isEditLocked(getContext())) {
			ScreenUtils.showEditLockedTip(getContext());
		} else {
			if (v != null && v instanceof Shortcut) {
				((Shortcut) v).setTouchRect((Rect) null);
			}

			// draggedIndex comes from the contents list, so it is the item's model position and
			// not its grid child index.
			dragItem = item;
			draggedIndex = folderInfo.getContents().indexOf(item);
			dragItem.setDragging(true);
		    dragController.startDrag(cell, this, null, item, 0, !isInEditMode(), true, null);
            dragController.notifyDragStarted();
			dragDelegate.onDragStart(draggedIndex, true);
			// A drag started outside edit mode also switches this folder, the workspace and the
			// dock into edit state.
			if (!isInEditMode()) {
				enterEditMode();
				workspace.setEditModeType(EditModeType.DRAG);
				workspace.setEditState(1);
				launcher.getDock().setEditState(1);
			}
		}
		return true;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change closes the folder at once, without animation.
		closeNow();		
	}
	/**
	 * The name is trimmed first. An empty name or one over the length check only shows a toast, so
	 * titleEditing stays true and the editor stays open; only a valid name restores the title view
	 * and calls renameFolder.
	 */
	private void commitTitleEdit() {
		String name = nameEditor.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			DialogUtils.showToast(launcher, R.string.folder_no_title);
		} else if (name.length() > 2131623940) {
			DialogUtils.showToast(launcher, R.string.folder_title_too_long);
		} else {
			titleView.setText(name);
			titleView.setVisibility(View.VISIBLE);
			nameButton.setImageDrawable(launcher.getResources().getDrawable(R.drawable.folder_name_edit));
			nameEditor.setVisibility(View.GONE);
			nameEditor.setInputType(InputType.TYPE_NULL);
			launcher.renameFolder(folderInfo, name);
			titleEditing = false;
		}
	}

	/**
	 * Selects the whole current title so typing replaces it. requestFocus triggers onFocusChange,
	 * which shows the keyboard.
	 */
	private void beginTitleEdit() {
		titleView.setVisibility(View.GONE);
		nameEditor.setVisibility(View.VISIBLE);
		nameEditor.setText(folderInfo.getTitle());
		nameEditor.setSelection(0, nameEditor.length());
		nameEditor.setSelected(true);
		nameEditor.requestFocus();
		nameButton.setImageDrawable(launcher.getResources().getDrawable(R.drawable.folder_name_commit));
		titleEditing = true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// nameEditor is the only view registered for focus changes, so this reacts to the title
		// editor alone.
		if (v instanceof EditText) {
			if (hasFocus) {
				showKeyboard();
			} else {
				hideKeyboard();
			}
		}
	}

	void showKeyboard() {
		inputMethodManager.showSoftInput(nameEditor, 0);
		keyboardShown = true;
	}

	public void hideKeyboard() {
		// keyboardShown ensures the input manager is asked to hide only after showKeyboard ran.
		if (keyboardShown) {
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
			keyboardShown = false;
		}
	}


	public Bitmap getShadeBitmap() {
		return shadeBitmap;
	}

	/**
	 * Rows are (count - 1) / columnCount + 1, capped at lineCount. For example, with cell 60,
	 * spacing 10, 4 columns, 3 lines and 5 items: 2 rows give 140, plus padding 8, extra 2 * 8 =
	 * 16 and a shader of 4 twice gives gridHeight 172, and a 40 title bar gives 212. Zero items
	 * still count as one row, since -1 / 4 is 0 in Java. Over 12 items the extra height comes from
	 * a resource instead.
	 */
	public int computeHeight() {
		int cellHeight = this.cellHeight + verticalSpacing;
		int elementCount = folderInfo.getContents().size();
		int lineCount = (elementCount - 1) / columnCount + 1;
		int contentHeight = cellHeight * (lineCount >= this.lineCount ? this.lineCount
				: lineCount);

		int extraHeight;
		if (elementCount > this.lineCount * columnCount) {
			extraHeight = getPixelDimen(R.dimen.folder_content_extra_height);
		} else {
			extraHeight = verticalPadding * 2;
		}

		int shaderHeight = getShaderHeight();
		gridHeight = contentHeight + verticalPadding + extraHeight + shaderHeight * 2;
		return titleBarHeight + gridHeight;
	}

	int getShaderHeight() {
		return getPixelDimen(R.dimen.folder_shader_height);
	}

	/**
	 * Docked folders ask the dock. Otherwise the icon's left and top are used, minus the status
	 * bar height while setDraggingViewMargin has a drag margin applied.
	 */
	int[] getIconLocation() {
		UserFolderIcon icon = getFolderIcon();
		if (isDocked) {
			int[] location = new int[2];
			launcher.getDock().getFolderLocation(folderInfo, location);
			return location;
		}
		int[] location = new int[] { icon.getLeft(),
				icon.getTop() + 0
						- (isDraggingMargin() ? StatusBarUtils.getStatusBarHeight(launcher) : 0) };
		return location;
	}

	/**
	 * Reads geometry from the laid-out grid, replacing the resource values. horizontalSpacing is
	 * the on-screen gap between the first two children; at x 20 and 110 with width 80 it is 10.
	 * With fewer than two children the old spacing stays.
	 */
	private void measureFirstChildren() {
		View firstChild = gridView.getChildAt(0);
		View secondChild = gridView.getChildAt(1);
		if (firstChild != null) {
			firstChildLeft = firstChild.getLeft();
			verticalPadding = firstChild.getTop();
			cellWidth = firstChild.getWidth();
			cellHeight = firstChild.getHeight();
			if (secondChild != null) {
				int[] location = new int[2];
				int[] location2 = new int[2];
				firstChild.getLocationOnScreen(location);
				secondChild.getLocationOnScreen(location2);
				horizontalSpacing = location2[0] - location[0] - cellWidth;
			}
		}
	}


	/**
	 * A docked folder takes the dock item's location, a workspace folder its cell's point in
	 * cellLayout; either is computed only once.
	 */
	public int[] getIconCellLocation() {
		if (cachedLocation == null || cachedLocation.length != 2) {
			cachedLocation = new int[2];

			// A docked folder takes the dock item's location, otherwise the cell's.
			if (!folderInfo.isInDock()) {
				cellLayout.cellToPoint(folderInfo.getCellInfo().getCellX(), folderInfo.getCellInfo().getCellY(), cachedLocation);
			} else {
				launcher.getDock().getFolderLocation(folderInfo,cachedLocation);
			}
		}
		return cachedLocation;
	}

	public int getIconWidth() {
		return isDocked ? launcher.getDock().getItemWidth() : getFolderIcon().getWidth();
	}

	int getPixelDimen(int id) {
		return getResources().getDimensionPixelSize(id);
	}

	/**
	 * Called on the drag source after the drop. The drag flags are cleared first. A failed drop
	 * refreshes the adapter so the item shows again, and a drop on the delete zone also refreshes
	 * the animator.
	 */
	@Override
	public void onDropCompleted(View view, boolean success) {
		// Also false when dragItem is null.
		if (dragItem instanceof ItemInfo) {
			dragItem.setDragging(false);
		}
		dragDelegate.reset();
		draggedIndex = -1;
		dragItem = null;
		getFolderIcon().invalidate();
		if (!success) {
			adapter.notifyDataSetChanged();
		}

		if (success && view instanceof DeleteZone) {
			adapter.notifyDataSetChanged();
			animator.refresh();
		}

		if (!success && launcher.shouldRestoreAfterDrop()) {
			launcher.restoreAfterDrop();
		}
		// When onDragExit flagged the folder, every add tile in the contents is removed before
		// they are saved, so the saved list holds only real items.
		if (pendingDelete) {
            for (Iterator<ItemInfo> iter = folderInfo.getContents().iterator();
                    iter.hasNext();) {
				if (iter.next() instanceof AddButtonItem) {
					iter.remove();
				}
			}
            new FolderSaver(launcher, workspace).save(folderInfo.getContents());
		}
	}

	@Override
	public void onDragStarted(DragItem drag) {
	}

	@Override
	public void onDragFinished(DragItem drag) {
	}

	@Override
	public void onDrop(DragItem drag) {
	    // Cancels pending auto-scroll messages, 0 for up and 1 for down, so the grid stops
	    // scrolling once the item lands.
	    scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
        
        // An item dragged from inside is reordered by the delegate. Any other item is placed at
        // the drop point, and the folder closes.
        if (isDragging()) {
            dragDelegate.onDropInside(drag.x, drag.y, drag.xOffset, drag.yOffset, dragController.getDragView());
            dragItem.setDragging(false);
        } else {
            // The location is read before placeItem changes it, so the move recorder gets both the
            // old and the new placement.
            ItemLocation location = ((ItemWrapper) drag.dragInfo).getLocation();
            boolean isInFolder = isItemInThisFolder(drag.dragInfo);
			if (drag.dragInfo instanceof ItemInfo) {
				if (drag.dragSource instanceof UserFolder) {
					// An item coming from another folder leaves that folder first, unless it is
					// this folder's own placeholder.
					if(!isInFolder){
						((UserFolder) drag.dragSource).removeItem((ItemInfo) drag.dragInfo);
					}
				}

                placeItem(drag.x, drag.y, (ItemInfo) drag.dragInfo);
                launcher.itemMoveRecorder.record((ItemWrapper) drag.dragInfo, location, ((ItemWrapper) drag.dragInfo).getLocation());
            	if (!isInFolder) {
					folderInfo.notifyChanged(launcher);
				}
			}
			close();
			if (isInFolder) {
				((ItemInfo) drag.dragInfo).setDragging(false);
			}
        }
	    // These resets run for both kinds of drop and bring back the add tile hidden in
	    // onDragEnter.
	    dragDelegate.finishDrop();
		animator.refresh();
		draggedIndex = -1;
		dragItem = null;
		setAddButtonVisible(true);
	}

	/**
	 * The target index is taken before the add, so it reflects the grid without the new item.
	 */
	private void placeItem(int x, int y, ItemInfo info) {
		int index = dragDelegate.getIndexAt(x, y);
		folderInfo.add(info);
		//The new item is appended after the last item.
		//Move it to the drop position.
        dragDelegate.move(dragDelegate.getLastIndex() + 1, index);
	}

	/**
	 * Geometry is measured first so the delegate's index math uses real cell sizes. The add tile
	 * is hidden for the whole drag, and only drags from outside call onEnter.
	 */
	@Override
	public void onDragEnter(DragItem drag) {
		measureFirstChildren();
		setAddButtonVisible(false);
		if (!isDragging()) {
			dragDelegate.onEnter();
		}
	}

	@Override
	public void onDragOver(DragItem drag) {
		// Scrolling applies only when the grid holds at least a full page, e.g. 12 items for 3
		// lines of 4. With gridHeight 300 and offset 50, y below 50 posts 0 and y above 250 posts
		// 1.
		if (gridView.getCount() >= lineCount * columnCount) {
			if (drag.y < scrollTriggerOffset) {
				postScrollMessage(0);
			} else if (drag.y > gridHeight - scrollTriggerOffset) {
				postScrollMessage(1);
			}
		}
		dragDelegate.onMove(drag.x ,drag.y);
	}

	private void postScrollMessage(int msg) {
		Message message = ConfigurationUtils.obtainMessage(scrollHandler, msg, null, null);
		scrollHandler.sendMessage(message);
	}

	/**
	 * Acts only while a drag is active. If two items or fewer remain, the drag ends, the icon
	 * prepares removal and pendingDelete is set; the folder closes in both cases.
	 */
	@Override
	public void onDragExit(DragItem drag, DropTarget target) {
		if (dragController.isDragging()) {
			if (folderInfo.getContents().size() <= 2) {
				launcher.getDragController().endDrag();
				getFolderIcon().prepareRemoval();
				pendingDelete = true;
			}
			close();
			getFolderIcon().invalidate();
		}
	}

	/**
	 * Shifts the top margin of the folder and both animator views by offset when dragging starts
	 * and by -offset when it stops, so calls must pair with the same offset: margin 0 with offset
	 * 30 goes to 30 and back to 0.
	 */
	public void setDraggingViewMargin(boolean dragging, int offset) {
		draggingMargin = dragging;

		if (!dragging) {
			offset = -offset;
		}

		setViewTopMargin(animator.upperView, offset);
		setViewTopMargin(animator.lowerView, offset);
		setViewTopMargin(this, offset);
	}

	/**
	 * Expects FrameLayout params and forces top gravity. Only the params object is changed; no
	 * layout request is made here.
	 */
	private void setViewTopMargin(View view, int offset) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		params.gravity = Gravity.TOP;
		params.setMargins(params.leftMargin, params.topMargin + offset, params.rightMargin,
				params.bottomMargin);
	}

	public boolean isDraggingMargin() {
		return draggingMargin;
	}

	/**
	 * Called on the source folder by onDrop when an item moves into another folder.
	 */
	public void removeItem(ItemInfo info) {
		folderInfo.remove(info);
		folderInfo.notifyChanged(launcher);
	}

	public void replaceItem(ItemInfo oldInfo, ItemInfo newInfo) {
		folderInfo.replace(oldInfo,newInfo);
		folderInfo.notifyChanged(launcher);
	}

	@Override
	public boolean acceptDrop(DragItem item) {
		return true;
	}

	/**
	 * The folder and both animator views were registered as drop targets, so all three are
	 * removed.
	 */
	private void unregisterDragListeners() {
		launcher.getDragController().removeDropTarget((DropTarget) this);
		launcher.getDragController().removeDropTarget((DropTarget) animator.upperView);
		launcher.getDragController().removeDropTarget((DropTarget) animator.lowerView);
	}
	private void detachFromDragLayer() {
		if(launcher.getDragLayer()!=null){
			launcher.getDragLayer().removeFolder(this);
		}
	}

	public boolean isDragging() {
		return draggedIndex != -1;
	}

	@Override
	public void onDragMove(DragItem drag, int x, int y, PointF p) {
	}

	/**
	 * True only for a placeholder item, other than this folder's own dragItem, whose container id
	 * is this folder's id.
	 */
	private boolean isItemInThisFolder(Object item) {
		if (dragItem != item && item instanceof ItemInfo) {
			ItemInfo info = (ItemInfo) item;
			if (info.isPlaceholder() && info.getPlacement().getContainerId() == folderInfo.getId()) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// In cached edit mode each draw invalidates the grid and the folder again, which keeps
		// redrawing every frame.
		if (alwaysDrawCache) {
			gridView.invalidate();
			invalidate();
		}
		super.dispatchDraw(canvas);
	}

	public Launcher getLauncher() {
		return launcher;
	}

	private int getColumnCount() {
		return columnCount;
	}

	/**
	 * Removing before adding leaves at most one add tile from this path, and none while the
	 * launcher is locked.
	 */
	private void refreshItems() {
		removeAddButton();
		addAddButton();
	}

	private void addAddButton() {
		if (!launcher.isLocked()) {
			addButtonItem = new AddButtonItem(launcher, folderInfo);
			adapter.add(addButtonItem);
		}
	}

	public void removeAddButton() {
		// Searches from the end and removes only the last add tile found.
		for (int i = adapter.getCount() - 1; i >= 0; i--) {
			ItemInfo item = (ItemInfo) adapter.getItem(i);
			if (item instanceof AddButtonItem) {
				adapter.remove(item);
				break;
			}
		}
	}

	/**
	 * The flag is always stored. The view is toggled only when the grid's last position is on
	 * screen and its last child is the add tile.
	 */
	private void setAddButtonVisible(boolean visible) {
		addButtonVisible = visible;
		if (gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
			View lastVisibleView = gridView.getChildAt(gridView.getChildCount() - 1);
			if (lastVisibleView != null && lastVisibleView.getTag() instanceof AddButtonItem) {
				lastVisibleView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}


    /**
     * Only children currently on screen are checked, so items scrolled out of view are not
     * highlighted.
     */
    @Override
	public void highlightMatches(SearchQuery query, int delay) {
		// The add tile is skipped. Only Shortcut children whose intent has a component are
		// matched.
		for (int i = gridView.getChildCount() - 1; i >= 0; i--) {
			View child = gridView.getChildAt(i);
			if (child instanceof Shortcut && !(child.getTag() instanceof AddButtonItem)) {
				ItemInfo item = (ItemInfo) child.getTag();
                if (item.getIntent() != null
						&& item.getIntent().getComponent() != null
						&& ComponentMatcher.matches(query, item.getIntent(),
								ThemeConfig.get(getContext()))) {
					postHighlight(query, delay, child);
				}
			}
		}
	}

	@Override
	public void postHighlight(SearchQuery query, int delay, View child) {
		// Message 0 carries the delay as arg1 and the view as its object.
		highlightHandler.obtainMessage(0, delay, 0, child).sendToTarget();
	}

	public boolean canShowAddButton() {
		return addButtonVisible && !isInEditMode() && !launcher.isLocked();
	}

    /**
     * Each content item consumes matching entries from the list that fits its kind. Items with no
     * match leave the contents and are either kept in keptShortcuts, when uninstalled slots are
     * kept and they are not widgets, or deleted from the database. Entries still left in the lists
     * are then added as new items. For example, contents [A with component X, B with Y] and
     * appending [X, Z] keep A, drop B and add Z.
     */
    public void reconcileItems(List<Intent> appending,
            List<Long> removedShortcuts, List<ShortcutHolder> removedCustom) {
		// The add tile is taken out before the pass and put back by refreshItems at the end.
		removeAddButton();
		boolean appended;
        List<ItemInfo> keptShortcuts = new ArrayList<>();
        for (Iterator<ItemInfo> iter = folderInfo.getContents().iterator();
                iter.hasNext();) {
			ItemInfo info = iter.next();
			appended = false;
			if(info.isCustomShortcut()){
				// No break here, so every copy of a matching id is consumed; the widget loop below
				// stops at the first key match.
				for (Iterator<Long> iterator = removedShortcuts.iterator(); iterator
						.hasNext();) {
					Long itemId =  iterator.next();
					if (itemId.equals(info.getItemId())) {
						iterator.remove();
						appended = true;
					}
				}
            } else if (info instanceof WidgetTag) {
                WidgetTag wgInfo = (WidgetTag) info;
                for (Iterator<ShortcutHolder> iterator = removedCustom.iterator();
                        iterator.hasNext();) {
                    ShortcutHolder holder = iterator.next();
                    if (holder.key.equals(wgInfo.key)) {
                        iterator.remove();
                        appended = true;
                        break;
                    }
                }
            }else {
                // An item whose intent has no component is skipped and stays in the folder
                // untouched.
                ComponentName cn = info.getIntent().getComponent();
				if (cn == null) {
					continue;
				}
				for (Iterator<Intent> iterator = appending.iterator(); iterator
						.hasNext();) {
					Intent intent = iterator.next();
					if (cn.equals(intent.getComponent())) {
						iterator.remove();
						appended = true;
					}
				}
			}
			if (!appended) {
            	if(ScreenUtils.keepsUninstalledSlots(getContext()) && !(info instanceof WidgetTag)){
                    if (info instanceof ItemInfo) {
                        keptShortcuts.add((ItemInfo) info);
                    }
            	}else{
            		removeItemFromDb(info);
            	}
				iter.remove();
            }
		}

		for (Intent intent : appending) {
			removeItemByIntent(intent);
		}
		for (Long itemId : removedShortcuts) {
			removeItemById(itemId);
		}
		for (ShortcutHolder holder : removedCustom) {
			removeItemBySerializable(holder.key);
		}

		workspace.refresh(true);
		new FolderSaver(launcher, launcher.getWorkspace()).save(keptShortcuts);
        folderInfo.notifyChanged(launcher);

        refreshItems();
        adapter.notifyDataSetChanged();
        getFolderIcon().invalidate();
        updateLayoutParams();
	}

	/**
	 * Adds the widget found for this key to the folder and the database; nothing happens if no
	 * widget matches.
	 */
	private void removeItemBySerializable(Serializable intent) {
		WidgetTag tag = launcher.findWidgetItem(intent);
		if (tag != null) {
			folderInfo.add(tag);
			ContentQuery.addItemToFolder(launcher, tag, folderInfo.getId());
			folderInfo.notifyChanged(launcher);
		}
	}

	/**
	 * Scans the cached shortcuts and adds each one with this id. Its old cell is reserved only
	 * when uninstalled slots are kept and it sits outside a container.
	 */
	private void removeItemById(Long itemId) {
            ShortcutCache sc = ((LauncherApplication) launcher.getApplication()).getShortcutCache();
            for (ItemInfo info : (List<ItemInfo>) ShortcutQuery.getShortcuts(sc)) {
            if (info.id == itemId.longValue()) {
				// Keep the old cell reserved for items outside a container.
				if (ScreenUtils.keepsUninstalledSlots(getContext()) && info.container<0) {
					workspace.reserveCell(info.screen, info.cellX, info.cellY);
				}
				folderInfo.add(info);
				ContentQuery.addItemToFolder(launcher, info,folderInfo.getId());
				folderInfo.notifyChanged(launcher);
			}
		}
	}

	/**
	 * Uses the cached shortcut for the intent or creates one. Unlike removeItemById, the old cell
	 * is reserved whenever the container is negative.
	 */
	private void removeItemByIntent(Intent intent) {
		ShortcutCache sc = ((LauncherApplication) launcher.getApplication()).getShortcutCache();
		ItemInfo item = (ItemInfo) sc.findShortcut(intent);
		if (item == null) {
			item = sc.createShortcut(intent);
		}
		// Keep the old cell reserved for items outside a container.
		if (item.container<0) {
			workspace.reserveCell(item.screen, item.cellX, item.cellY);
		}
		folderInfo.add(item);
		ContentQuery.addItemToFolder(launcher, item,folderInfo.getId());
		folderInfo.notifyChanged(launcher);
	}

	/**
	 * Deletes the item's database row and notifies listeners; the contents list itself is changed
	 * by the caller.
	 */
	private void removeItemFromDb(ItemInfo info) {
		if (info instanceof ItemInfo) {
			ContentQuery.deleteItem(launcher, (ItemWrapper) info);
			folderInfo.notifyChanged(launcher);
		}
	}

    @Override
    public boolean isDropEnabled() {
        return true;
    }
}
