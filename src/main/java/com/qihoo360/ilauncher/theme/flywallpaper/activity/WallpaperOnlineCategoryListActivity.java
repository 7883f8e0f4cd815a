/*
 * Shows the list of online wallpaper categories, or an error page when a storage or network check
 * fails. onCreate runs three checks in order, and the first failure picks the message. Only when
 * all three pass does it build the thread pool, UI handler and category list, start the category
 * load task with the server URL, and bind an adapter. The static accessors hand that private state
 * to outside helpers, and fetchBitmap downloads and decodes one image for them. onDestroy stops
 * the pool and releases the adapter.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppManager;
import unnamed.BitmapDecoder;
import unnamed.CategoryItemClickListener;
import unnamed.CategoryListAdapter;
import unnamed.CategoryLoadTask;
import unnamed.CategoryUiHandler;
import unnamed.HttpFetcher;
import unnamed.HttpRequest;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtil;
import unnamed.ServerConfig;
import unnamed.StringRes;

public class WallpaperOnlineCategoryListActivity extends Activity {

    public ListView categoryList;
    private CategoryListAdapter adapter;
    private ExecutorService threadPool; // 线程池
    private Handler refreshHandler; // 处理UI更新
    private ArrayList categories;  //存放分组数据
    private static boolean enabled = true;
    private String categoryUrl;
    private boolean hasError = false;
    private View errorPage;
    private TextView errorText;

    /**
     * Static so helpers holding the activity can download through the private fetchBitmap; the
     * download runs on whichever thread calls this.
     */
    public static Bitmap loadBitmap(WallpaperOnlineCategoryListActivity activity, String url) {
        return activity.fetchBitmap(url);
    }

    /**
     * Returns null when onCreate took the error path, because the list, pool and handler are only
     * created on the success path; the pool and handler accessors below behave the same way.
     */
    public static ArrayList getCategories(WallpaperOnlineCategoryListActivity activity) {
        return activity.categories;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static Handler getRefreshHandler(WallpaperOnlineCategoryListActivity activity) {
        return activity.refreshHandler;
    }

    public static ExecutorService getThreadPool(WallpaperOnlineCategoryListActivity activity) {
        return activity.threadPool;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().init(getApplicationContext());
        setContentView(LayoutRes.wallpaper_online_category);

        errorPage = findViewById(IdRes.wallpaper_error_page);
        errorText = (TextView) findViewById(IdRes.wallpaper_error_textview);

        // Checks run in order, so with no SD card mounted the network and free-space checks are
        // skipped and only the no-SD-card message is shown.
        String errorMsg = null;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            /* SD卡不存在 */
            hasError = true;
            errorMsg = getString(StringRes.error_no_sdcard);
        } else if (!NetworkUtil.isNetworkAvailable(this)) {
            /* 网络不可用 */
            hasError = true;
            errorMsg = getString(StringRes.error_no_network);
        } else if (!PreferenceUtil.hasFreeSpace(1)) {
            /* SD卡余量不足 */
            hasError = true;
            errorMsg = getString(StringRes.error_sdcard_no_space);
        }

        categoryList = (ListView) findViewById(IdRes.wallpaper_category_listview);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

        if (hasError) {
            categoryList.setVisibility(View.GONE);
            errorPage.setVisibility(View.VISIBLE);
            errorText.setText(errorMsg);
        } else {
            // At most seven tasks run at once; onDestroy shuts the pool down with shutdownNow.
            threadPool = Executors.newFixedThreadPool(7);
            refreshHandler = new CategoryUiHandler(this);
            // Created before the load task starts and before the adapter, so the adapter and
            // anything reaching it through getCategories work on this one list object.
            categories = new ArrayList();

            categoryUrl = ServerConfig.BASE_URL + "wallpapers/categories?pkg=com.qihoo360.ilauncher";
            // 子线程加载类别数据
            new CategoryLoadTask(this).execute(new String[]{categoryUrl});
            adapter = new CategoryListAdapter(getLayoutInflater(), categories);
            categoryList.setAdapter(adapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks are needed because on the error path onCreate never created the pool or the
        // adapter.
        if (threadPool != null)
            threadPool.shutdownNow();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (categoryList != null)
            categoryList.setAdapter(null);
    }

    /**
     * Builds a request, fetches it with the application context from AppManager, turns the
     * response into bytes and decodes them. Any exception along the way is swallowed and null is
     * returned, so callers must handle a missing bitmap.
     */
    private Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpRequest request = new HttpRequest(url);
            HttpFetcher fetcher = new HttpFetcher(AppManager.getInstance().getContext());
            bitmap = BitmapDecoder.decode(NetworkUtil.toBytes(fetcher.fetch(request)));
        } catch (Exception e) {
        }

        return bitmap;
    }
}
