package com.qihoo360.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Installs, through ShadowPackageManager, the apps a device would have: the ones the default
 * workspace (res/xml/default_workspace_i.xml) names, each with a launchable main activity.
 */
public final class DeviceApps {
    static final String DEFAULT_WORKSPACE = "src/main/res/xml/default_workspace_i.xml";

    private DeviceApps() {
    }

    /** The package/class pairs the default workspace names, in file order. */
    public static List<ComponentName> defaultWorkspaceApps() throws Exception {
        List<ComponentName> apps = new ArrayList<ComponentName>();
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        try (FileReader reader = new FileReader(DEFAULT_WORKSPACE)) {
            parser.setInput(reader);
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String pkg = null;
                String cls = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    if ("packageName".equals(parser.getAttributeName(i))) {
                        pkg = parser.getAttributeValue(i);
                    } else if ("className".equals(parser.getAttributeName(i))) {
                        cls = parser.getAttributeValue(i);
                    }
                }
                if (pkg != null && cls != null) {
                    apps.add(new ComponentName(pkg, cls.startsWith(".") ? pkg + cls : cls));
                }
            }
        }
        return apps;
    }

    /** Installs every app of the default workspace. */
    public static void installDefaultWorkspaceApps(Context context) throws Exception {
        for (ComponentName app : defaultWorkspaceApps()) {
            install(context, app);
        }
    }

    /**
     * A first start on a device that has the default workspace's apps: they are installed, then the
     * favorites database is made anew (the provider the application made at its start saw no apps).
     * The hidden apps the launcher keeps in memory start unread, as in a new process, and the icons'
     * shared drawing-cache canvas (a static of IconView, whose native object Robolectric drops after
     * each test) is made anew.
     */
    public static void firstStart(Context context) throws Exception {
        java.lang.reflect.Field canvas = com.qihoo360.ilauncher.apps.components.IconView.class.getDeclaredField("cacheCanvas");
        canvas.setAccessible(true);
        canvas.set(null, new android.graphics.Canvas());
        java.lang.reflect.Field hidden = unnamed.HideAppsManager.class.getDeclaredField("hideApps");
        hidden.setAccessible(true);
        hidden.set(null, null);
        installDefaultWorkspaceApps(context);
        context.deleteDatabase("launcher.db");
        org.robolectric.Robolectric.setupContentProvider(com.qihoo360.ilauncher.model.LauncherProvider.class,
                "com.qihoo360.ilauncher.settings");
    }

    /** Installs one app whose main activity is the given component, labelled by its package. */
    public static void install(Context context, ComponentName component) {
        install(context, component, "/data/app/" + component.getPackageName() + ".apk");
    }

    /** The same, with the given package file (its modification time is the app's install time). */
    public static void install(Context context, ComponentName component, String sourceDir) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        String pkg = component.getPackageName();
        String label = label(pkg);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.uid = android.os.Process.FIRST_APPLICATION_UID; // an installed app's user id
        info.applicationInfo.sourceDir = sourceDir;
        info.applicationInfo.publicSourceDir = info.applicationInfo.sourceDir;
        pm.installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = component.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        pm.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    /** Uninstalls the app whose main activity is the given component, as the user would. */
    public static void uninstall(Context context, ComponentName component) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.clearIntentFilterForActivity(component);
        pm.removeActivity(component);
        pm.removePackage(component.getPackageName());
    }

    /** "com.android.contacts" is labelled "Contacts". */
    static String label(String pkg) {
        String last = pkg.substring(pkg.lastIndexOf('.') + 1);
        return Character.toUpperCase(last.charAt(0)) + last.substring(1);
    }
}
