/*
 * Shows one wallpaper at a time, full screen, from a local or online list, and pages between
 * neighbors through a ScrollHandler that holds left, center and right image views. The drag
 * methods move the pager and choose a target page, and when its scroll ends the pager posts to
 * scrollHandler. scrollPageBy then moves the neighbor's bitmap to the center, recenters the pager
 * and calls showWallpaper, which loads the new item and its neighbors. currentIndex and the shared
 * wallpapers list drive all of this. The bars hide themselves after two seconds, and the set
 * button applies, copies or downloads the image.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import unnamed.AnimRes;
import unnamed.AppManager;
import unnamed.AutoHideRunnable;
import unnamed.ColorRes;
import unnamed.ConnectivityReceiver;
import unnamed.CopyLocalWallpaperCallback;
import unnamed.CopyRemoteWallpaperCallback;
import unnamed.CopyWallpaperTask;
import unnamed.DrawableRes;
import unnamed.GestureListener;
import unnamed.IdRes;
import unnamed.ImageTouchListener;
import unnamed.IoUtils;
import unnamed.LayoutRes;
import unnamed.LoadImageTask;
import unnamed.LocalImageLoadCallback;
import unnamed.LocalWallpaperItem;
import unnamed.LocalWallpaperManager;
import unnamed.MessageHandler;
import unnamed.NextThumbLoadedCallback;
import unnamed.NextWallpaperLoadedCallback;
import unnamed.OnlineWallpaperManager;
import unnamed.PanelBottomInListener;
import unnamed.PanelBottomOutListener;
import unnamed.PanelLeftInListener;
import unnamed.PanelLeftOutListener;
import unnamed.PanelRightInListener;
import unnamed.PanelRightOutListener;
import unnamed.PanelTopInListener;
import unnamed.PanelTopOutListener;
import unnamed.PrevThumbLoadedCallback;
import unnamed.PrevWallpaperLoadedCallback;
import unnamed.PreviewLoadedCallback;
import unnamed.RemoteImageLoadCallback;
import unnamed.RotatedBitmapDrawable;
import unnamed.SaveWallpaperThread;
import unnamed.ScrollEventHandler;
import unnamed.SetWallpaperCallback;
import unnamed.SetWallpaperTask;
import unnamed.StatsReporter;
import unnamed.StringRes;
import unnamed.ThumbnailLoadedCallback;
import unnamed.WallpaperChangedReceiver;
import unnamed.WallpaperContract;
import unnamed.WallpaperItem;
import unnamed.WallpaperLoadedCallback;
import unnamed.WallpaperObserver;

public class WallpaperViewDetailImageActivity extends Activity implements View.OnClickListener {

    /**
     * While true, every touch is consumed before any view sees it. It starts true, onStart clears
     * it, and showChromeInternal does nothing while it is set.
     */
    public boolean dispatchBlocked = true;
    private boolean chromeVisible = true;
    /**
     * Index of the center page in wallpapers. onStart clamps it to the last item if the list has
     * shrunk.
     */
    public int currentIndex = 0;
    private OnlineWallpaperManager onlineWallpaperManager;
    private LocalWallpaperManager localWallpaperManager;
    /**
     * List taken from the local or online manager singleton. Items are WallpaperItem, and
     * LocalWallpaperItem when isLocal is true.
     */
    public ArrayList wallpapers;
    private LoadImageTask loadImageTask;
    /**
     * Row id and wallpaper id of the provider row marked is_current. updateSetButton compares
     * items against these to show "already set".
     */
    private long currentWallpaperRowId = 0;
    String currentWallpaperId;
    private ContentObserver wallpaperObserver = new WallpaperObserver(this, new Handler());
    private int sourceId = 0;
    private Handler autoHideHandler = new Handler();
    private final Runnable autoHideRunnable = new AutoHideRunnable(this);
    private ImageViewTouch centerImage;
    private ImageViewTouch leftImage;
    private ImageViewTouch rightImage;
    private ScrollHandler pager;
    private Handler onlineHandler;
    private int downX;
    private int downY;
    private int deltaX;
    private int deltaY;
    private int lastAction;
    /**
     * Last pointer position seen by onDragMoveInternal. Each move measures its step from here.
     */
    private int startX;
    private int startY;
    private int initialX;
    private int initialY;
    private boolean tracking;
    private boolean dragging;
    private long downTime;
    /**
     * Sum of the velocity values passed to the move and end handlers. It is used as the divisor
     * for the fling speed.
     */
    private float totalDx;
    /**
     * Net horizontal finger travel in pixels since the drag began. Positive means the finger moved
     * right, toward the previous page.
     */
    private int accumulatedDx;
    /**
     * True while the drag pulls past the first or last item. That drag moves at half speed, and
     * its snap goes back to the center.
     */
    private boolean atEdge;
    public GestureDetector gestureDetector;
    private ViewGroup topBar;
    private ViewGroup bottomBar;
    private TextView titleText;
    private ImageView backButton;
    private Button previewButton;
    private Button setButton;
    private View leftArrow;
    private View rightArrow;
    private boolean isLocal = false;
    private View previewPanel;
    private Animation topPanelInAnim;
    private Animation topPanelOutAnim;
    private Animation bottomPanelInAnim;
    private Animation bottomPanelOutAnim;
    private Animation leftPanelInAnim;
    private Animation leftPanelOutAnim;
    private Animation rightPanelInAnim;
    private Animation rightPanelOutAnim;
    private Animation previewInAnim;
    private Animation previewOutAnim;
    private boolean imageLoading;
    private BroadcastReceiver connectivityReceiver;
    private SaveWallpaperThread downloadTask;
    private String networkType;
    private boolean previewBusy;
    private boolean setWallpaperBusy;
    private SetWallpaperTask setWallpaperTask;
    private boolean applying = false;
    private boolean stopped = false;
    private BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver(this);
    private Handler messageHandler = new MessageHandler(this);

    /**
     * Receives the pager's messages: what 1 with the "offset" page change, and what 2 when a
     * scroll has finished.
     */
    public Handler scrollHandler = new ScrollEventHandler(this);

    private void cancelSetWallpaperTaskInternal() {
        // Only a live task is cancelled and dropped. A task that was already cancelled keeps its
        // reference until the next one replaces it.
        if (setWallpaperTask != null && !setWallpaperTask.isCancelled()) {
            setWallpaperTask.cancel(true);
            setWallpaperTask = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true marks the event as handled, so a blocked activity ignores touches
        // entirely.
        return dispatchBlocked ? true : super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Position in the shared list chosen by the caller. With no extra, the default is -1.
        currentIndex = intent.getIntExtra("index", -1);
        isLocal = intent.getBooleanExtra("isLocal", false);
        if (isLocal) {
            localWallpaperManager = LocalWallpaperManager.getInstance();
            wallpapers = localWallpaperManager.getWallpapers();
        } else {
            onlineWallpaperManager = OnlineWallpaperManager.getInstance();
            wallpapers = onlineWallpaperManager.getWallpapers();
            onlineHandler = onlineWallpaperManager.getHandler();
            networkType = AppManager.getNetworkType(this);
        }
        // Registered here and released in onDestroy, so the observer spans the whole activity
        // lifetime, unlike the two broadcast receivers.
        getContentResolver().registerContentObserver(WallpaperContract.CONTENT_URI, true, wallpaperObserver);
        // connectivityReceiver is non-null after this call, so the first onStart skips its own
        // registration. Only a restart after onStop registers again.
        registerConnectivityReceiver();
        // Must run before the buttons are set up, because updateSetButton compares the current
        // item against the ids it stores.
        queryCurrentWallpaperIdInternal();

        setContentView(LayoutRes.wallpaper_view_image);
        centerImage = (ImageViewTouch) findViewById(IdRes.image);
        leftImage = (ImageViewTouch) findViewById(IdRes.image_left);
        rightImage = (ImageViewTouch) findViewById(IdRes.image_right);
        pager = (ScrollHandler) findViewById(IdRes.scroller);
        pager.setScrollListener(scrollHandler);
        topBar = (ViewGroup) findViewById(IdRes.topview);
        titleText = (TextView) findViewById(IdRes.wallpaperTitle);
        backButton = ((ImageView) findViewById(IdRes.back));
        backButton.setOnClickListener(this);
        bottomBar = (ViewGroup) findViewById(IdRes.bottomview);
        previewButton = ((Button) findViewById(IdRes.button_preview));
        previewButton.setOnClickListener(this);
        setButton = ((Button) findViewById(IdRes.button_setwallpaper));
        setButton.setOnClickListener(this);
        // Online on WIFI, preview and set start disabled, and onStart then fetches the original.
        // Local items get the set button enabled unless the item is already the wallpaper. Online
        // items on other networks keep the buttons as inflated.
        if (!isLocal && "WIFI".equals(networkType)) {
            setPreviewButtonEnabled(false);
            updateSetButton(false);
        } else if (isLocal) {
            updateSetButton(true);
        }
        leftArrow = findViewById(IdRes.leftview);
        rightArrow = findViewById(IdRes.rightview);
        previewPanel = findViewById(IdRes.preview_model);
        previewPanel.setOnClickListener(this);
        Bitmap wallpaperSnapshot = null;
        FileInputStream snapshotStream = null;
        // The main screen snapshot is read from the app's private files. If the file is missing or
        // cannot be decoded, the bitmap stays null and the default preview drawable is used.
        try {
            snapshotStream = openFileInput("mainScreenSnapshot");
            wallpaperSnapshot = BitmapFactory.decodeStream(snapshotStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(snapshotStream);
        }
        if (wallpaperSnapshot == null) {
            previewPanel.setBackgroundResource(DrawableRes.preview_model);
        } else {
            previewPanel.setBackgroundDrawable(new BitmapDrawable(wallpaperSnapshot));
        }
        // A single item has no neighbors, so both arrows hide. Otherwise only the arrow at an end
        // of the list hides.
        if (wallpapers.size() == 1) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else if (currentIndex == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        } else if (currentIndex == wallpapers.size() - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
        }
        // Starts the two second timer that hides the bars after the activity opens.
        scheduleAutoHideInternal();
        createAnimations();
        setupTouch(findViewById(IdRes.rootLayout));
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchBlocked = false;
        stopped = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperChangedReceiver, filter);
        // The connectivity receiver is released in onStop, so register it again after a restart
        if (connectivityReceiver == null) {
            registerConnectivityReceiver();
        }
        // The shared list may have changed while the activity was stopped. An empty list finishes
        // the activity, and an index past the end moves to the last item. For example, with 5
        // items index 7 becomes 4.
        int wallpaperCount = wallpapers.size();
        if (wallpaperCount == 0) {
            finish();
        } else {
            if (wallpaperCount <= currentIndex) {
                wallpaperCount--;
                currentIndex = wallpaperCount;
            }
            showWallpaper(currentIndex, chromeVisible);
            if (!isLocal) {
                // On WIFI a missing original is downloaded. On other networks only an original or
                // thumbnail already on disk is loaded.
                if ("WIFI".equals(networkType)) {
                    loadWallpaperAt(currentIndex, null, true);
                } else {
                    loadWallpaperAt(currentIndex, null, false);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        if (wallpaperChangedReceiver != null) {
            unregisterReceiver(wallpaperChangedReceiver);
        }
        // Clears the thread's running flag and interrupts it, so a download does not continue
        // while the activity is not visible.
        if (downloadTask != null) {
            SaveWallpaperThread.setRunningFlag(downloadTask, false);
            downloadTask.interrupt();
        }
        if (loadImageTask != null) {
            loadImageTask.cancel(true);
        }
        // This also nulls the field, which is how onStart knows it must register again.
        unregisterConnectivityReceiver();
    }

    @Override
    public void onBackPressed() {
        // 0 is VISIBLE and 8 is GONE. Back first closes an open preview panel and restores the
        // bars, and only otherwise leaves the activity.
        if (previewPanel.getVisibility() == 0) {
            previewPanel.startAnimation(previewOutAnim);
            previewPanel.setVisibility(8);
            showChromeInternal();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(wallpaperObserver);
    }

    /**
     * Each bar and arrow animation gets a listener. The preview panel reuses the right-panel
     * animation resources, but its two animations have no listener.
     */
    private void createAnimations() {
        topPanelInAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_top_in);
        topPanelInAnim.setAnimationListener(new PanelTopInListener(this));
        topPanelOutAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_top_out);
        topPanelOutAnim.setAnimationListener(new PanelTopOutListener(this));
        bottomPanelInAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_bottom_in);
        bottomPanelInAnim.setAnimationListener(new PanelBottomInListener(this));
        bottomPanelOutAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_bottom_out);
        bottomPanelOutAnim.setAnimationListener(new PanelBottomOutListener(this));
        leftPanelInAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_left_in);
        leftPanelInAnim.setAnimationListener(new PanelLeftInListener(this));
        leftPanelOutAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_left_out);
        leftPanelOutAnim.setAnimationListener(new PanelLeftOutListener(this));
        rightPanelInAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_right_in);
        rightPanelInAnim.setAnimationListener(new PanelRightInListener(this));
        rightPanelOutAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_right_out);
        rightPanelOutAnim.setAnimationListener(new PanelRightOutListener(this));
        previewInAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_right_in);
        previewOutAnim = AnimationUtils.loadAnimation(this, AnimRes.panel_right_out);
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.setPriority(1000);
        // A new receiver is created on each registration, and the field keeps it so that
        // unregisterConnectivityReceiver can release the same instance.
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, filter);
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * Returns null if context or the ConnectivityManager is missing. Otherwise it returns the
     * active network, which is null when no network is connected.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo retrieve;
        if (context == null) {
            retrieve = null;
        } else {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
            if (cm == null) {
                retrieve = null;
            } else {
                retrieve = cm.getActiveNetworkInfo();
            }
        }
        return retrieve;
    }

    private void showLoadingView() {
        // Shows the loading overlay with a spinning image and resets the progress text to 0%.
        // hideLoadingView stops the spin and removes the overlay with GONE.
        Animation rotate = AnimationUtils.loadAnimation(this, AnimRes.rotate);
        View loadingView = findViewById(IdRes.loadingimg);
        loadingView.startAnimation(rotate);
        findViewById(IdRes.loadingparent).setVisibility(0);
        TextView textView = (TextView)findViewById(IdRes.loadingtextview);
        textView.setText("0%");
    }

    private void hideLoadingView() {
        findViewById(IdRes.loadingimg).clearAnimation();
        findViewById(IdRes.loadingparent).setVisibility(8);
    }

    /**
     * If download is true and no original exists on disk, a new download thread for index starts
     * with s as its extra argument. Otherwise the original, or failing that the thumbnail, is
     * decoded from disk, and if neither exists nothing is loaded.
     */
    private void loadWallpaperAt(int index, String s, boolean download) {
        WallpaperItem wallpaperItem = (WallpaperItem)wallpapers.get(index);
        File origin = new File(wallpaperItem.getOriginalPath());
        File thumbnail = new File(wallpaperItem.getThumbnailPath());
        if (download && (origin == null || !origin.exists())) {
            if (downloadTask != null) {
                // The earlier thread is only asked to stop through its flag. Unlike onStop, it is
                // not interrupted here.
                downloadTask.setRunning(false);
            }
            downloadTask = new SaveWallpaperThread(this, index, s);
            downloadTask.start();
            // Posts message 0 with no obj and no arg1, because -1 means "no index".
            sendMessageWhat(0, null, -1);
        } else {
            if (downloadTask != null) {
                downloadTask.setRunning(false);
            }
            if (loadImageTask != null && !loadImageTask.isCancelled()) {
                loadImageTask.cancel(true);
            }
            if (origin != null && origin.exists()) {
                loadImageTask = new LoadImageTask(this, this, new LocalImageLoadCallback(this), index, false);
                loadImageTask.execute(wallpaperItem.getOriginalPath());
            } else if (thumbnail != null && thumbnail.exists()) {
                loadImageTask = new LoadImageTask(this, this, new RemoteImageLoadCallback(this), index, false);
                loadImageTask.execute(wallpaperItem.getThumbnailPath());
            }
        }
    }

    private void setupTouch(View view) {
        setupGestures(view);
    }

    private void setupGestures(View view) {
        // The detector is kept in a public field, and the root view's touch listener is an
        // ImageTouchListener bound to this activity.
        gestureDetector = new GestureDetector(this, new GestureListener(this, null));
        view.setOnTouchListener(new ImageTouchListener(this));
    }

    /**
     * Starts a drag at (x, y). Both start and initial points are set there, and all travel,
     * velocity and edge state is cleared.
     */
    private void resetDragState(int x, int y) {
        startX = x;
        startY = y;
        initialX = x;
        initialY = y;
        deltaX = 0;
        deltaY = 0;
        tracking = true;
        totalDx = 0.0F;
        accumulatedDx = 0;
        atEdge = false;
        dragging = true;
    }

    /**
     * Each move adds the step since the last position to accumulatedDx and scrolls the pager the
     * opposite way, so the content follows the finger. The edge test uses the accumulated travel,
     * not the step. For example, at index 0 with 40 px net rightward travel and a 10 px step,
     * atEdge is true and the pager moves by -5.
     */
    private void onDragMoveInternal(int curX, int curY, float velocity) {
        atEdge = false;
        totalDx += velocity;
        int dx = curX - startX;
        accumulatedDx += dx;
        startX = curX;
        startY = curY;
        if (currentIndex == 0) {
            if (accumulatedDx > 0) {
                atEdge = true;
            } else {
                atEdge = false;
            }
        }
        if (currentIndex == wallpapers.size() - 1) {
            // "|| atEdge" keeps the flag from the first test. In a one-item list, index 0 is also
            // the last index, so a drag in either direction counts as past the edge.
            if (accumulatedDx < 0 || atEdge) {
                atEdge = true;
            } else {
                atEdge = false;
            }
        }
        // Dragging past the first or last page moves at half speed
        if (atEdge) {
            // Integer division truncates toward zero, so a 7 px step moves the pager 3 px.
            pager.scrollBy(-dx / 2, 0);
        } else {
            pager.scrollBy(-dx, 0);
        }
    }

    /**
     * Chooses the page to settle on once the finger lifts. speed is net travel divided by summed
     * velocity, times 0.001. If totalDx is 0, float division gives infinity or NaN instead of
     * throwing, and NaN fails both speed tests.
     */
    private void onDragEndInternal(int x, int y, float velocity) {
        dragging = false;
        totalDx += velocity;
        float speed = ((float)accumulatedDx / totalDx) * 0.001F;
        // No snap happens when there was no net horizontal travel or when the center image is
        // zoomed in (scale above 1).
        if (accumulatedDx != 0 && !(centerImage.getScale() > 1.0F)) {
            int i = 0;

            // Snap to the previous, next or current page depending on drag distance and speed
            if (accumulatedDx > pager.getWidth() / 2 || (accumulatedDx > pager.getWidth() / 4 && ((double)speed) > 0.29999999999999999D)) {
                i = -1;
                // Past the first item there is no previous page, so the pager returns to the
                // middle offset while the reported state is still -1.
                if (atEdge) {
                    pager.startPageScroll(pager.getWidth() + pager.pageGap, 0, true);
                } else {
                    pager.startPageScroll(0, 0, true);
                }
            } else if (accumulatedDx < -pager.getWidth() / 2 || (accumulatedDx < -pager.getWidth() / 4 && ((double)speed) < -0.29999999999999999D)) {
                i = 1;
                if (atEdge) {
                    pager.startPageScroll(pager.getWidth() + pager.pageGap, 0, true);
                } else {
                    // An offset of twice (width + gap) shows the right page, for example 1000 for
                    // 480 and 20.
                    pager.startPageScroll((pager.getWidth() + pager.pageGap) * 2, 0, true);
                }
            } else {
                pager.startPageScroll(pager.getWidth() + pager.pageGap, 0, true);
            }
            if (Math.abs(i) > 5) {
                pageMoved = true;
            }
            // ScrollHandler.computeScroll reads this when the animation ends. It reports -1 or 1
            // as a page offset, and 0 only as a finished scroll.
            pager.setScrollState(i);
            accumulatedDx = 0;
        }

    }

    private boolean pageMoved;

    /**
     * Makes index the current item: it loads the neighbors and sets the title. Local items show a
     * cached thumbnail at once, or load it, and then start the full image load, which cancels any
     * earlier load. Online items request the image by key through StatsReporter.
     */
    void showWallpaper(int index, boolean fromBack) {
        currentIndex = index;
        loadNeighborImages(currentIndex);
        titleText.setText(((WallpaperItem)wallpapers.get(currentIndex)).getTitle());
        if (isLocal) {
            LocalWallpaperItem wallpaperItem = (LocalWallpaperItem)wallpapers.get(currentIndex);
            Bitmap thumb = wallpaperItem.getThumbnailBitmap();
            if (thumb == null || thumb.isRecycled()) {
                (new LoadImageTask(this, this, new ThumbnailLoadedCallback(this, wallpaperItem), currentIndex, false))
                    .execute(new Object[] {
                        wallpaperItem.getThumbnailSource(), Integer.valueOf(wallpaperItem.getThumbnailSourceId())
                    });
            } else {
                centerImage.setImageRotateBitmapResetBase(new RotatedBitmapDrawable(thumb), true);
            }
            if (loadImageTask != null && !loadImageTask.isCancelled()) {
                loadImageTask.cancel(true);
            }
            boolean isLowEndModel;
            // For two specific Build.MODEL values the full image load is given true as its last
            // task flag. All other loads pass false.
            if ("MT15i".equals(Build.MODEL) || "E15i".equals(Build.MODEL)) {
                isLowEndModel = true;
            } else {
                isLowEndModel = false;
            }
            loadImageTask = new LoadImageTask(this, this, new PreviewLoadedCallback(this), currentIndex, isLowEndModel);
            loadImageTask.execute(wallpaperItem.getImageSource(), Integer.valueOf(wallpaperItem.getImageSourceId()));
        } else {
            StatsReporter.loadImage("picwall", ((WallpaperItem)wallpapers.get(currentIndex)).getImageKey(), new WallpaperLoadedCallback(this), sourceId);
        }
    }

    /**
     * Fills the left and right pages with the items before and after the current one, and clears a
     * page at a list end. It reads currentIndex rather than index, which matches because
     * showWallpaper sets currentIndex first. An online neighbor with an empty key is cleared
     * instead of requested.
     */
    private void loadNeighborImages(int index) {
        if (index > 0) {
            if (isLocal) {
                LocalWallpaperItem wallpaperItem = (LocalWallpaperItem)wallpapers.get(currentIndex - 1);
                Bitmap thumb = wallpaperItem.getThumbnailBitmap();
                if (thumb == null || thumb.isRecycled()) {
                    (new LoadImageTask(this, this, new PrevThumbLoadedCallback(this, wallpaperItem), currentIndex - 1,
                        false)).execute(new Object[] {
                        wallpaperItem.getThumbnailSource(), Integer.valueOf(wallpaperItem.getThumbnailSourceId())
                    });
                } else {
                    leftImage.setImageBitmap(thumb);
                }
            } else {
                String imageKey = ((WallpaperItem)wallpapers.get(currentIndex - 1)).getImageKey();
                if (imageKey == null || "".equals(imageKey)) {
                    leftImage.setImageBitmap(null);
                } else {
                    StatsReporter.loadImage("picwall", imageKey, new PrevWallpaperLoadedCallback(this), sourceId);
                }
            }
        } else if (index == 0) {
            leftImage.setImageBitmap(null);
        }
        if (index < wallpapers.size() - 1) {
            if (isLocal) {
                LocalWallpaperItem wallpaperItem = (LocalWallpaperItem)wallpapers.get(currentIndex + 1);
                Bitmap thumb = wallpaperItem.getThumbnailBitmap();
                if (thumb == null || thumb.isRecycled()) {
                    (new LoadImageTask(this, this, new NextThumbLoadedCallback(this, wallpaperItem), currentIndex + 1,
                        false)).execute(new Object[] {
                        wallpaperItem.getThumbnailSource(), Integer.valueOf(wallpaperItem.getThumbnailSourceId())
                    });
                } else {
                    rightImage.setImageBitmap(thumb);
                }
            } else {
                String imageKey = ((WallpaperItem)wallpapers.get(currentIndex + 1)).getImageKey();
                if (imageKey == null || "".equals(imageKey)) {
                    rightImage.setImageBitmap(null);
                } else {
                    StatsReporter.loadImage("picwall", imageKey, new NextWallpaperLoadedCallback(this), sourceId);
                }
            }
        } else if (index == wallpapers.size() - 1) {
            rightImage.setImageBitmap(null);
        }
    }

    /**
     * For offset 1 or -1, the neighbor's bitmap goes into the center view before the pager jumps
     * back to the middle without animation, so the picture on screen stays the same across the
     * jump. The neighbor's drawable must be a BitmapDrawable. Offset 0 only recenters.
     */
    private void scrollPageBy(int offset) {
        if (!isFinishing()) {
            if (centerImage.getScale() > 1.0F) {
            }
            if (offset == 1) {
                if (currentIndex < wallpapers.size() - 1) {
                    if (rightImage.getDrawable() != null) {
                        centerImage.setImageRotateBitmapResetBase(new RotatedBitmapDrawable(((BitmapDrawable)rightImage.getDrawable())
                            .getBitmap()), true);
                    } else {
                        centerImage.setImageBitmap(null);
                    }
                }
            } else if (offset == -1) {
                if (currentIndex > 0) {
                    if (leftImage.getDrawable() != null) {
                        centerImage.setImageRotateBitmapResetBase(new RotatedBitmapDrawable(((BitmapDrawable)leftImage.getDrawable())
                            .getBitmap()), true);
                    } else {
                        centerImage.setImageBitmap(null);
                    }
                }
            }
            pager.scrollTo(pager.getWidth() + pager.pageGap, 0);
            if (offset == -1) {
                scrollToNeighbor(-1);
            } else if (offset == 1) {
                scrollToNeighbor(1);
            }
        }
    }

    /**
     * Loads the item at currentIndex + offset only if it lies inside the list. An online item
     * without an image key clears the center and sends message 0 to the online manager's handler,
     * leaving currentIndex unchanged.
     */
    private void scrollToNeighbor(int offset) {
        int target = currentIndex + offset;
        if (wallpapers != null && target >= 0 && target < wallpapers.size()) {
            if (isLocal) {
                showWallpaper(target, false);
            } else {
                String imageId = ((WallpaperItem)wallpapers.get(target)).getImageKey();
                if (imageId == null || "".equals(imageId)) {
                    centerImage.setImageBitmap(null);
                    onlineHandler.sendEmptyMessage(0);
                } else {
                    showWallpaper(target, false);
                }
            }
        }
    }

    private void scheduleAutoHideInternal() {
        // Removing the runnable before posting keeps at most one pending hide, so each call
        // restarts the 2000 ms timer.
        autoHideHandler.removeCallbacks(autoHideRunnable);
        autoHideHandler.postDelayed(autoHideRunnable, 2000L);
    }

    /**
     * Every branch leaves both arrows INVISIBLE. The out animation plays only for an arrow that is
     * currently shown and has a neighbor on its side.
     */
    private void updateArrows() {
        if (wallpapers.size() == 1) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            if (currentIndex > 0) {
                if (leftArrow.getVisibility() != View.INVISIBLE) {
                    leftArrow.startAnimation(leftPanelOutAnim);
                    leftArrow.setVisibility(View.INVISIBLE);
                }
            } else {
                leftArrow.setVisibility(View.INVISIBLE);
            }

            if (currentIndex < wallpapers.size() - 1) {
                if (rightArrow.getVisibility() != View.INVISIBLE) {
                    rightArrow.startAnimation(rightPanelOutAnim);
                    rightArrow.setVisibility(View.INVISIBLE);
                }
            } else {
                rightArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Animates both bars out and clears chromeVisible, which onStart passes to showWallpaper. The
     * arrows are then hidden the same way updateArrows does it.
     */
    private void hideChromeInternal() {
        chromeVisible = false;
        topBar.startAnimation(topPanelOutAnim);
        topBar.setVisibility(View.INVISIBLE);
        bottomBar.startAnimation(bottomPanelOutAnim);
        bottomBar.setVisibility(View.INVISIBLE);
        if (wallpapers.size() == 1) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            if (currentIndex > 0) {
                if (leftArrow.getVisibility() != View.INVISIBLE) {
                    leftArrow.startAnimation(leftPanelOutAnim);
                    leftArrow.setVisibility(View.INVISIBLE);
                }
            } else {
                leftArrow.setVisibility(View.INVISIBLE);
            }

            if (currentIndex < wallpapers.size() - 1) {
                if (rightArrow.getVisibility() != View.INVISIBLE) {
                    rightArrow.startAnimation(rightPanelOutAnim);
                    rightArrow.setVisibility(View.INVISIBLE);
                }
            } else {
                rightArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showChromeInternal() {
        // Does nothing while touches are blocked. Otherwise it shows the bars and only the arrows
        // that have a neighbor. The auto-hide timer restarts only when the list has more than one
        // item.
        if (!dispatchBlocked) {
            chromeVisible = true;
            topBar.startAnimation(topPanelInAnim);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.startAnimation(bottomPanelInAnim);
            bottomBar.setVisibility(View.VISIBLE);
            if (wallpapers.size() == 1) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                if (currentIndex > 0) {
                    leftArrow.startAnimation(leftPanelInAnim);
                    leftArrow.setVisibility(View.VISIBLE);
                }
                if (currentIndex < wallpapers.size() - 1) {
                    rightArrow.startAnimation(rightPanelInAnim);
                    rightArrow.setVisibility(View.VISIBLE);
                }

                scheduleAutoHideInternal();
            }
        }
    }

    private void setPreviewButtonEnabled(boolean isEnabled) {
        if (isEnabled) {
            previewButton.setEnabled(true);
            // The text color follows the enabled state: white when enabled, the disabled color
            // otherwise.
            previewButton.setTextColor(getResources().getColor(ColorRes.white));
        } else {
            previewButton.setEnabled(false);
            previewButton.setTextColor(getResources().getColor(ColorRes.bottom_button_disable));
        }
    }

    private void updateSetButton(boolean enable) {
        WallpaperItem wallpaperItem = (WallpaperItem)wallpapers.get(currentIndex);
        // The item that is already the wallpaper always shows "already set" and is disabled,
        // whatever enable says. Local items match on provider row id, and online items match on
        // wallpaper id, which must not be null.
        if (isLocal && ((LocalWallpaperItem)wallpaperItem).getId() == currentWallpaperRowId) {
            setButton.setText(StringRes.already_set_wallpaper);
            setButton.setEnabled(false);
            setButton.setTextColor(getResources().getColor(ColorRes.bottom_button_disable));
        } else if (!isLocal && ((WallpaperItem)wallpapers.get(currentIndex)).getWallpaperId().equals(currentWallpaperId)) {
            setButton.setText(StringRes.already_set_wallpaper);
            setButton.setEnabled(false);
            setButton.setTextColor(getResources().getColor(ColorRes.bottom_button_disable));
        } else {
            if (!enable) {
                setButton.setText(StringRes.set_wallpaper);
                setButton.setEnabled(false);
                setButton.setTextColor(getResources().getColor(ColorRes.bottom_button_disable));
            } else {
                setButton.setText(StringRes.set_wallpaper);
                setButton.setEnabled(true);
                setButton.setTextColor(getResources().getColor(ColorRes.white));
                return;
            }
        }
    }

    private void updateSetButtonForOffset(boolean enable, int offset) {
        // The same rules as updateSetButton, applied to the item at currentIndex + offset. The
        // caller must keep that index inside the list.
        WallpaperItem wallpaperItem = (WallpaperItem)wallpapers.get(currentIndex + offset);
        if (isLocal && ((LocalWallpaperItem)wallpaperItem).getId() == currentWallpaperRowId) {
            setButton.setText(StringRes.already_set_wallpaper);
            setButton.setEnabled(false);
            setButton.setTextColor(getResources().getColor(ColorRes.bottom_button_disable));
        } else if (!isLocal && wallpaperItem.getWallpaperId().equals(currentWallpaperId)) {
            setButton.setText(StringRes.already_set_wallpaper);
            setButton.setEnabled(false);
            setButton.setTextColor(getResources().getColor(ColorRes.bottom_button_disable));
        } else {
            if (!enable) {
                setButton.setText(StringRes.set_wallpaper);
                setButton.setEnabled(false);
                setButton.setTextColor(getResources().getColor(ColorRes.bottom_button_disable));
            } else {
                setButton.setText(StringRes.set_wallpaper);
                setButton.setEnabled(true);
                setButton.setTextColor(getResources().getColor(ColorRes.white));
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.back) {
            finish();
        } else if (id == IdRes.button_preview) {
            // Mode 1 on the center image resets all three images to mode 0 and requests layout
            // before the preview panel covers them.
            if (centerImage.getMode() == 1) {
                centerImage.setMode(0);
                leftImage.setMode(0);
                rightImage.setMode(0);
                centerImage.requestLayout();
                leftImage.requestLayout();
                rightImage.requestLayout();
            }
            hideChromeInternal();
            previewPanel.startAnimation(previewInAnim);
            previewPanel.setVisibility(View.VISIBLE);
        } else if (id == IdRes.preview_model) {
            previewPanel.startAnimation(previewOutAnim);
            previewPanel.setVisibility(View.GONE);
            showChromeInternal();
        } else if (id == IdRes.button_setwallpaper) {
            WallpaperItem wallpaperItem = (WallpaperItem)wallpapers.get(currentIndex);
            // The button is disabled, or marked as already set, before the work starts.
            // showSetFailed enables it again on failure.
            updateSetButton(false);
            if (isLocal) {
                // Local items apply the drawable currently shown in the center view. Any earlier
                // set task is cancelled first.
                cancelSetWallpaperTaskInternal();
                setWallpaperTask = new SetWallpaperTask(this, this, new SetWallpaperCallback(this, wallpaperItem));
                setWallpaperTask.execute(centerImage.getDrawable());
            } else if ("WIFI".equals(networkType)) {
                if (!TextUtils.isEmpty(wallpaperItem.getOriginalPath())) {
                    String originPath = wallpaperItem.getOriginalPath();
                    String wallpaperName = originPath.substring(originPath.lastIndexOf(File.separator) + 1);
                    String originToDst = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "360ilauncher/flywallpaper/local/" + wallpaperName;
                    String thumbToDst = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "360ilauncher/flywallpaper/local/thumbnail/" + wallpaperName;
                    CopyWallpaperTask copyTask = new CopyWallpaperTask(this, new CopyRemoteWallpaperCallback(this, originToDst, thumbToDst, wallpaperItem), this);
                    Object copyArgs[][] = new Object[][]{{new File(originPath), new File(originToDst), null}, {null, new File(thumbToDst), wallpaperItem.getThumbnailBitmap()}};
                    copyTask.execute(copyArgs);
                } else {
                    // An item with no original path fails at once. The toast shows and the button
                    // is enabled again.
                    showSetFailed();
                }
            } else {
                // Online on other networks, the local folder is created if needed. An original
                // already on disk is copied; otherwise it is downloaded into that folder through
                // loadWallpaperAt with download true.
                String localPathPrefix = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "360ilauncher/flywallpaper/local/";
                File file = new File(localPathPrefix);
                if (file != null && !file.exists()) {
                    file.mkdirs();
                }
                applying = true;
                File originFile = new File(wallpaperItem.getOriginalPath());
                if (originFile != null && originFile.exists()) {
                    String originPath = wallpaperItem.getOriginalPath();
                    String wallpaperName = originPath.substring(originPath.lastIndexOf(File.separator) + 1);
                    String originToDst = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "360ilauncher/flywallpaper/local/" + wallpaperName;
                    String thumbToDst = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "360ilauncher/flywallpaper/local/thumbnail/" + wallpaperName;
                    CopyWallpaperTask copyWallpaperTask = new CopyWallpaperTask(this, new CopyLocalWallpaperCallback(this, originToDst, thumbToDst, wallpaperItem), this);
                    Object args[][] = new Object[][]{{new File(originPath), new File(originToDst), null}, {null, new File(thumbToDst), wallpaperItem.getThumbnailBitmap()}};
                    copyWallpaperTask.execute(args);
                } else {
                    loadWallpaperAt(currentIndex, localPathPrefix, true);
                }
            }
        }
    }

    private String queryCurrentWallpaperIdInternal() {
        // Queries the provider for the row whose is_current is "1" and keeps its wallpaper_id and
        // _id from the first match. With no match the ids become null and 0.
        Cursor cursor = getContentResolver().query(WallpaperContract.CONTENT_URI, new String[] {
            "wallpaper_id", "_id"
        }, "is_current=?", new String[] {
            "1"
        }, null);
        if (cursor != null && cursor.moveToFirst()) {
            currentWallpaperId = cursor.getString(0);
            currentWallpaperRowId = cursor.getLong(1);
        } else {
            currentWallpaperId = null;
            currentWallpaperRowId = 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Inserts a new row for wallpaperItem with the given paths, marked current, with both dates
     * set to now. It then posts message 5 to messageHandler.
     */
    private void saveWallpaperToProvider(String path, String thumbnailPath, WallpaperItem wallpaperItem) {
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("thumbnail_path", thumbnailPath);
        values.put("title", wallpaperItem.getTitle());
        values.put("author", wallpaperItem.getAuthor());
        values.put("modifydate", Long.valueOf(time));
        values.put("lastusedate", Long.valueOf(time));
        values.put("is_current", Integer.valueOf(1));
        values.put("wallpaper_id", wallpaperItem.getWallpaperId());
        getContentResolver().insert(WallpaperContract.CONTENT_URI, values);
        messageHandler.sendEmptyMessage(5);
    }

    private void showSetFailed() {
        // Toast duration 0 is LENGTH_SHORT.
        Toast.makeText(this, StringRes.set_wallpaper_fail, 0).show();
        updateSetButton(true);
    }

    /**
     * A null value leaves obj unset, and an index of -1 leaves arg1 at its default 0, so -1 itself
     * can never be sent as arg1.
     */
    private void sendMessageWhat(int flag, String value, int index) {
        Message message = new Message();
        message.what = flag;
        if (value != null) {
            message.obj = value;
        }
        if (index != -1) {
            message.arg1 = index;
        }
        messageHandler.sendMessage(message);
    }
}
