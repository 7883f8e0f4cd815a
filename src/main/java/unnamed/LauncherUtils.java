/*
 * Static helpers shared across the launcher: external-storage state and path lookups,
 * package-manager queries about home and theme apps, notification posting behind a process-wide
 * switch, reflective access to private fields, drawable loading forced to high density, and string
 * shortening, hex and hash routines. Every member is static. Shared state lives in static fields:
 * the notification switch, a cached reflective setLayerType handle, and the two storage-state sets
 * filled once by the static initializer. cancelAnimation falls back on getPrivateField, and
 * getDrawable and getDrawableWithDensity both lead into one retrying loader.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LauncherUtils {
  public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  public static final DateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
  private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
  /**
   * Process-wide switch set by disableNotifications; once true, notifyIfEnabled drops every
   * notification, and no method in this class sets it back to false.
   */
  private static boolean notificationsDisabled = false;
  public static final Collator collator = Collator.getInstance();
  
  /**
   * Reflective handle to View.setLayerType, looked up on first use by useSoftwareLayer and reused
   * afterwards.
   */
  private static Method setLayerTypeMethod = null;
  private static Camera camera = new Camera();

  /**
   * Mounted states include read-only media, while writableStates holds only the fully mounted
   * state.
   */
  private static final Set<String> mountedStates = new HashSet<String>();
  private static final Set<String> writableStates = new HashSet<String>();
  private static Map<String, Long> timestamps = new HashMap<String, Long>();
  private static long lastTimestamp = 0;
  
  static {
    mountedStates.add(Environment.MEDIA_MOUNTED);
    mountedStates.add(Environment.MEDIA_MOUNTED_READ_ONLY);

    writableStates.add(Environment.MEDIA_MOUNTED);
  }

  public static void closeQuietly(Cursor c) {
    if (c == null) return;
    try {
      c.close();
    } catch (Exception e) {
      // Suppress
    }
  }
  
  
  public static void useSoftwareLayer(View v){
	  // Does nothing unless the device reports layer support; any failure in the lookup or the
	  // reflective call is ignored, leaving the view's layer type unchanged.
	  if (DeviceUtils.supportsLayerType()){
		  try {
			  if(setLayerTypeMethod==null){
				  setLayerTypeMethod = View.class.getMethod("setLayerType", new Class[]{int.class,Paint.class});
				  
			  }
			 setLayerTypeMethod.invoke(v, new Object[]{View.LAYER_TYPE_SOFTWARE,null});
		  } catch (Throwable t) {

		       }
   
	  }
  }

  
  /**
   * Takes the message from the shared pool with its target and what code set; obj and data are
   * only assigned when non-null.
   */
  public static Message obtainMessage(Handler h, int code, Bundle data, Object obj) {
    Message m = Message.obtain(h, code);
    if (obj != null) {
      m.obj = obj;
    }
    if (data != null) {
      m.setData(data);
    }
    return m;
  }
  
  
  
  

  public static boolean isActivityFinishing(Context c) {
    // False for null and for any Context that is not an Activity, such as an application context.
    return c != null && c instanceof Activity && ((Activity) c).isFinishing();
  }

  public static void logError(Throwable t) {
    Log.e("Launcher.Error", "Unexpected error!", t);
  }

  public static long getApkLastModified(ResolveInfo ri) {
    // Uses the APK file's modification time; File.lastModified returns 0 if the file is missing or
    // unreadable.
    String apkPath = ri.activityInfo.applicationInfo.sourceDir;
    File apkFile = new File(apkPath);
    return apkFile.lastModified();
  }

  public static int getResolveInstallLocationFlag(ResolveInfo ri) {
    return getInstallLocationFlag(ri.activityInfo);
  }

  public static int getInstallLocationFlag(ActivityInfo ai) {
    // Returns 1 when the flag below is set, else 0; releases before FROYO always get 0.
    int installlocation = 0;

    if (BuildInfo.sdkVersion >= Build.VERSION_CODES.FROYO) {
      try {
        // 0x40000: application is installed on external storage
        if ((ai.applicationInfo.flags & 0x40000) != 0) {
          installlocation = 1;
        }
      } catch (Exception e) {
      }
    }
    return installlocation;
  }

  /**
   * True only when openFd succeeds and reports a positive length; any IOException yields false,
   * and an opened descriptor is closed on every path.
   */
  public static boolean hasAssetFile(Context ctx, String assetName) {
    try {
      AssetFileDescriptor fd = ctx.getAssets().openFd(assetName);
      try {
        if (fd.getLength() > 0) {
          return true;
        }
      } finally {
        fd.close();
      }
    } catch (IOException e) {
    }
    return false;
  }

  public static void runGc() {
    System.gc();
  }

  /**
   * Returns the first non-empty value whose key matches paramName ignoring case; values are not
   * URL-decoded, and a malformed URL or missing query gives null.
   */
  public static String getUrlQueryParam(String url, String paramName) {
    try {
      URL u = new URL(url);
      String query = u.getQuery();
      if (!TextUtils.isEmpty(query)) {
        String[] pairs = query.split("&");
        if (pairs == null || pairs.length == 0) {
          return null;
        } else {
          for (String pair : pairs) {
            // Example: query "a=1&B=2&c" with paramName "b" gives "2"; "c" splits to one element
            // and is skipped, as are "b=" (trailing empty piece dropped) and "x=1=2" (three
            // pieces).
            String[] q = pair.split("=");
            if (q != null && q.length == 2) {
              String key = q[0];
              String val = q[1];
              if (paramName.equalsIgnoreCase(key) && !TextUtils.isEmpty(val)) {
                return val;
              }
            }
          }
        }
      }
    } catch (MalformedURLException e) {
    }
    return null;
  }

  public static boolean isExternalStorageMounted() {
    String state = Environment.getExternalStorageState();
    // Counts read-only media as mounted; isExternalStorageWritable is the check for writing.
    return mountedStates.contains(state);
  }

  public static boolean isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    return writableStates.contains(state);
  }

  
  public static File getExternalAppFilesDir() {
	    if (BuildInfo.sdkVersion == Build.VERSION_CODES.ECLAIR_MR1) {
	      return new File(new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"),
	          "data"), "com.qihoo360.ilauncher"), "files");
	    } else {
	      return new File(new File(new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), "com.qihoo360.ilauncher"), "files");
	    }
	  }

  public static String getBaseDownloadDir() {
    return StoragePaths.getBaseDirectory();
  }


  public static File getUpgradeFile(String fileName) {
    return new File(getUpgradeDirPath(), fileName);
  }

  public static String getUpgradeDirPath() {
    return StoragePaths.getDirectoryPath("upgrade/");
  }

  /**
   * Each call creates a new subdirectory named by a random UUID under the external app files
   * directory.
   */
  public static File createRandomDir() {
    File base = getExternalAppFilesDir();
    File dir = new File(base, UUID.randomUUID().toString());
    dir.mkdirs();
    return dir;
  }

  public static File getAppDataDir() {
    return new File(Environment.getDataDirectory() + "/data/com.qihoo360.ilauncher");
  }

  /**
   * Writes only when external storage is fully mounted, not read-only. Parent directories and the
   * file are created only if createIfNeeded is set, and I/O failures are swallowed, so callers get
   * no signal of failure.
   */
  public static void saveBitmapAsPng(Bitmap bmp, String path, int quality, boolean createIfNeeded) {
    FileOutputStream out = null;
    final String diskState = Environment.getExternalStorageState();
    if (diskState.equals(Environment.MEDIA_MOUNTED)) {
      try {
        File f = new File(path);
        if (!f.exists() && createIfNeeded) {
          f.getParentFile().mkdirs();
          f.createNewFile();
        }
        out = new FileOutputStream(path);
        if (out != null) {
          bmp.compress(Bitmap.CompressFormat.PNG, quality, out);
          out.flush();
        }
      } catch (FileNotFoundException e) {

      } catch (IOException e) {

      } finally {
        IoUtils.closeQuietly(out);
      }
    }
  }

  /**
   * For each installed HOME activity, asks for the preferred activities its package registered and
   * returns the first whose filter has both MAIN and HOME, or null when none does. The two lists
   * are reused and cleared for each package.
   */
  public static ResolveInfo getDefaultHomeActivity(Context ctx) {
    PackageManager pm = ctx.getPackageManager();
    Intent homeIntent = new Intent("android.intent.action.MAIN");
    homeIntent.addCategory("android.intent.category.HOME");
    List<ResolveInfo> installedHomes = pm.queryIntentActivities(homeIntent, 0);
    List<IntentFilter> filters = new ArrayList<IntentFilter>();
    List<ComponentName> activties = new ArrayList<ComponentName>();
    for (ResolveInfo ri : installedHomes) {
      filters.clear();
      activties.clear();
      pm.getPreferredActivities(filters, activties, ri.activityInfo.packageName);
      for (IntentFilter filter : filters) {
        if (filter.hasAction("android.intent.action.MAIN")
            && filter.hasCategory("android.intent.category.HOME")) {
          return ri;
        }
      }
    }
    return null;
  }

  /**
   * Keeps one entry per package, the highest priority and on a tie the first seen. The result
   * order follows HashMap iteration, not the query order, and the result is null only if the query
   * returned null.
   */
  public static List<ResolveInfo> queryActivitiesUniquePackage(Context ctx, Intent intent) {
    List<ResolveInfo> resList = null;
    PackageManager pm = ctx.getPackageManager();
    List<ResolveInfo> rawList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (rawList != null) {
      Map<String, ResolveInfo> uniquePkgs = new HashMap<String, ResolveInfo>(rawList.size());
      for (ResolveInfo ri : rawList) {
        String pkg = ri.activityInfo.packageName;
        ResolveInfo hold = uniquePkgs.get(pkg);
        if (hold == null) {
          uniquePkgs.put(pkg, ri);
        } else {
          if (hold.priority < ri.priority) {
            uniquePkgs.put(pkg, ri);
          }
        }
      }
      resList = new ArrayList<ResolveInfo>(uniquePkgs.size());
      for (ResolveInfo ri : uniquePkgs.values()) {
        resList.add(ri);
      }
    }
    return resList;
  }

  /**
   * Adds the package of every matching HOME activity, so a package with several such activities
   * appears more than once.
   */
  public static List<String> getHomePackageNames(Context ctx) {
    PackageManager pm = ctx.getPackageManager();
    Intent homeIntent = new Intent("android.intent.action.MAIN");
    homeIntent.addCategory("android.intent.category.HOME");
    List<ResolveInfo> infos = pm.queryIntentActivities(homeIntent, 0);
    List<String> pkgnames = new ArrayList<String>();
    for (ResolveInfo ri : infos) {
      pkgnames.add(ri.activityInfo.packageName);
    }
    return pkgnames;
  }

  /**
   * Splits at the first lowercase 'x', e.g. "320x480" gives {320, 480}; no 'x' gives null, and a
   * non-numeric side throws NumberFormatException.
   */
  public static int[] parseSizeString(String sizeString) {
    final int index = sizeString.indexOf("x");
    if (index < 0) {
      return null;
    }
    final int[] size = new int[2];
    size[0] = Integer.parseInt(sizeString.substring(0, index));
    size[1] = Integer.parseInt(sizeString.substring(index + 1));
    return size;
  }

  public static void disableNotifications(Context ctx) {
    // Besides blocking later posts, clears notifications already shown.
    notificationsDisabled = true;
    cancelAllNotifications(ctx);
  }

  public static void cancelAllNotifications(Context ctx) {
    NotificationManager nm = getNotificationManager(ctx);
    if (nm != null) {
      nm.cancelAll();
    }
  }

  public static void notifyIfEnabled(Context ctx, int id, Notification n) {
    if (n == null) {
      return;
    }
    NotificationManager nm = getNotificationManager(ctx);
    // Silently drops the notification when the service is unavailable or notifications were
    // disabled.
    if (nm == null || notificationsDisabled) {
      return;
    }
    nm.notify(id, n);
  }

  public static void cancelNotification(Context ctx, int id) {
    NotificationManager nm = getNotificationManager(ctx);
    if (nm != null) {
      nm.cancel(id);
    }
  }

  private static NotificationManager getNotificationManager(Context ctx) {
    return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public static boolean isTopActivity(Context ctx, Class<?> cls) {
    // Compares only the class name of the top activity, not its package.
    ComponentName cn = getTopActivityName(ctx);
    return cn.getClassName().equals(cls.getName());
  }

  public static ComponentName getTopActivityName(Context ctx) {
    ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
    // Reads the first running task, the most recent one.
    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
    ActivityManager.RunningTaskInfo top = tasks.get(0);
    return top.topActivity;
  }


  public static String getMobileSafeApkPath() {
    return StoragePaths.getDirectoryPath("360MobileSafe.apk");
  }

  public static String getBatteryGuardApkPath() {
    return StoragePaths.getDirectoryPath("360BatteryGuard.apk");
  }

  public static String getMobileBrowserApkPath() {
    return StoragePaths.getDirectoryPath("360MobileBrowser.apk");
  }

  /**
   * Matches fixed package prefixes or exact names; cls is consulted only for the launcher's own
   * package, where the class name must end with its Launcher class.
   */
  public static boolean isLauncherThemePackage(String pkgname, String cls) {
    boolean isTheme = false;
    if (pkgname != null) {
      if (pkgname.startsWith("com.qihoo360.launcher.theme.")) {
        isTheme = true;
      } else if (pkgname.startsWith("net.renrira.launcher.theme.")) {
        isTheme = true;
      } else if (pkgname.startsWith("net.renrira.launcher.screenlock.")) {
    	  isTheme = true;
      } else if (pkgname.equals("net.renrira.launcher.widget.clock")) {
        isTheme = true;
      } else if (pkgname.equals("net.renrira.launcher.widget.weibo")) {
          isTheme = true;
      } else if (pkgname.equals("com.qihoo360.ilauncher")) {
        if (cls.endsWith("com.qihoo360.ilauncher.Launcher")) {
          isTheme = true;
        }
      }
    }
    return isTheme;
  }


  public static String ellipsizeDefault(String str) {
    return ellipsize(str, 12);
  }

  /**
   * From maxLen 8 up, the head is kept along with the last four characters, so the result exceeds
   * maxLen. Example: "abcdefghijklmnop" (16 chars) with maxLen 12 gives "abcdefgh...mnop" (15
   * chars); with maxLen 5 it gives "abcde...". Null becomes empty.
   */
  public static String ellipsize(String str, int maxLen) {
    if (str == null) {
      return "";
    }
    final int len = str.length();
    if (len > maxLen) {
      if (maxLen < 8) {
        return str.substring(0, maxLen) + "...";
      } else {
        return str.substring(0, maxLen - 4) + "..." + str.substring(len - 4, len);
      }
    } else {
      return str;
    }
  }

  public static boolean objectsEqual(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  /**
   * Looks only at fields declared by classType itself, not its superclasses; any failure returns
   * null, which cannot be told apart from a field that holds null.
   */
  public static Object getPrivateField(Object instance, Class<?> classType, String fieldName) {
    Boolean accessible = null;
    Field field = null;
    Object value = null;
    try {
      field = classType.getDeclaredField(fieldName);
      accessible = field.isAccessible();
      field.setAccessible(true);
      value = field.get(instance);
    } catch (Throwable t) {
      // Do nothing
    } finally {
      if (field != null && accessible != null) {
        field.setAccessible(accessible.booleanValue()); // Restore original value
      }
    }
    return value;
  }

  /**
   * Same lookup rules as getPrivateField; returns true only when Field.set completed.
   */
  public static boolean setPrivateField(Object instance, Class<?> classType, String fieldName,
      Object value) {
    Boolean accessible = null;
    Field field = null;
    boolean set = false;
    try {
      field = classType.getDeclaredField(fieldName);
      accessible = field.isAccessible();
      field.setAccessible(true);
      field.set(instance, value);
      set = true;
    } catch (Throwable t) {
      // Do nothing
    } finally {
      if (field != null && accessible != null) {
        field.setAccessible(accessible.booleanValue()); // Restore original value
      }
    }
    return set;
  }

  /**
   * Maps one fixed package name onto the launcher's own; every other name, including null, is
   * returned unchanged.
   */
  public static String normalizePackageName(String pkgname) {
    if ("net.renrira.launcher".equals(pkgname)) {
      return "com.qihoo360.ilauncher";
    } else {
      return pkgname;
    }
  }

  public static String normalizeIntentUri(String uri) {
    try {
      Intent intent = Intent.parseUri(uri, 0);
      if (intent != null) {
        ComponentName cn = intent.getComponent();
        if (cn != null) {
          final String cls = cn.getClassName();
          if ("net.renrira.launcher".equals(cn.getPackageName()) && cls != null) {
            int idx = cls.lastIndexOf(".");
            if (idx >= 0) {
              cls.substring(idx + 1);
            }
          }
        }
      }
    } catch (Exception e) {
    }
    return uri;
  }

  public static boolean isPortrait(Context ctx) {
    return isPortraitConfig(ctx.getResources().getConfiguration());
  }

  /**
   * A null configuration and any orientation other than landscape, including undefined, count as
   * portrait.
   */
  public static boolean isPortraitConfig(Configuration config) {
    return config == null || config.orientation != Configuration.ORIENTATION_LANDSCAPE;
  }

  public static Drawable getDrawable(Context ctx, int id) {
    return getDrawableWithDensity(ctx, ctx.getResources(), id, true);
  }

  public static Drawable getDrawableWithDensity(Context ctx, Resources res, int id, boolean dpi) {
    return loadDrawableWithRetry(ctx, res, id, dpi, 0);
  }

  /**
   * Loads id through Resources; when dpi is set and the result is not a nine-patch, re-decodes it
   * as a bitmap while the shared display metrics are forced to density 1.5. Errors other than
   * NotFoundException retry, for at most three attempts (retry 0, 1, 2), and only retries build
   * options through BitmapUtils.optimizeOptions.
   */
  private static Drawable loadDrawableWithRetry(Context ctx, Resources res, int id, boolean dpi,
      int retry) {
    // Captured before anything changes so the finally block can put it back.
    float density = res.getDisplayMetrics().density;
    try {
      Drawable drawable = res.getDrawable(id);
      if (!dpi) {
        return drawable;
      }
      if (drawable instanceof NinePatchDrawable || !DisplayUtils.shouldScaleToHighDensity(ctx)) {
        return drawable;
      }
      // Decode the bitmap at high density (240 dpi); the original density is restored below
      BitmapFactory.Options opt = null;
      if (retry > 0) {
        opt = BitmapUtils.optimizeOptions(null);
      } else {
        opt = new BitmapFactory.Options();
      }
      opt.inTargetDensity = DisplayMetrics.DENSITY_HIGH;
      // This changes the Resources object shared by the context, so the finally block must restore
      // it on every path, including errors.
      res.getDisplayMetrics().density = 1.5f;
      res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
      Bitmap bitmap = BitmapFactory.decodeResource(res, id, opt);
      if (bitmap != null) {
        BitmapDrawable bd = new BitmapDrawable(res, bitmap);
        bd.setTargetDensity(DisplayMetrics.DENSITY_HIGH);
        drawable = bd;
      } else {
        // A failed decode returns null rather than the undecoded drawable.
        drawable = null;
      }
      return drawable;
    } catch (Resources.NotFoundException e) {
      return null;
    } catch (Throwable ignored) {
      // Retry up to two more times
      if (retry < 2) {
        // The retry may start while density is still 1.5, so it captures and restores 1.5; this
        // call's finally then runs afterwards and puts back the original value.
        return loadDrawableWithRetry(ctx, res, id, dpi, retry + 1);
      } else {
        return null;
      }
    } finally {
      res.getDisplayMetrics().density = density;
      res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
    }
  }

  public static void cancelAnimation(Animation animation) {
    if (animation == null) {
      return;
    }
    try {
      animation.cancel();
    } catch (NoSuchMethodError e) {
      try {
        // cancel() is unavailable; notify the listener directly
        Animation.AnimationListener listener = (Animation.AnimationListener) getPrivateField(animation,
            Animation.class, "mListener");
        if (listener != null) {
          // Only tells the listener the animation ended; the animation itself is not stopped.
          listener.onAnimationEnd(animation);
        }
      } catch (Throwable ignored) {
        // Eat it
      }
    }
  }

  public static void applyOrientation(Activity ctx) {
    applyOrientationForMode(ctx, false);
  }

  /**
   * "1" forces portrait, "2" landscape, anything else including null unspecified;
   * setRequestedOrientation is called only when the value differs from the current request.
   */
  public static void applyOrientationForMode(Activity ctx, boolean loadMode) {
    String orientation = loadMode
        ? LauncherPreferences.loadScreenOrientation(ctx) : LauncherPreferences
            .getScreenOrientation(ctx);
    if ("1".equals(orientation)) {
      if (ctx.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    } else if ("2".equals(orientation)) {
      if (ctx.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
    } else {
      if (ctx.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
        ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }
    }
  }

  /**
   * Scales v about pivot by 1/scale and adds 0.5, e.g. v=30, pivot=10, scale=2 gives 0.5 + 10 + 10
   * = 20.5.
   */
  public static float scaleDivide(float v, float pivot, float scale) {
    return 0.5f + (v - pivot) / scale + pivot;
  }

  /**
   * Same shape with multiplication, e.g. v=20, pivot=10, scale=2 gives 0.5 + 20 + 10 = 30.5.
   */
  public static float scaleMultiply(float v, float pivot, float scale) {
    return 0.5f + (v - pivot) * scale + pivot;
  }

  /**
   * Returns the first line of the cid.dat asset, trimmed; a missing asset, an empty file or a
   * blank line gives null, since every exception is suppressed.
   */
  public static String readChannelId(Context ctx) {
    String cid = null;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(ctx.getResources().getAssets()
          .open("cid.dat")));
      cid = reader.readLine();
      if (cid != null) {
        cid = cid.trim();
      }
      if (cid.length() == 0) {
        cid = null;
      }
    } catch (Throwable t) {
      // Suppress
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          // Suppress
        }
      }
    }
    return cid;
  }

  public static boolean isChannel200210(Context ctx) {
    String cid = readChannelId(ctx);
    // Substring test, so any channel id containing these digits matches.
    return (cid != null && cid.indexOf("200210") >= 0);
  }

  public static boolean openMarketPage(Context ctx, String pkgname) {
    boolean done = false;
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Returns false if starting the activity throws, e.g. when nothing handles the market
      // scheme.
      intent.setData(Uri.parse("market://details?id=" + pkgname));
      ctx.startActivity(intent);
      done = true;
    } catch (Throwable ignored) {
      // Suppress
    }
    return done;
  }

  /**
   * True once any receiver for the intent is exported and needs either no permission or one
   * granted to this app's package.
   */
  public static boolean hasExportedReceiver(Context ctx, Intent intent) {
    boolean found = false;
    PackageManager pm = ctx.getPackageManager();
    List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent, PackageManager.GET_SIGNATURES);
    for (int i = 0; i < receivers.size(); i++) {
      if (receivers.get(i).activityInfo.exported) {
        String perm = receivers.get(i).activityInfo.permission;
        if (perm == null || pm.checkPermission(perm, ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
          found = true;
          break;
        }
      }
    }
    return found;
  }
  
  public static String stripPrefix360(String label) {
    if (label == null) {
      return "";
    }
    String prefix = "360";
    // Removes the fixed prefix and trims what remains; labels without it come back untrimmed, and
    // null becomes an empty string.
    if (label.startsWith(prefix)) {
      return label.substring(prefix.length()).trim();
    } else {
      return label;
    }
  }
  
  /**
   * Lowercase digits, so toHexString output is lowercase.
   */
  static final char[] hexDigits = new char[] {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

    /**
     * The retry sits outside any try block, so a second failure propagates to the caller.
     */
    public static void setAdapterSafely(final AbsListView alv, ListAdapter adapter) {
      try {
        alv.setAdapter(adapter);
      } catch (Throwable t) {
        // Retry once on failure
        alv.setAdapter(adapter);
      }
    }


    /**
     * A 32-bit digest (CRC32) of the text's UTF-8 bytes; with toHexString it is the key package
     * data is looked up by.
     */
    public static int digest(String text) {
      java.util.zip.CRC32 crc = new java.util.zip.CRC32();
      crc.update(text.getBytes(java.nio.charset.Charset.forName("UTF-8")));
      // The cast keeps the low 32 bits of the long CRC, so values from 2^31 up come back negative.
      return (int) crc.getValue();
    }

    /**
     * Always eight hex digits, most significant first and zero-padded, e.g. 255 gives "000000ff"
     * and -1 gives "ffffffff".
     */
    public static String toHexString(int value) {
      String hex = "";
      for (int i = 0; i < 8; i++) {
        // Get lower 4 bits
        int v = value & 15;
        hex = toHexChar((byte) v) + hex;
        value = value >>> 4;
      }
      return hex;
    }

    public static char toHexChar(byte b) {
      // Values outside 0..15 map to '?'; toHexString only passes 0..15.
      if (b < 0 || b > 15) {
        return '?';
      }
      return hexDigits[(int) b];
    }

    /**
     * FNV-1a style loop over UTF-16 chars rather than bytes; all arithmetic wraps at 32 bits and
     * >> keeps the sign bit. A null string throws.
     */
    public static int hashString(String s) {
      final int FNV_INIT = 0x811c9dc5;
      final int FNV_PRIME = 0x01000193;
      int hval = FNV_INIT;
      for (int i = 0; i < s.length(); i++) {
        hval ^= s.charAt(i);
        hval *= FNV_PRIME;
      }
      // More hashing!
      hval += (hval << 13);
      hval ^= (hval >> 7);
      hval += (hval << 3);
      hval ^= (hval >> 17);
      hval += (hval << 5);
      return hval;
    }



}
