/*
 * Shows a full-screen, non-interactive mock of the home screen with a chosen wallpaper behind it,
 * and closes on the first touch. onCreate finds the workspace, dockbar and indicator, computes
 * screen count and default screen from preferences, then starts a background PreviewLoadTask and
 * crops the wallpaper on the UI thread. The task and the handler reach the activity through the
 * static accessors at the bottom, which return the live lists and fields, and feed items back
 * through the static bindItems and bindHotseat. The item lists are shared by reference with those
 * classes, so whatever they add here is what gets bound.
 */
package com.qihoo360.ilauncher.theme;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.theme.previewscreen.PreviewDockbar;
import com.qihoo360.ilauncher.ui.components.ScreenIndicator;
import com.qihoo360.ilauncher.ui.view.HighQualitityImageView;
import com.qihoo360.ilauncher.widget.WidgetView;
import com.qihoo360.launcher.baseactivity.ActivityBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LauncherAppWidgetInfo;
import unnamed.BitmapUtils;
import unnamed.ConfigurationUtils;
import unnamed.LauncherUtils;
import unnamed.DisplayUtils;
import unnamed.DrawUtils;
import unnamed.FolderInfo;
import unnamed.IconLabelCache;
import unnamed.ItemData;
import unnamed.ItemInfo;
import unnamed.LauncherWidgetHost;
import unnamed.LauncherWidgetItem;
import unnamed.PluginWidget;
import unnamed.ScreenUtils;
import unnamed.WallpaperDataLoader;
import unnamed.WallpaperHandler;
import unnamed.PreviewLoadTask;
import unnamed.WallpaperReader;
import unnamed.WidgetFactory;
import unnamed.WidgetRegistry;
import unnamed.WidgetSource;

public class WallpaperOnlinePreview extends ActivityBase {

    /**
     * Cropped one-screen slice of the wallpaper. It is set as the workspace background and
     * recycled in onDestroy.
     */
    private Bitmap wallpaperBitmap = null;

    private ArrayList shortcutInfos = new ArrayList();

    private ArrayList widgetInfos = new ArrayList();

    private ArrayList widgetViews = new ArrayList();

    private ArrayList appWidgetInfos = new ArrayList();

    private ArrayList folderInfos = new ArrayList();

    private ArrayList hotseatInfos = new ArrayList();

    /**
     * Number of extra screens placed before the regular ones. It is added to both screenCount and
     * defaultScreen in initScreens.
     */
    private int screenOffset;

    /**
     * Index of the screen whose slice of the wallpaper is shown, with screenOffset already added.
     */
    private int defaultScreen;

    /**
     * Total number of screens including screenOffset. fitWallpaper uses it to map defaultScreen to
     * a horizontal position in the wallpaper.
     */
    private int  screenCount;

    private CellLayout workspace;

    private ScreenIndicator screenIndicator;

    private PreviewDockbar dockbar;

    /**
     * Not used in this class. It is only exposed through getIconCache for other code to fill or
     * read.
     */
    private HashMap iconCache = new HashMap();

    private final Handler handler = new WallpaperHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.theme_wallpaper_preview_screen);

        workspace = (CellLayout) this.findViewById(R.id.wallpaper_online_workspace);
        dockbar = (PreviewDockbar) this.findViewById(R.id.home_dockbar);
        screenIndicator = (ScreenIndicator) this.findViewById(R.id.indicator_home);

        // initScreens must run before loadWallpaper, because the indicator setup and the wallpaper
        // crop both use screenCount and defaultScreen.
        initScreens();
        loadWallpaper();
    }

    /**
     * Reads the default screen and screen count from default shared preferences, using separate
     * keys and defaults in simple mode. Simple mode defaults to screen 0 of 2, otherwise screen 2
     * of 5. The range check runs against the stored count before the offset is added. For example,
     * with offset 1, a stored default of 2 and a count of 5, the result is screenCount 6 and
     * defaultScreen 3. A stored default of 7 with a count of 5 falls back to 0 and then becomes 1.
     */
    private void initScreens() {
        screenOffset = ScreenUtils.getScreenOffset(this);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (ScreenUtils.isSimpleMode(this)) {
            defaultScreen = prefs.getInt("DEFAULT_SCREEN_I", 0);
        } else {
            defaultScreen = prefs.getInt("DEFAULT_SCREEN", 2);
        }

        if (ScreenUtils.isSimpleMode(this)) {
            screenCount = prefs.getInt("SCREEN_NUMBER_I", 2);
        } else {
            screenCount = prefs.getInt("SCREEN_NUMBER", 5);
        }

        if (defaultScreen < 0 || defaultScreen >= screenCount) {
            defaultScreen = 0;
        }

        screenCount += screenOffset;
        defaultScreen += screenOffset;
    }

    private void loadWallpaper() {
        LauncherApplication app = (LauncherApplication) getApplicationContext();
        IconLabelCache themeConfig = IconLabelCache.getInstance(app);

        WallpaperDataLoader dataLoader = new WallpaperDataLoader(app,
                themeConfig, null);

        // Item loading runs off the UI thread. Its results come back through the static accessors
        // and bind methods, so the views are bound after onCreate has returned.
        Thread thread = new Thread(new PreviewLoadTask(this, dataLoader));
        thread.start();

        Drawable dockbarBg = loadDrawable("workspace_dockbar_bg",
                R.drawable.default_workspace_dockbar_bg);
        dockbar.setBackgroundDrawable(dockbarBg);

        // Clearing every child's click listener afterwards keeps the indicator display-only.
        screenIndicator.setup(1, screenOffset,
                screenCount, defaultScreen, null);
        final int childCount = screenIndicator.getChildCount();
        for (int i = 0; i < childCount; i++) {
            screenIndicator.getChildAt(i).setOnClickListener(null);
        }

        Intent intent = getIntent();
        String packageName = intent.getStringExtra("wallpaper_package");
        WallpaperReader reader = new WallpaperReader(this, packageName, false);
        // A first OutOfMemoryError triggers LauncherUtils.runGc and one retry. A second failure is
        // swallowed and leaves original null. fitWallpaper then returns null and the workspace
        // keeps its layout background.
        if (reader.isValid()) {
            Bitmap original = null;
            try {
                original = reader.loadBitmap();
            } catch (OutOfMemoryError e) {
                LauncherUtils.runGc();
                try {
                    original = reader.loadBitmap();
                } catch (OutOfMemoryError e2) {}
            }
            wallpaperBitmap = fitWallpaper(original);
            if (wallpaperBitmap != null) {
                Drawable wallpaper =
                        new BitmapDrawable(getResources(), wallpaperBitmap);
                workspace.setBackgroundDrawable(wallpaper);
            }
        }
    }

    /**
     * Called with lists produced by the load task. deskInfos is only scanned for widget items.
     * Framework app widgets are hosted through a new LauncherWidgetHost per item and placed.
     * Launcher widgets are created and placed. Shortcut entries become either shortcut or folder
     * views depending on their runtime class, and entries of any other class are skipped.
     */
    private void bindItems(ArrayList appWidgetInfos, ArrayList widgetInfos,
            ArrayList shortcutInfos, ArrayList deskInfos) {
        int i;
        for (i = 0; i < deskInfos.size(); i++) {
            final ItemData itemInfo = (ItemData) deskInfos.get(i);
            // Widget views of these items are only created, not placed
            if (itemInfo instanceof LauncherWidgetItem) {
                createWidgetView(
                        ((LauncherWidgetItem) itemInfo).providerInfo, (LauncherWidgetItem) itemInfo);
            }
        }

        for (i = 0; i < appWidgetInfos.size(); i++) {
            final LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) appWidgetInfos
                    .get(i);

            final AppWidgetManager widgetManager = AppWidgetManager
                    .getInstance(this);
            final AppWidgetProviderInfo pInfo = widgetManager
                    .getAppWidgetInfo(appWidgetInfo.getAppWidgetId());
            // pInfo may be null if the system no longer knows the id. What createView does with
            // that is decided inside LauncherWidgetHost.
            LauncherWidgetHost factory = new LauncherWidgetHost(this,
                    1024);
            appWidgetInfo.hostView = factory.createView(this,
                    appWidgetInfo.getAppWidgetId(), pInfo);

            placeView(appWidgetInfo.hostView, appWidgetInfo);
        }

        for (i = 0; i < widgetInfos.size(); i++) {
            final LauncherWidgetItem widget = (LauncherWidgetItem) widgetInfos.get(i);
            final WidgetView view = createWidgetView(widget.providerInfo, widget);
            placeView(view, widget);
        }

        for (i = 0; i < shortcutInfos.size(); i++) {
            final ItemData item = (ItemData) shortcutInfos.get(i);
            if (item instanceof ItemInfo) {
                final View shortcut = createShortcut(R.layout.shortcut,
                        workspace, (ItemInfo) item);
                placeView(shortcut, (ItemInfo) item);
            } else if (item instanceof FolderInfo) {
                final View shortcut = createFolderIcon(workspace,
                        (FolderInfo) item);
                placeView(shortcut, (FolderInfo) item);
            }
        }
    }

    /**
     * Positions a view in the workspace grid at the item's cell and span. A null view is ignored,
     * which covers widgets that createWidgetView could not build. Existing CellLayout params are
     * reused and overwritten in place, so other settings on them are kept. New params are built
     * only when the view has none.
     */
    private void placeView(View widget, ItemData item) {
        if (widget != null) {
            CellLayout.LayoutParams lp, params;
            lp = (CellLayout.LayoutParams) widget.getLayoutParams();
            if (lp == null) {
                params = new CellLayout.LayoutParams(item.cellX, item.cellY,
                        item.spanX, item.spanY);
            } else {
                params = lp;

                params.cellX = item.cellX;
                params.cellY = item.cellY;
                params.spanX = item.spanX;
                params.spanY = item.spanY;
            }

            workspace.addChildView(widget, -1, params, true);
        }
    }

    /**
     * Clears the dockbar, then fills the slot chosen by each item's cellX. Slots that
     * getHotSeatView does not return are skipped. Types 0 and 1 are bound as ItemInfo, 2 as a
     * folder, and 5 as a widget. Any other type is ignored.
     */
    private void bindHotseat(ArrayList deskInfos) {
        dockbar.clearAllHotSeats();
        HighQualitityImageView iconView;
        for (Object deskInfo : deskInfos) {
            ItemData item = (ItemData) deskInfo;
            iconView = dockbar.getHotSeatView(item.cellX);
            if (iconView != null) {
                switch (item.getItemType()) {
                    case 0:
                    case 1:
                        dockbar.setHotSeat(iconView, (ItemInfo) item);
                        break;

                    case 2:
                        FolderInfo info = (FolderInfo) item;
                        // The returned view is not used here. createFolderIcon also stores the
                        // icon on the FolderInfo through setFolderIcon, and the dockbar receives
                        // the info.
                        createFolderIcon(dockbar, info);
                        dockbar.setHotSeat(iconView, info);
                        break;

                    case 5:
                        LauncherWidgetItem wtag = (LauncherWidgetItem) item;
                        View view = createWidgetView(wtag.providerInfo, wtag);
                        // Widget items go into the slot only if a view could be created for them.
                        if (view != null) {
                            dockbar.setHotSeat(iconView, wtag);
                        }
                        break;
                }
            }
        }
        dockbar.hideEmptyHotSeats();
    }

    /**
     * widgetId selects the lookup. An Integer goes to WidgetRegistry and a String to WidgetFactory
     * by package. Any exception from the package lookup returns null. When no source is found, an
     * Integer id gives null, while a String id falls back to PluginWidget.createViewFromIntent
     * using initView.intent. An id of another type leaves both widget and view null. On success
     * the view's span is written back into initView, so placeView later sees the widget's own size
     * rather than the stored one.
     */
    private WidgetView createWidgetView(Serializable widgetId,
            LauncherWidgetItem initView) {
        WidgetSource widget = null;
        WidgetView view = null;
        if (widgetId instanceof Integer) {
            int id = (Integer) widgetId;
            widget = WidgetRegistry.getWidget(this, id, null);
        } else if (widgetId instanceof String) {
            try {
                widget = WidgetFactory.getWidgetForPackage(this,
                        (String) widgetId);
            } catch (Exception e) {
                return view;
            }
        }

        if (widget == null) {
            if (widgetId instanceof Integer) {
                return view;
            } else if (widgetId instanceof String) {
                view = PluginWidget.createViewFromIntent(this,
                        initView.intent);
            }
        } else {
            view = widget.createView(this);
        }

        if (view == null) {
            return view;
        }
        initView.spanX = view.getSpanX();
        initView.spanY = view.getSpanY();
        initView.widgetView = view;
        view.setDrawingCacheEnabled(true);
        view.init(initView);

        try {
            // Exceptions thrown by onRemoved are ignored, so the view is still returned.
            view.onRemoved(true);
        } catch (Exception e) {}

        return view;
    }

    /**
     * The parent is passed to inflate only for layout params and is not attached to it. Every
     * folder gets the same themed icon from IconLabelCache, whatever its contents.
     */
    private UserFolderIcon createFolderIcon(ViewGroup mDockBar,
            FolderInfo info) {
        LayoutInflater mInflater = LayoutInflater
                .from(this);
        UserFolderIcon folder = (UserFolderIcon) mInflater.inflate(
                R.layout.user_folder_icon,
                mDockBar, false);
        folder.setInfo(info);

        IconLabelCache config = IconLabelCache.getInstance(this);
        Bitmap icon =  config.getThemedIcon();
        folder.setIcon(icon);
        folder.setText(info.getTitleText());
        folder.setTag(info);

        info.setFolderIcon(folder);

        return folder;
    }

    private View createShortcut(int layoutResId, ViewGroup group,
            ItemInfo itemInfo) {
        Shortcut favorite = (Shortcut) this.getLayoutInflater().inflate(
                layoutResId, group, false);
        favorite.setTag(itemInfo);
        // The icon is looked up through the item's intent accessor against the shared
        // IconLabelCache.
        favorite.setIcon(itemInfo.getIntentAccessor().findItem(IconLabelCache.getInstance(this)));
        favorite.setText(itemInfo.title);
        return favorite;
    }

    /**
     * With a null themeItem the bundled resource is used directly. Otherwise the theme drawable is
     * looked up by name, with the bundled resource as fallback, and an OutOfMemoryError there
     * leaves the result null. In landscape a BitmapDrawable result is dropped and null is
     * returned, so the dockbar gets no background.
     */
    private Drawable loadDrawable(String themeItem, int drawableId) {
        final boolean isPortrait = LauncherUtils.isPortrait(this);
        Drawable drawable = null;
        if (themeItem == null) {
            drawable = getResources().getDrawable(drawableId);
        } else {
            drawable = DrawUtils.getDrawableByName(this, themeItem, false);
            if (drawable == null) {
                try {
                    drawable = getResources().getDrawable(drawableId);
                } catch (OutOfMemoryError e) {}
            }
            if (!isPortrait && (drawable instanceof BitmapDrawable)) {
                return null;
            }
        }
        return drawable;
    }

    /**
     * Maps maxValue, a position within a total width of screenWidth, to the same fraction of
     * wallpaperWidth, clamped to 0..wallpaperWidth. Here screenWidth is the width of all screens
     * together and wallpaperWidth is the scaled width minus one screen. That way the crop starting
     * at the result always fits inside the bitmap.
     */
    private int clampScreen(int maxValue, int screenWidth, int wallpaperWidth) {
        int x = (int) FloatMath.floor((maxValue * 1f) / screenWidth
                * wallpaperWidth);
        if (x < 0) {
            x = 0;
        } else if (x > wallpaperWidth) {
            x = wallpaperWidth;
        }
        return x;
    }

    /**
     * Scales the image, then cuts out one screen-wide, full-height slice whose position follows
     * the default screen's centre. With a 480-pixel screen, 5 screens, defaultScreen 2 and a
     * 960-pixel scaled width: maxValue is 2*480+240=1200, the total is 2400 and wallpaperWidth is
     * 480, so x=floor(1200/2400*480)=240. The crop covers pixels 240 to 719. The scaled bitmap is
     * recycled only when cropping returned a different bitmap.
     */
    private Bitmap fitWallpaper(Bitmap original) {
        Bitmap wallpaper = null;
        if (original == null) {
            return wallpaper;
        }

        final int screenWidth = DisplayUtils.getScreenWidth(this);
        Bitmap scaled = scaleWallpaper(original);

        final int screens = screenCount * screenWidth;
        final int wallpaperWidth = scaled.getWidth() - screenWidth;
        final int x = clampScreen(defaultScreen * screenWidth + screenWidth
                / 2, screens, wallpaperWidth);
        final int y = 0;
        final int width = screenWidth;
        final int height = scaled.getHeight();

        wallpaper = BitmapUtils.cropBitmap(scaled, x, y, width, height);
        if (wallpaper != null && wallpaper != scaled) {
            BitmapUtils.recycleBitmap(scaled);
        }

        return wallpaper;
    }

    /**
     * In portrait, a wallpaper whose height differs from the screen height is redrawn to twice the
     * screen width by the screen height. The landscape branch compares against and uses the
     * swapped dimensions. Both branches also convert an ARGB_8888 result to RGB_565. For example,
     * on a 480x800 portrait screen, a 1200x1000 image becomes 960x800. The original is recycled
     * whenever a different bitmap is returned, so callers must not use it afterwards.
     */
    private Bitmap scaleWallpaper(Bitmap original) {
        Bitmap scaled;
        int height = DisplayUtils.getScreenHeight(this);
        int width = DisplayUtils.getScreenWidth(this);
        if (width < height) {
            if (original.getHeight() != height) {
                scaled = BitmapUtils.redrawBitmap(original, width * 2, height,
                        Bitmap.Config.RGB_565);
            } else {
                scaled = original;
            }
            if (scaled.getConfig() == Bitmap.Config.ARGB_8888) {
                scaled = BitmapUtils.redrawBitmap(scaled, scaled.getWidth(),
                        scaled.getHeight(), Bitmap.Config.RGB_565);
            }
        } else {
            if (original.getHeight() != width) {
                scaled = BitmapUtils.redrawBitmap(original, height * 2, width,
                        Bitmap.Config.RGB_565);
            } else {
                scaled = original;
            }
            if (scaled.getConfig() == Bitmap.Config.ARGB_8888) {
                scaled = BitmapUtils.redrawBitmap(scaled, scaled.getWidth(),
                        scaled.getHeight(), Bitmap.Config.RGB_565);
            }
        }

        if (scaled != null && scaled != original) {
            BitmapUtils.recycleBitmap(original);
        }

        return scaled;
    }

    @Override
    protected void onDestroy() {
        BitmapUtils.recycleBitmap(wallpaperBitmap);
        // Hot seats are hidden before the base class tears the activity down.
        dockbar.hideAllHotSeats();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down closes the preview, but the event is still passed on to the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The accessors below return the activity's own fields, not copies. Changes callers make to
     * the lists are seen directly by this activity.
     */
    public static ArrayList getWidgetViews(WallpaperOnlinePreview instance) {
        return instance.widgetViews;
    }

    public static void bindHotseat(WallpaperOnlinePreview instance,
            ArrayList deskInfos) {
        instance.bindHotseat(deskInfos);
    }

    public static void bindItems(WallpaperOnlinePreview instance,
            ArrayList appWidgetInfos, ArrayList widgetInfos,
            ArrayList shortcutInfos, ArrayList deskInfos) {
        instance.bindItems(appWidgetInfos, widgetInfos, shortcutInfos,
                deskInfos);
    }

    public static ArrayList getWidgetInfos(WallpaperOnlinePreview instance) {
        return instance.widgetInfos;
    }

    public static ArrayList getShortcutInfos(WallpaperOnlinePreview instance) {
        return instance.shortcutInfos;
    }

    public static ArrayList getHotseatInfos(WallpaperOnlinePreview instance) {
        return instance.hotseatInfos;
    }

    public static ArrayList getAppWidgetInfos(WallpaperOnlinePreview instance) {
        return instance.appWidgetInfos;
    }

    /**
     * The returned value already includes screenOffset.
     */
    public static int getDefaultScreen(WallpaperOnlinePreview instance) {
        return instance.defaultScreen;
    }

    public static ArrayList getFolderInfos(WallpaperOnlinePreview instance) {
        return instance.folderInfos;
    }

    public static HashMap getIconCache(WallpaperOnlinePreview instance) {
        return instance.iconCache;
    }

    public static Handler getHandler(WallpaperOnlinePreview instance) {
        return instance.handler;
    }
}
