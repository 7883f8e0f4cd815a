package unnamed;

import com.qihoo360.ilauncher.LauncherApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The application the tests run (robolectric.properties). When a test ends its model's loader
 * stops, as the launcher's process ends on a device, and what is left of the test's work on the
 * one DaemonHandler thread runs out. A loader left waiting for a finished test's main looper,
 * which Robolectric empties and never runs for that test again, would hold that thread, and with
 * it every later test's loads.
 */
public class TestLauncherApplication extends LauncherApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        LauncherModel model = modelOf(this);
        if (model == null) {
            return;
        }
        AppsLoaderTask loader = model.loader;
        if (loader != null) {
            loader.stop();
        }
        CountDownLatch done = new CountDownLatch(1);
        DaemonHandler.post(done::countDown);
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
