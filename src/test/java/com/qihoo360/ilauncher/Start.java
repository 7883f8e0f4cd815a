package com.qihoo360.ilauncher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import localserver.AccountRoutes;
import localserver.LocalServer;
import localserver.RingtoneRoutes;
import localserver.StoreWebRoutes;
import localserver.SupportRoutes;
import localserver.ThemeRoutes;
import localserver.WallpaperRoutes;
import localserver.WeatherRoutes;
import localserver.WidgetRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: installs the default workspace's apps, starts the Launcher (or the activity
 * of the manifest named by -Dactivity=NAME) to resumed, prints its view tree and writes a
 * screenshot to target/start-NAME.png. The local server answers the code's online hosts.
 *
 *   mvn -B test -Dtest=Start [-Dactivity=com.qihoo360.ilauncher.Launcher]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        DeviceApps.firstStart(RuntimeEnvironment.getApplication());
        LocalServer server = LocalServer.start();
        AccountRoutes.register(server);
        RingtoneRoutes.register(server);
        StoreWebRoutes.register(server);
        SupportRoutes.register(server);
        ThemeRoutes.register(server);
        WallpaperRoutes.register(server);
        WeatherRoutes.register(server);
        WidgetRoutes.register(server);
        String name = System.getProperty("activity", "com.qihoo360.ilauncher.Launcher");
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        Idle.untilLoaded(activity);

        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-" + cls.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View v, String indent) {
        String id = "";
        try {
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException noName) {
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getName() + id + text + " [" + v.getLeft() + "," + v.getTop()
                + " " + v.getWidth() + "x" + v.getHeight() + (v.getVisibility() == View.VISIBLE ? "" : " hidden") + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
