/*
 * Implements the expanded view of a user folder: a title bar with an editable name above a grid of
 * the folder's items, acting as both drag source and drop target. The launcher must call
 * initFolder, then bindInfo, which sizes the view, builds the grid adapter and wires listeners
 * using the views found in onFinishInflate. setDragController and attachController must also run
 * before drags, closing or animation cancelling can work. A drag started inside the folder hides
 * the item, keeps its index in dropPosition and hands reordering to dragHelper. Drops, transfers
 * and source resets then reinsert or remove the item and set dropPosition back to -1, while
 * removeLoadedItems reconciles the folder with lists of apps, shortcuts and widgets.
 */
package com.qihoo360.ilauncher.screens.folder;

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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.ShakableIcon;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.DeleteZone;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.widget.PluginWidgetView;
import com.qihoo360.ilauncher.widget.WidgetView;
import com.qihoo360.launcher.view.RelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.ResourceHelper;
import unnamed.DragController;
import unnamed.ReorderController;
import unnamed.DragItemInfo;
import unnamed.DragSource;
import unnamed.DropTarget;
import unnamed.HardwareAccelChecker;
import unnamed.ExternalAppHelper;
import unnamed.ParcelItem;
import unnamed.DragSupport;
import unnamed.ApkInstaller;
import unnamed.DialogUtils;
import com.qihoo360.ilauncher.ui.dragdrop.DragLayer;
import unnamed.LauncherPreferences;
import unnamed.LauncherUtils;
import unnamed.ShortcutLoader;
import unnamed.ItemInfo;
import unnamed.ItemWrapper;
import unnamed.FolderInfo;
import unnamed.ItemData;
import unnamed.LauncherWidgetItem;
import unnamed.FavoritesDb;
import unnamed.LauncherModel;
import unnamed.IconCache;
import unnamed.EnabledFlag;
import unnamed.NotificationListener;
import unnamed.IconChangeEvent;
import unnamed.NotificationCounter;
import unnamed.IconLabelCache;
import unnamed.ItemPosition;
import unnamed.ViewMode;
import unnamed.ChildLongPressDetector;
import unnamed.FolderAdapter;
import unnamed.FolderScrollListener;
import unnamed.UserFolderTitleLengthFilter;
import unnamed.FolderTouchListener;
import unnamed.FolderLongClickListener;
import unnamed.FolderScrollHandler;
import unnamed.FolderDragController;
import unnamed.FolderViewLocator;
import unnamed.FolderMessageHandler;
import unnamed.WorkspaceItemPlacer;
import unnamed.AddAppsFolderItem;
import unnamed.UserFolderOpener;

/**
 * Once attachController registers it, this view also listens for notification count changes;
 * closeFolder removes that listener again.
 */
public class UserFolder extends RelativeLayout implements DragSource,
		DropTarget, DragSupport, View.OnClickListener, View.OnFocusChangeListener,
		NotificationListener {

	// 相关开关
	public static boolean sEnabled = false;

	// 将UserFolder组装起来需要的部分
	private UserFolderOpener folderController; // 负责打开/关闭UserFolder时的动画效果，也包括一些状态的改变
	private DragLayer dragLayer; // 拖放区的布局
	private DragController dragController; // 负责拖放的相关行为
	private Launcher launcher; // 整个桌面的入口Activity
	private Workspace workspace; // 桌面的布局器
	private int screenIndex = 1; // 当前屏幕编号
	private FolderInfo folderInfo; // 描述文件夹自身的信息类，主要包含文件夹图标和文件夹的位置
	private CellLayout cellLayout; // 描述文件夹图标所在的屏幕信息

	// 视图相关
	private UserFolderGridView contentGrid; // 文件夹内容视图
	private TextView folderNameView; // 文件夹标题（非编辑状态下显示）
	private EditText folderNameEditor; // 文件夹标题（编辑状态下显示）
	private android.widget.RelativeLayout titleBar; // 文件夹标题背景
	private ImageButton nameButton; // 标题编辑按钮
	private Bitmap arrowBitmap; // 文件夹指示箭头
	private FolderAdapter contentAdapter;

	// 状态控制类
	private int mode = MODE_NORMAL;
	/**
	 * Copied from the folder info in bindInfo; when true the arrow, width and position come from
	 * the dock instead of the workspace icon.
	 */
	public boolean inDock;
	private InputMethodManager inputMethodManager;
	private ChildLongPressDetector touchDetector; // 编辑模式下的触摸检测
	private boolean editingTitle = false; // 是否正在编辑标题
	private boolean draggingMargin = false; // 是否已为拖拽调整了边距
	private boolean redrawPending = false;
	/**
	 * Set in onDragTransfer when flinging the last item to deletion empties the folder;
	 * setSourceVisible and setDragData then hand the folder info to WorkspaceItemPlacer.
	 */
	private boolean deleteFolderPending = false; // 删除文件夹行为开始标记
	/**
	 * Cleared in onDropCompleted and set again at the end of each drop or source reset;
	 * isAcceptingDrops also reports false while the mode is locked.
	 */
	private boolean acceptingDrops = true;

	/**
	 * Written only through the static setFolderId and read through getFolderId.
	 */
	private long folderId = 0;
	/**
	 * -1 means no drag from inside this folder is under way; startDrag stores the dragged item's
	 * index here, and isDragging tests for the sentinel.
	 */
	private int dropPosition = -1;
	/**
	 * Wrapper of the item being dragged out of this folder; set in startDrag and cleared together
	 * with dropPosition after a drop or source reset.
	 */
	private ItemWrapper draggedInfo;

	// 控件尺寸计算相关的属性
	private int gridTop;
	/**
	 * These start as resource sizes in loadDimensions; measureCells later replaces cellLeft,
	 * cellTop, cellWidth and cellHeight with the values of the laid-out first cell.
	 */
	private int cellWidth;
	private int cellHeight;
	private int cellLeft;
	private int cellTop;
	private int cellSpacingX; // 每个横向元素间的间隔大小
	private int titleBarHeight; // 标题头的高度
	private int verticalSpacing; // 每个竖直元素间的间隔大小
	private int contentHeight; // 文件夹内容区域的高度
	/**
	 * Filled lazily by getCellCoords and then reused, so a later move of the folder icon does not
	 * change it.
	 */
	private int[] cellCoords; // 预先计算的文件夹位置
	/**
	 * The 50 default is replaced from resources in loadDimensions.
	 */
	private int scrollTriggerOffset = 50; // 文件夹内容在拖放事件发生时的上下滚动触发位置，文件夹顶部或底部
	/**
	 * Tracks whether this folder asked for the soft keyboard, so hideKeyboard only asks the input
	 * method manager to hide it when needed.
	 */
	private boolean imeShown = false;
	/**
	 * The 4 and 3 defaults are replaced from integer resources in loadDimensions, which must run
	 * before the grid is configured.
	 */
	private int columnCount = 4; // 文件夹内容视图的列数
	private int lineCount = 3; // 文件夹内容视图的行数

	/**
	 * Static accessors expose private fields and methods to code outside this class that holds a
	 * folder reference; setFolderId returns the id it stored.
	 */
	public static long setFolderId(UserFolder userFolder, long folderId) {
		userFolder.folderId = folderId;
		return folderId;
	}

	public static UserFolderGridView getContentGrid(UserFolder folder) {
		return folder.contentGrid;
	}

	public static void setAcceptingDrops(UserFolder folder,
			boolean accepting) {
		folder.setAcceptingDrops(accepting);
	}

	public static FolderAdapter getContentAdapter(
			UserFolder folder) {
		return folder.contentAdapter;
	}

	public static EditText getNameEditor(UserFolder folder) {
		return folder.folderNameEditor;
	}

	public static long getFolderId(UserFolder folder) {
		return folder.folderId;
	}

	public static Context getFolderContext(UserFolder folder) {
		return folder.mContext;
	}

	public static boolean isEditingTitle(UserFolder folder) {
		return folder.editingTitle;
	}

	public static void saveFolderTitle(UserFolder folder) {
		folder.saveTitle();
	}

	public static int getColumns(UserFolder folder) {
		return folder.columnCount;
	}

	public static int getLineCount(UserFolder folder) {
		return folder.lineCount;
	}

	public static FolderInfo getFolderInfo(UserFolder folder) {
		return folder.folderInfo;
	}

	public static Context getContextOf(UserFolder folder) {
		return folder.mContext;
	}

	public static int getCellLeft(UserFolder folder) {
		return folder.cellLeft;
	}

	public static int getCellWidth(UserFolder folder) {
		return folder.cellWidth;
	}

	public static int getCellSpacingX(UserFolder folder) {
		return folder.cellSpacingX;
	}

	public static int getGridTop(UserFolder folder) {
		return folder.gridTop;
	}

	public static int getCellHeight(UserFolder folder) {
		return folder.cellHeight;
	}

	public static int getVerticalSpacing(UserFolder folder) {
		return folder.verticalSpacing;
	}

	public static int getColumnCountOf(UserFolder folder) {
		return folder.getColumnCount();
	}

	/**
	 * Only the drawing-cache choice is made here; launcher, drag layer and folder data arrive
	 * later through initFolder and bindInfo.
	 */
	public UserFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 根据桌面布局效果的设置决定是否始终使用绘制缓存
		this.setAlwaysDrawnWithCacheEnabled(LauncherPreferences
				.isHomeLayoutEnabled(context));
	}

	// 从Launcher完成UserFolder的初始化
	public void initFolder(Launcher launcher, DragLayer layer,
			int screenIndex) {
		// Must run before bindInfo, which reads the workspace from this launcher.
		this.launcher = launcher;
		this.dragLayer = layer;
		this.screenIndex = screenIndex;
	}

	/**
	 * 一个方法，用于判断目标View对应的item是否可移动。
	 */
	public static boolean isLockedView(View v) {
		// True only when the view is non-null, its tag is an ItemData and that item reports
		// isMovable().
		return (v != null) && (v.getTag() instanceof ItemData)
				&& ((ItemData) v.getTag()).isMovable();
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	// 设置该UserFolder所要使用的数据，同时进行布局操作
	public void bindInfo(FolderInfo info) {
		this.folderInfo = info;
		// The folder is tied to the CellLayout of the screen currently shown, which getCellCoords
		// later uses to convert cell positions to pixels.
		workspace = launcher.getWorkspace();
		// 需要知道自身所在的屏幕
		cellLayout = (CellLayout) workspace.getChildAt(workspace
				.getCurrentScreen());
		inDock = folderInfo.isOnHotseat();
		// The order matters: loadDimensions supplies columnCount for setupContent, setupContent
		// creates the grid and adapter that setupInteraction and setMode use, and loadArrowBitmap
		// needs inDock set above.
		loadDimensions();
		setupContent();
		loadArrowBitmap();
		setupInteraction();
		// setMode does nothing when the current mode already equals the global one, so a folder
		// opened in normal mode skips the adapter update.
		setMode(ViewMode.getCurrentMode());
		// In the locked mode the title cannot be edited, so the edit button is hidden; onClick
		// ignores taps in that mode as well.
		if (isModeLocked()) {
			nameButton.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isDraggingMargin() {
		return draggingMargin;
	}

	/**
	 * Only updates the data; the grid and the folder's open state are left as they are.
	 */
	public void removeItem(ItemWrapper item) {
		folderInfo.removeItem(item);
	}

	public void onItemRemoved(ItemWrapper item) {
		// 与removeItem不同，此方法还会刷新界面
		folderInfo.removeItem(item);
		refreshAdapter();
		// Emptying the folder locks drops on its icon and closes it.
		if (folderInfo.getItemCount() == 0) {
			getFolderIcon().lockDrop();
			closeFolder();
		}
		// Cancels any pending opener animation, which requires attachController to have created
		// folderController.
		stopFolderAnimation();
	}

	private void setupContent() {
		// config the contentGrid
		contentGrid = (UserFolderGridView) findViewById(R.id.folder_content);
		contentGrid.setNumColumns(columnCount);

		// remove the first hidden item
		for (int i = 0, size = folderInfo.getItemCount(); i < size; i++) {
			ItemWrapper item = folderInfo.getItem(i);
			if (item.isHidden()) {
				folderInfo.removeItem(item);
				break;
			}
		}
		// get ready to edit the title if this folder is newly created
		if (folderInfo.isOpening()) {
			showTitleEditor();
			imeShown = true;
		}
		// config the adapter
		contentAdapter = new FolderAdapter(launcher, this);
		contentGrid.setAdapter(contentAdapter);
		contentGrid.setOnScrollListener(new FolderScrollListener(this));
	}

	/**
	 * Makes the grid rebuild its cells after folderInfo changed.
	 */
	public void refreshAdapter() {
		((BaseAdapter) contentGrid.getAdapter()).notifyDataSetChanged();
	}

	private void setupInteraction() {
		// Sizes this view and the grid from the current item count before any listener is
		// attached.
		updateLayoutParams();
		inputMethodManager = (InputMethodManager) launcher
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		folderNameView.setText(folderInfo.getTitleText());
		titleBar.setOnClickListener(this);
		nameButton.setOnClickListener(this);

		int folderMaxTitleLength = launcher.getResources().getInteger(
				R.integer.folder_title_max_length);
		// Limits typing to the folder_title_max_length resource; saveTitle checks the same limit
		// again on the trimmed text.
		UserFolderTitleLengthFilter titleLengthFilter = new UserFolderTitleLengthFilter(
				this, folderMaxTitleLength, folderMaxTitleLength);
		InputFilter[] filter = new InputFilter[] { titleLengthFilter };
		folderNameEditor.setFilters(filter);
		contentGrid.setOnTouchListener(new FolderTouchListener(this));
		// The background follows the same shading decision as the arrow bitmap.
		setBackgroundDrawable(pickBackground());
	}

	private Drawable pickBackground() {
		return isShadingEnabled() ? getResources().getDrawable(
				R.drawable.folder_shading_background) : getResources()
				.getDrawable(R.drawable.stripe_background);
	}

	private boolean needsArrowShade() {
		// False only for a dock folder in portrait, where the down-pointing arrow variants are
		// used.
		return !inDock || !LauncherUtils.isPortrait(mContext);
	}

	private void loadArrowBitmap() {
		boolean shadeArrow = needsArrowShade();
		boolean shadingEnabled = isShadingEnabled();
		// Shade arrow picks up versus down and shading picks shaded versus plain; for example a
		// workspace folder on an RGB_565 window without hardware acceleration gets
		// folder_none_shade_arrow_up.
		int arrowResource = shadeArrow ? (shadingEnabled ? R.drawable.folder_shade_arrow_up
				: R.drawable.folder_none_shade_arrow_up)
				: shadingEnabled ? R.drawable.folder_shade_arrow_down
						: R.drawable.folder_none_shade_arrow_down;
		arrowBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				arrowResource);
	}

	public boolean isShadingEnabled() {
		// Any window pixel format other than RGB_565 enables shading; with RGB_565 it depends on
		// whether this view is hardware accelerated.
		return launcher.getWindow().getAttributes().format != PixelFormat.RGB_565 ? true
				: HardwareAccelChecker.isHardwareAccelerated(this);
	}

	private void loadDimensions() {
		columnCount = launcher.getResources().getInteger(
				R.integer.folder_content_count_in_line);
		lineCount = launcher.getResources().getInteger(
				R.integer.folder_content_line_count);
		scrollTriggerOffset = getDimensionPx(R.dimen.folder_trigger_scroll_offset);
		// Width and height both start from the same square size resource.
		cellWidth = cellHeight = getDimensionPx(R.dimen.folder_content_size);
		verticalSpacing = getDimensionPx(R.dimen.folder_vertical_spacing);
		cellTop = getDimensionPx(R.dimen.folder_vertical_padding);
	}

	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These views are looked up once after inflation; bindInfo and the title methods rely on
		// them being present in the layout.
		folderNameView = (TextView) findViewById(R.id.folder_name);
		folderNameEditor = (EditText) findViewById(R.id.folder_name_editor);
		titleBar = (android.widget.RelativeLayout) findViewById(R.id.folder_title_bar);
		nameButton = (ImageButton) findViewById(R.id.folder_name_btn);
	}

	private void updateLayoutParams() {
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) this
				.getLayoutParams();
		// Creates match-parent, wrap-content params when the folder has none yet, then overrides
		// their height.
		if (lp == null) {
			lp = new android.widget.RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(lp);
		}
		titleBarHeight = getDimensionPx(R.dimen.folder_titlebar_height);
		android.widget.RelativeLayout.LayoutParams clp = (android.widget.RelativeLayout.LayoutParams) contentGrid
				.getLayoutParams();
		// computeHeight also sets contentHeight, so it must run before the grid height is copied
		// from that field.
		lp.height = computeHeight();
		clp.height = contentHeight;
	}

	// 为这个UserFolder添加一个控制器
	public void attachController() {
		// Registers for notification counts before animating open; closeFolder removes the
		// listener again.
		if (launcher.getNotificationCounter() != null)
			launcher.getNotificationCounter().addListener(this);
		folderController = new UserFolderOpener(this, launcher, workspace,
				cellLayout);
		folderController.animateOpen();
	}

	public void stopFolderAnimation() {
		folderController.cancelPending();
	}

	public UserFolderIcon getFolderIcon() {
		return folderInfo.getFolderIcon();
	}

	View getFolderView() {
		// Returns the dock's view for this folder when docked, otherwise the workspace folder
		// icon.
		return inDock ? launcher.getDock().findFolderView(folderInfo) : getFolderIcon();
	}

	public void closeFolder() {
		// The open-folder slot is cleared even when the folder is already collapsed.
		workspace.setOpenFolder(null);
		// The full teardown runs only for an expanded folder or one the opener marks as closing;
		// an unsaved title is committed first, before listeners are removed and the close
		// animation starts.
		if (folderInfo.isExpanded() || folderController.isClosing()) {
			if (editingTitle)
				saveTitle();
			removeDragListeners();
			unregisterFromWorkspace();
			folderInfo.setExpanded(false);
			folderController.animateClose();
			folderController.setClosing(false);
			folderInfo.setOpening(false);
		}
		unregisterFromWorkspace();
	}

	public void closeFolderAnimated(EnabledFlag flag) {
		// Unlike closeFolder, this returns without touching the workspace when the folder is
		// neither expanded nor closing, and the animation is delegated to the opener with the
		// given flag, which onConfigurationChanged passes as null.
		if (!folderInfo.isExpanded() && !folderController.isClosing())
			return;

		if (editingTitle)
			saveTitle();

		workspace.setOpenFolder(null);
		removeDragListeners();
		unregisterFromWorkspace();
		folderInfo.setExpanded(false);
		folderController.setClosing(false);
		folderInfo.setOpening(false);
		folderController.closeFolderAnimated(flag);
	}

	public void setNormalMode() {
		setMode(MODE_NORMAL);
	}

	public void setEditMode() {
		setMode(MODE_EDIT);
	}

	public int getMode() {
		return mode;
	}

	public ItemWrapper getDraggedInfo() {
		return draggedInfo;
	}

	/**
	 * Repeated values are ignored so the adapter and grid only hear of real changes;
	 * contentAdapter must already exist.
	 */
	private void setMode(int newMode) {
		if (newMode == mode)
			return;
		mode = newMode;
		contentAdapter.setMode(mode);
		contentGrid.setEditMode(mode);
	}

	@Override
	public boolean isInEditMode() {
		return ViewMode.isNonZeroMode(mode);
	}

	public boolean handleBack() {
		// Back always counts as handled: it closes the folder unless an unlocked edit mode is
		// active, in which case it only returns to normal mode and records that as the pending
		// global mode.
		if (!isInEditMode() || isModeLocked()) {
			closeFolder();
		} else {
			ViewMode.setPendingMode(MODE_NORMAL);
			setNormalMode();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// if this folder is in mode-locked state, just return.
		if (isModeLocked())
			return;

		// The edit button toggles between starting and committing the title, a tap on the title
		// bar only commits, and any other view is treated as an item cell.
		if (v == nameButton) {
			if (editingTitle)
				saveTitle();
			else
				startTitleEdit();
		} else if (v == titleBar) {
			if (editingTitle)
				saveTitle();
		} else {
			// handle the facade of item
			handleItemClick(v);
		}
	}

	private void handleItemClick(View view) {
		// if it is a widget item, handle the click event.
		// otherwise, handle the application item click event.
		Object tag = view.getTag();
		// The add-apps cell closes the folder with the screen state disabled and asks the launcher
		// to start the app list for this folder with request code 12.
		if (tag instanceof AddAppsFolderItem) {
			EnabledFlag state = workspace.getScreenState();
			state.enabled = false;
			closeFolderAnimated(state);

			AddAppsFolderItem item = (AddAppsFolderItem) tag;
			launcher.startActivityForResultSafely(
					item.buildAppListIntent(launcher, folderInfo),
					12);
		} else {
			if (isInEditMode()) {
				// In edit mode taps go to the workspace's click handler for the current mode
				// instead of launching anything.
				launcher.getWorkspace().getClickHandler(mode).handleClick(workspace, view);
			} else {
				if (tag instanceof ItemInfo) {
					// 隐藏folder
					EnabledFlag state = workspace.getScreenState();
					state.enabled = false;
					closeFolderAnimated(state);

					ItemInfo item = (ItemInfo) tag;
					// A null intent means the shortcut was handled inside resolveShortcutIntent or
					// the user was prompted to install an app, so nothing more is launched here.
					Intent intent = resolveShortcutIntent(view, item);
					if (intent != null) {
						launcher.shortcutHandler
								.handleShortcutClick(view, item);
					}
				} else if (tag instanceof LauncherWidgetItem) {
					WidgetView widgetView = ((LauncherWidgetItem) tag).widgetView;
					widgetView.handleClickMainVew(view);
					// The icon is reloaded from the item's database accessor only for non-plugin
					// widgets that report a changed icon.
					if (widgetView instanceof WidgetView) {
						if (widgetView.isIconChanged()
								&& !(widgetView instanceof PluginWidgetView)) {
							((ShakableIcon) view)
									.setIcon(((LauncherWidgetItem) tag)
											.getDbAccessor().loadIcon((IconLabelCache) null));
						}
					}
				}
			}
		}
	}

	// 解析快捷方式要启动的Intent，自定义快捷方式会被特殊处理
	private Intent resolveShortcutIntent(View view, ItemInfo info) {
		Intent intent = null;
		Intent shortcutIntent = info.intent;
		// Only custom-shortcut intents get special treatment; any other intent, null included, is
		// returned unchanged.
		if (shortcutIntent != null
				&& "net.renrira.launcher.custom_shortcut_action".equals(shortcutIntent.getAction())) {
			// The security-app type returns a launch intent only when the package checked here is
			// installed; otherwise the launcher prompts to install it and null is returned.
			if ("special_for_qihoo_mobile_safe_type"
					.equals(shortcutIntent.getType())) {
				if (ApkInstaller.isPackageInstalled(
						mContext.getApplicationContext(),
						"com.qihoo360.mobilesafe")) {
					// 打开安全应用
					intent = ExternalAppHelper
							.createSecurityAppIntent(mContext);
				} else {
					launcher.promptInstallSecurityApp();
				}
			} else if ("special_for_qihoo_mobile_browser_type".equals(shortcutIntent.getType())) {
				// The browser type returns the helper's intent, or prompts and returns null when
				// the helper finds none.
				Intent brIntent = ExternalAppHelper
						.createBrowserIntent(mContext);
				if (brIntent != null) {
					// 打开浏览器
					intent = brIntent;
				} else {
					launcher.promptInstallBrowser();
				}
			} else {
				// Any other custom type is handled immediately and null is returned, so
				// handleItemClick does not hand it over a second time.
				launcher.shortcutHandler
						.handleShortcutClick(view, info);
			}
		} else {
			intent = shortcutIntent;
		}
		return intent;
	}

	public boolean startDrag(View v) {
		// Drags start only from touch mode and never while the mode is locked; false tells the
		// caller no drag began.
		if (!v.isInTouchMode()) {
			return false;
		}
		// If this folder is in mode-locked state, prevent from start dragging.
		if (isModeLocked())
			return false;
		View parent = v;
		// Walks up from the touched view to the direct child of the GridView, whose tag holds the
		// cell's ItemData.
		while ((parent != null) && !(parent.getParent() instanceof GridView)) {
			parent = (View) parent.getParent();
		}
		ItemData data = (ItemData) parent.getTag();
		ItemWrapper wrapper = data.getDbAccessor();

		// The add-apps cell is not dragged, and a locked home screen only shows a notice; both
		// cases still return true.
		if (data instanceof AddAppsFolderItem) {
			v.invalidate();
		} else if(workspace instanceof Workspace  && LauncherPreferences.isLockHomeScreen(this.getContext())){
			LauncherPreferences.showHomeScreenLockedNotification(this.getContext());
		} else{
			if (v != null && v instanceof Shortcut) {
				((Shortcut) v).getDrawableBounds((Rect) null);
			}
			v.clearAnimation();

			// The dragged item stays in folderInfo but is hidden, and its index is kept in
			// dropPosition so a cancelled drag can put it back in the same slot.
			draggedInfo = wrapper;
			dropPosition = folderInfo.indexOfItem(wrapper);
			draggedInfo.setHidden(true);

			dragController.startDrag(parent, this, null, data, DragController.DRAG_ACTION_MOVE,
					!isInEditMode(), true, null);
			dragController.updateDragTarget();

			// The reorder helper starts from the dragged item's slot.
			dragHelper.setPositions(dropPosition, true);

			// If this folder is not currently in edit mode, enter edit mode.
			if (!isInEditMode()) {
				// Dragging from a normal-mode folder switches both this folder and the pending
				// global mode to edit.
				setEditMode();
				ViewMode.setPendingMode(MODE_EDIT);
			}
		}

		return true;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change closes the folder; the screen state is disabled first and a
		// null flag is passed to the opener.
		workspace.getScreenState().enabled = false;
		closeFolderAnimated(null);
	}

	// 保存文件夹的title，同时将修改后的标题显示出来
	private void saveTitle() {
		// The trimmed text must be non-empty and within the max length; otherwise a message is
		// shown and editing continues with editingTitle still true.
		String title = folderNameEditor.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			DialogUtils.showMessage(launcher,
					R.string.folder_no_title);
			return;
		} else if (title.length() > launcher.getResources().getInteger(R.integer.folder_title_max_length)) {
			DialogUtils.showMessage(launcher,
					R.string.folder_title_too_long);
			return;
		}
		hideKeyboard();
		folderNameView.setText(title);
		folderNameView.setVisibility(View.VISIBLE);

		// The label and editor swap by height: the label returns to wrap-content and the editor
		// collapses to 0, the reverse of showTitleEditor.
		ViewGroup.LayoutParams lp = folderNameView.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		folderNameView.setLayoutParams(lp);
		nameButton.setImageDrawable(launcher.getResources().getDrawable(
				R.drawable.folder_name_edit));
		lp = folderNameEditor.getLayoutParams();
		lp.height = 0;
		folderNameEditor.setLayoutParams(lp);

		// The rename itself is delegated to the launcher's folder controller with the new title.
		launcher.folderController.renameFolder(folderInfo, title);
		editingTitle = false;
	}

	// 点击编辑按钮开始修改标题，首先要做的即是调整显示样式，同时将输入法显示出来
	private void startTitleEdit() {
		showTitleEditor();
		showKeyboard();
	}

	private void showTitleEditor() {
		// Collapses the label to 0 height, shows the editor with the whole current title selected
		// and focused, and switches the button icon to commit.
		ViewGroup.LayoutParams lp = folderNameView.getLayoutParams();
		lp.height = 0;
		folderNameView.setLayoutParams(lp);
		lp = folderNameEditor.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		folderNameEditor.setLayoutParams(lp);
		folderNameEditor.setVisibility(View.VISIBLE);
		folderNameEditor.setText(folderInfo.getTitleText());
		folderNameEditor.setSelection(0, folderNameEditor.length());
		// 让编辑框获得焦点
		folderNameEditor.setSelected(true);
		folderNameEditor.requestFocus();
		nameButton.setImageDrawable(launcher.getResources().getDrawable(
				R.drawable.folder_name_commit));
		editingTitle = true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	void showKeyboard() {
		inputMethodManager.showSoftInput(folderNameEditor, 0);
		imeShown = true;
	}

	public void hideKeyboard() {
		if (imeShown) {
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
			imeShown = false;
		}
	}

	public Bitmap getArrowBitmap() {
		return arrowBitmap;
	}

	// 计算UserFolder的高度，首先包括完整内容的高度（根据实际内容的多少计算），还有标题信息的高度，
	// 还有两个阴影区域的高度，最后加起来就是整个高度了
	public int computeHeight() {
		// Rows are the full item rows plus one more, except that the locked mode drops that extra
		// row when items fill whole rows, and the result is capped at lineCount. With 4 columns
		// and 3 lines, 5 items give 2 rows, 8 give 3 or 2 when locked, 20 are capped at 3, and an
		// empty locked folder gets 0.
		int itemHeight = cellHeight + verticalSpacing;
		int contentItemCount = folderInfo.getItemCount();
		int contentRowCount = isModeLocked() && contentItemCount % columnCount == 0 ? contentItemCount
				/ columnCount
				: 1 + contentItemCount / columnCount;
		if (contentRowCount > lineCount)
			contentRowCount = lineCount;
		int heightOfGrid = itemHeight * contentRowCount;
		// A folder holding fewer than lineCount * columnCount items uses cellTop as extra offset;
		// a full or larger one uses the extra-height dimension instead.
		int gridHeightOffset = contentItemCount < lineCount * columnCount ? cellTop
				: getDimensionPx(R.dimen.folder_content_extra_height);
		int shaderHeight = getShaderHeight();

		// contentHeight is stored for updateLayoutParams and the scroll triggers in
		// onDragCancelled; the returned total adds the title bar height.
		contentHeight = gridHeightOffset + (heightOfGrid + cellTop)
				+ (shaderHeight * 2) + verticalSpacing;
		return titleBarHeight + contentHeight;
	}

	int getShaderHeight() {
		return getDimensionPx(R.dimen.folder_shader_height);
	}

	// 获取该UserFolder所在的横纵坐标(left,top)
	public int[] getFolderLocation() {
		// Returns a new array each call: the dock's location for docked folders, otherwise the
		// icon's left and top, raised by the status bar height while the drag margin is applied.
		UserFolderIcon icon = getFolderIcon();
		int[] result;
		if (inDock) {
			result = new int[2];
			launcher.getDock().getFolderLocation(folderInfo, result);
		} else {
			int paddingTop = 0;
			int top = icon.getTop() + paddingTop;
			if (isDraggingMargin()) {
				top -= ResourceHelper.getStatusBarHeight(launcher);
			}
			int left = icon.getLeft();
			result = new int[] { left, top };
		}
		return result;
	}

	/**
	 * Reads cell geometry from the grid's first two laid-out children, replacing the
	 * resource-based values; nothing changes when the grid has no children.
	 */
	private void measureCells() {
		gridTop = contentGrid.getTop();
		View firstCell = contentGrid.getChildAt(0);
		View secondCell = contentGrid.getChildAt(1);
		if (firstCell != null) {
			cellLeft = firstCell.getLeft();
			cellTop = firstCell.getTop();
			cellWidth = firstCell.getWidth();
			cellHeight = firstCell.getHeight();
			if (secondCell != null) {
				int[] firstLoc = new int[2];
				int[] secondLoc = new int[2];
				firstCell.getLocationOnScreen(firstLoc);
				secondCell.getLocationOnScreen(secondLoc);
				// Horizontal spacing is the on-screen gap between the first two cells, e.g. left
				// edges at 40 and 160 with a 100-pixel cell give 20; with a single cell the
				// previous spacing is kept.
				cellSpacingX = secondLoc[0] - firstLoc[0] - cellWidth;
			}
		}
	}

	// 得到文件夹图标的像素坐标，只计算一次
	public int[] getCellCoords() {
		// Computed once and cached; the cell position comes from the icon's temporary cell while
		// useTmpCell is set, otherwise from the folder's stored position.
		if (cellCoords == null || cellCoords.length != 2) {
			cellCoords = new int[2];
			if (!folderInfo.isOnHotseat()) {
				if (folderInfo.folderIcon.getLayoutParams() instanceof CellLayout.LayoutParams) {
					CellLayout.LayoutParams lp = (CellLayout.LayoutParams) folderInfo.folderIcon
							.getLayoutParams();
					int x = lp.getCellX();
					int y = lp.getCellY();
					if (lp.useTmpCell) {
						cellLayout.cellToPixel(x, y, cellCoords);
					} else {
						cellLayout.cellToPixel(folderInfo.getPositionAccessor()
								.getCellX(), folderInfo.getPositionAccessor().getCellY(),
								cellCoords);
					}
				} else {
					cellLayout.cellToPixel(folderInfo.getPositionAccessor().getCellX(),
							folderInfo.getPositionAccessor().getCellY(), cellCoords);
				}
			} else {
				launcher.getDock().getFolderLocation(folderInfo, cellCoords);
			}
		}
		return cellCoords;
	}

	public int getFolderWidth() {
		if (inDock) {
			return launcher.getDock().getIconWidth();
		} else {
			return getFolderIcon().getWidth();
		}
	}

	int getDimensionPx(int id) {
		return getResources().getDimensionPixelSize(id);
	}

	public void setDragController(DragController dragger) {
		dragController = dragger;
	}

	/**
	 * This drag source does not track drop targets, so both registration methods do nothing.
	 */
	@Override
	public void addDropTarget(DropTarget target) {
	}

	@Override
	public void removeDropTarget(DropTarget target) {
	}

	@Override
	public void setSourceVisible(View touchedView, boolean value) {
		// Does nothing unless a drag from this folder is recorded; whatever the value, the item is
		// unhidden and the reorder helper cancelled.
		if (draggedInfo != null) {
			// display it again
			ItemData dragInfo = draggedInfo.getItem();
			if (dragInfo.getDbAccessor() != null) {
				dragInfo.getDbAccessor().setHidden(false);
			}
			dragHelper.cancelDrag();
			getFolderIcon().invalidate();
			// A false value restores the item: the grid is refreshed, a pending launcher refresh
			// runs, and the wrapper is reinserted at its original index.
			if (!value) {
				contentAdapter.notifyDataSetChanged();
			}
			// A true value with the delete zone as touched view refreshes the grid and finishes
			// the opener's pending work.
			if (value && touchedView instanceof DeleteZone) {
				contentAdapter.notifyDataSetChanged();
				folderController.onFinish();
			}
			if (!value && launcher.hasPendingRefresh()) {
				launcher.performPendingRefresh();
			}
			if (!value) {
				folderInfo.insertItem(draggedInfo, dropPosition);
			}
			dropPosition = -1;
			draggedInfo = null;
			// When the last item left by fling-to-delete, the now empty folder info goes to
			// WorkspaceItemPlacer.
			if (deleteFolderPending) {
				WorkspaceItemPlacer placer = new WorkspaceItemPlacer(
						launcher);
				placer.placeItem(folderInfo);
			}

			// Drops are accepted again, which also shows the add-apps cell when it is on screen.
			setAcceptingDrops(true);
		}
	}

	@Override
	public void setDragData(Object data) {
		// 将拖放的item插入到文件夹中
		if (data != null && data instanceof ItemData) {
			ItemData dragInfo = (ItemData) data;
			ItemWrapper wrapper = dragInfo.getDbAccessor();
			if (wrapper != null) {
				// With the folder pending deletion, the drag layer is told of the drop and the
				// folder info is placed back on the workspace.
				if (deleteFolderPending) {
					dragLayer.onItemDropped(dragInfo);

					folderInfo.insertItem(wrapper, dropPosition);
					new WorkspaceItemPlacer(launcher)
							.placeItem(folderInfo);
				} else {
					folderInfo.insertItem(wrapper, dropPosition);

					// Otherwise the model moves the item from its own row to the dragged item's
					// row, and the database records it inside this folder at that item's cell.
					launcher.model.moveItem(dragInfo,
							dragInfo.toDbRow(), draggedInfo.getItem()
									.toDbRow());

					FavoritesDb.updateItemPosition(launcher,
							dragInfo, folderInfo.getFolderId(), 0, draggedInfo
									.getPosition().getCellX(), draggedInfo
									.getPosition().getCellY());
				}
			}
		}
	}

	@Override
	public void onDragEnter(DragItemInfo itemInfo) {
	}

	@Override
	public void onDragExit(DragItemInfo itemInfo) {
	}

	@Override
	public void onDragDrop(DragItemInfo itemInfo) {
		// include the dragInfo into the folderInfo now,
		// and do some relative operations.
		if (itemInfo.dragInfo instanceof ItemData) {
			ItemData dragInfo = (ItemData) itemInfo.dragInfo;

			// Pending edge scrolls are cancelled before the drop is handled.
			scrollHandler.removeMessages(MSG_FOLDER_SCROLL_UP);
			scrollHandler.removeMessages(MSG_FOLDER_SCROLL_DOWN);
			// A drag that started in this folder is finished by the reorder helper at the drop
			// coordinates, and the hidden item is shown again.
			if (isDragging()) {
				dragHelper.onDrop(itemInfo.originX,
						itemInfo.originY, itemInfo.cellX, itemInfo.cellY,
						dragController.getDraggedView());
				// display it
				draggedInfo.setHidden(false);
			} else {
				// For an item from elsewhere, its old row and droppable status are read before
				// placeDraggedItem changes them; the model then moves it from that row to the new
				// one and the folder closes.
				ItemPosition itemPos = dragInfo.toDbRow();
				boolean wasFolderShortcut = isDroppableItem(itemInfo.dragInfo);
				if (dragInfo.getDbAccessor() != null) {
					placeDraggedItem(itemInfo.originX, itemInfo.originY,
							dragInfo.getDbAccessor());
					launcher.model.moveItem(dragInfo, itemPos,
							dragInfo.toDbRow());
				}
				closeFolder();

				if (wasFolderShortcut) {
					// display it
					dragInfo.getDbAccessor().setHidden(false);
				}
			}

			// set reorder operation to be completed
			dragHelper.onReorderComplete();

			// Shared cleanup for both kinds of drop: the reorder finishes, the opener completes
			// and the drag state is reset.
			folderController.onFinish();

			dropPosition = -1;
			draggedInfo = null;
			setAcceptingDrops(true);
		}
	}

	private void placeDraggedItem(int x, int y,
			ItemWrapper wrapper) {
		// The target slot is resolved from the coordinates before the wrapper is appended, then
		// the helper is told the item moved from one past its count to that slot.
		int finalPos = dragHelper.resolveTarget(x, y);
		folderInfo.addItem(wrapper);
		dragHelper.onItemMoved(1 + dragHelper.getItemCount(), finalPos);
	}

	@Override
	public void onDropCompleted(DragItemInfo itemInfo) {
		// Cells are measured again so reorder math uses the current layout, and the add-apps cell
		// is hidden while drops are off.
		measureCells();
		setAcceptingDrops(false);

		// A drag from elsewhere starts at the end of the grid.
		if (!isDragging()) {
			// set the item end of the grid.
			dragHelper.moveToEnd();
		}
	}

	@Override
	public void onDragCancelled(DragItemInfo itemInfo) {
		// Edge scrolling happens only when the grid holds at least a full page of lineCount *
		// columnCount cells; with a 50-pixel offset, a y under 50 scrolls up and a y over
		// contentHeight - 50 scrolls down.
		if (contentGrid.getCount() >= lineCount * columnCount) {
			if (itemInfo.originY < scrollTriggerOffset) {
				scheduleScroll(MSG_FOLDER_SCROLL_UP);
			} else if (itemInfo.originY > contentHeight - scrollTriggerOffset) {
				scheduleScroll(MSG_FOLDER_SCROLL_DOWN);
			}
		}
		dragHelper.updateDragTarget(itemInfo.originX, itemInfo.originY);
	}

	private void scheduleScroll(int what) {
		// Each call sends a new message to the scroll handler; onDragDrop removes any still
		// queued.
		Message scrollMessage = Message.obtain(scrollHandler, what);
		scrollHandler.sendMessage(scrollMessage);
	}

	@Override
	public void onDragTransfer(DragItemInfo itemInfo, DropTarget newTarget) {
		// remove the dragged item and close the folder
		if (dragController.isFlingingToDelete()) {
			dragController.lockDragging();
			folderInfo.removeItem(draggedInfo);
			// An empty folder locks its icon and sets deleteFolderPending so the later source
			// reset or drop places the folder info through WorkspaceItemPlacer.
			if (folderInfo.getItemCount() == 0) {
				// if the folder items is zero, we should delete the folder.
				getFolderIcon().lockDrop();
				deleteFolderPending = true;
			}
			contentAdapter.notifyDataSetChanged();
			// refresh the folder icon
			getFolderIcon().invalidate();

			closeFolder();
		}
	}

	@Override
	public void onDragFinish(DragItemInfo itemInfo) {
	}

	/**
	 * Applies the same vertical offset to both preview views and this folder; false subtracts the
	 * margin, so a true call followed by a false call with equal margin restores the layout.
	 */
	public void setDraggingViewMargin(boolean dragged, int margin) {
		this.draggingMargin = dragged;
		if (!dragged) {
			margin = -margin;
		}
		offsetView(this.folderController.previewTop, margin);
		offsetView(this.folderController.previewBottom, margin);
		offsetView(this, margin);
	}

	private void offsetView(View view, int ver_offset) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		// Gravity TOP makes the top margin position the view; each view passed here needs
		// FrameLayout params for the cast to hold.
		layoutParams.gravity = Gravity.TOP;
		layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin
				+ ver_offset, layoutParams.rightMargin,
				layoutParams.bottomMargin);
	}

	@Override
	public boolean acceptsDrop(DragItemInfo itemInfo) {
		return true;
	}

	private void removeDragListeners() {
		// Unregisters this folder and both opener previews as drop targets.
		dragController.removeDropTarget(this);
		dragController.removeDropTarget(folderController.previewTop);
		dragController.removeDropTarget(folderController.previewBottom);
	}

	private void unregisterFromWorkspace() {
		if (launcher.getNotificationCounter() != null)
			launcher.getNotificationCounter().removeListener(this);
	}

	public boolean isDragging() {
		return dropPosition != -1;
	}

	// 判断该对象是否属于该文件夹中的合法item
	private boolean isDroppableItem(Object dragInfo) {
		// True for a hidden item already stored in this folder's container that is not the one
		// dragged from here; onDragDrop uses it to unhide such an item after placement.
		if (dragInfo instanceof ItemData) {
			ItemWrapper wrapper = ((ItemData) dragInfo).getDbAccessor();
			return (draggedInfo != wrapper && wrapper.isHidden() && wrapper
					.getPosition().getContainer() == folderInfo.getFolderId());
		} else {
			return false;
		}
	}

	private int getColumnCount() {
		return columnCount;
	}

	private void setAcceptingDrops(boolean value) {
		acceptingDrops = value;
		// Set the add application icon to be visible or invisible.
		int lastInd = contentGrid.getLastVisiblePosition();
		if (lastInd == contentGrid.getCount() - 1) {
			View lastItem = null;
			lastItem = contentGrid
					.getChildAt(contentGrid.getChildCount() - 1);
			if (lastItem != null && lastItem.getTag() instanceof AddAppsFolderItem) {
				lastItem.setVisibility(value ? View.VISIBLE : View.GONE);
			}
		}
	}

	public boolean isAcceptingDrops() {
		return acceptingDrops && !isModeLocked();
	}

	// 使文件夹内容与给定的应用、快捷方式和小部件列表一致，返回所需的延迟时间
	public int removeLoadedItems(List<Intent> appToRemove,
			List<Long> holderToRemove, List<ParcelItem> widgetToRemove) {
		// Each folder item is kept when it matches an entry in the list for its kind, and that
		// entry is consumed; unmatched items are collected and taken out. Items without data, or
		// apps without a component, are kept untouched.
		int delays = 0;
		boolean removed;
		Iterator<ItemWrapper> it = folderInfo.getItems().iterator();
		List<ItemWrapper> removeInFolder = new ArrayList<ItemWrapper>();
		while (it.hasNext()) {
			removed = false;
			ItemWrapper wrapper = it.next();
			ItemData data = wrapper.getItem();
			if (data == null)
				continue;
			if (wrapper.isShortcut()) {
				// Shortcuts match by id in holderToRemove.
				removed = holderToRemove.remove(Long.valueOf(wrapper.getId()));
			} else if (data instanceof LauncherWidgetItem) {
				Iterator<ParcelItem> i = widgetToRemove.iterator();
				while (i.hasNext()) {
					ParcelItem item = i.next();
					// Widgets match by provider key, consuming only the first matching entry.
					if (item.key
							.equals(((LauncherWidgetItem) data).providerInfo)) {
						i.remove();
						removed = true;
						break;
					}
				}
			} else {
				ComponentName cn = wrapper.getIntent().getComponent();
				if (cn == null)
					continue;
				// Apps match by component, and every matching intent is consumed.
				Iterator<Intent> i = appToRemove.iterator();
				while (i.hasNext()) {
					Intent intent = i.next();
					if (cn.equals(intent.getComponent())) {
						i.remove();
						removed = true;
					}
				}
			}
			if (!removed) {
				removeInFolder.add(wrapper);
				it.remove();
			}
		}
		// Entries still left in the lists matched no folder item, so they are added to the folder,
		// collecting the screens they leave.
		HashSet<Integer> movedScreens = new HashSet<Integer>();
		for (Intent intent : appToRemove) {
			removeByIntent(intent, movedScreens);
		}
		for (Long id : holderToRemove) {
			removeItemsById(id, movedScreens);
		}
		for (ParcelItem parcelItem : widgetToRemove) {
			removeWidgetItem(parcelItem.key);
		}
		List<Integer> sortList = new ArrayList<Integer>();
		sortList.addAll(movedScreens);
		Collections.sort(sortList);
		// Screens are rearranged from highest to lowest; the delay comes only from the folder's
		// own screen, 150 plus 50 per item the rearrange reports, so 3 gives 300, and stays 0 when
		// that screen was not touched.
		for (int i = sortList.size() - 1; i >= 0; i--) {
			Integer screen = sortList.get(i);
			int number = workspace.rearrangeScreenItems(screen, true, null);
			delays = screen == folderInfo.getPositionAccessor().getScreen() ? 150 + 50 * number
					: delays;
		}
		// The unmatched folder items are placed on the folder's screen, then the grid, icon and
		// height refresh.
		folderInfo.removeItems(removeInFolder);
		new WorkspaceItemPlacer(launcher).placeItems(
				removeInFolder, folderInfo.getPositionAccessor().getScreen());
		contentAdapter.notifyDataSetChanged();
		getFolderIcon().invalidate();
		updateLayoutParams();
		return delays;
	}

	private void removeWidgetItem(Serializable widgetComponent) {
		// Looks up a widget of this type; when one exists it joins the folder and is saved with
		// the folder as container.
		LauncherWidgetItem widgetItem = launcher.widgetManager
				.findWidgetByType(widgetComponent);
		if (widgetItem != null) {
			folderInfo.addItem(widgetItem.getDbAccessor());
			FavoritesDb.addOrUpdateItem(launcher, widgetItem,
					folderInfo.getFolderId());
		}
	}

	private void removeItemsById(Long id, Set<Integer> screens) {
		LauncherModel model = ((LauncherApplication) launcher
				.getApplication()).getLauncherModel();
		// Every model shortcut with this id is added; with the contextual model enabled, an item
		// with container -100 records its screen and any negative container frees its workspace
		// cell first.
		for (ItemInfo itemInfo : ShortcutLoader.filterShortcutItems(model)) {
			if (itemInfo.id != id.longValue())
				continue;
			if (LauncherPreferences.isContextualModelEnabled(getContext())) {
				if (itemInfo.container == -100L)
					screens.add(itemInfo.screen);
				if (itemInfo.container < 0L) {
					workspace.clearCell(itemInfo.screen,
							itemInfo.cellX, itemInfo.cellY);
				}
			}
			folderInfo.addItem(itemInfo.getDbAccessor());
			FavoritesDb.addOrUpdateItem(launcher, itemInfo,
					folderInfo.getFolderId());
		}
	}

	private void removeByIntent(Intent intent, Set<Integer> screens) {
		LauncherModel model = ((LauncherApplication) launcher
				.getApplication()).getLauncherModel();
		// Searches workspace items, then shortcuts, then all apps; container -100 records the
		// screen for rearranging and any negative container clears the workspace cell before the
		// item joins this folder and is saved.
		ItemInfo itemInfo = model.findWorkspaceItem(intent);
		if (itemInfo == null) {
			itemInfo = model.findShortcutByIntent(intent);
		}
		if (itemInfo == null) {
			// Look for application
			itemInfo = model.findAllAppsItem(intent);
		}
		if (itemInfo.container == -100L) {
			screens.add(itemInfo.screen);
		}
		if (itemInfo.container < 0L) {
			workspace.clearCell(itemInfo.screen, itemInfo.cellX,
					itemInfo.cellY);
		}
		folderInfo.addItem(itemInfo.getDbAccessor());
		FavoritesDb.addOrUpdateItem(launcher, itemInfo, folderInfo.getFolderId());
	}

	@Override
	public boolean isDragInProgress() {
		return true;
	}

	@Override
	public void onDragOver(DragItemInfo itemInfo, int x, int y, PointF p) {

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (redrawPending) {
			contentGrid.invalidate();
			invalidate();
		}
		super.dispatchDraw(canvas);
	}

	public boolean isModeLocked() {
		return ViewMode.isModeFour(mode);
	}

	public Launcher getLauncher() {
		return launcher;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Interception is decided by the superclass alone; in edit mode the event also feeds a
		// lazily created long-press detector, which is cancelled once the parent takes over the
		// gesture.
		boolean result = super.onInterceptTouchEvent(event);
		if (isInEditMode()) {
			if (result) {
				if (touchDetector != null) {
					touchDetector.cancel();
				}
			} else {
				// Intercept the touch events for edit mode.
				if (touchDetector == null) {
					touchDetector = new ChildLongPressDetector(getContext(),
							new FolderViewLocator(this));
				}
				touchDetector.handleTouch(event);
			}
		}

		return result;
	}

	@Override
	public void onCountChanged(IconChangeEvent event, int count) {
		// change the child view
		for (int i = contentGrid.getChildCount() - 1; i >= 0; i--) {
			View child = contentGrid.getChildAt(i);
			if (child instanceof Shortcut && !(child.getTag() instanceof AddAppsFolderItem)) {
				if (NotificationCounter.matchesIntent(
						event,
						((ItemData) child.getTag()).getDbAccessor()
								.getIntent(), IconLabelCache.getInstance(getContext()))) {
					onCountChangedWithView(event, count, child);
				}
			}
		}
	}

	@Override
	public void onCountChangedWithView(IconChangeEvent event, int count, View view) {
		if (event != null) {
			// The update is posted to dropHandler with what 0, the count in arg1 and the view as
			// obj; a null event is ignored.
			dropHandler.obtainMessage(0, count, 0, view).sendToTarget();
		}
	}

	public NotificationCounter getDesktopModel() {
		return launcher.getNotificationCounter();
	}

	// 长按事件的监听器
	public View.OnLongClickListener longClickListener = new FolderLongClickListener(
			this);

	// 滚动事件监听，对应拖拽文件夹滑倒顶部或者底部中的滚动处理
	private final android.os.Handler scrollHandler = new FolderScrollHandler(
			this);

	/**
	 * These helpers are created during construction, before initFolder and bindInfo, so the folder
	 * they receive has no launcher or folder info yet.
	 */
	public ReorderController dragHelper = new FolderDragController(
			this);

	/**
	 * The mode values are passed to setMode; the MSG values are the what codes of the scroll
	 * handler's messages.
	 */
	private static final int MODE_EDIT = 1;
	private static final int MODE_NORMAL = 0;
	public static final int MSG_FOLDER_SCROLL_DOWN = 1;
	public static final int MSG_FOLDER_SCROLL_UP = 0;

	private final Handler dropHandler = new FolderMessageHandler(
			this);
}
