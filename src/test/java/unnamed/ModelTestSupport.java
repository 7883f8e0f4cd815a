package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.qihoo360.ilauncher.DeviceApps;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A first start as on a device (DeviceApps.firstStart), and running the model's queues.
 */
final class ModelTestSupport {
	private ModelTestSupport() {
	}

	static void firstStart(Context context) throws Exception {
		DeviceApps.firstStart(context);
	}

	/** Runs the model's background queue and the main thread until both are quiet (10 s at most). */
	static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		for (int i = 0; i < 50; i++) {
			final CountDownLatch latch = new CountDownLatch(1);
			DaemonHandler.post(new Runnable() {
				@Override
				public void run() {
					latch.countDown();
				}
			});
			while (!latch.await(10, TimeUnit.MILLISECONDS)) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("the model's background queue does not finish");
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(20);
				if (shadowOf(Looper.getMainLooper()).isIdle()) {
					return;
				}
			}
		}
	}

	/** The package of each favorites row's intent, in row order; "" for rows without one. */
	static List<String> rowPackages(Context context) throws URISyntaxException {
		List<String> packages = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(FavoritesUris.getContentUri(false),
				new String[] { "intent" }, null, null, "_id");
		try {
			while (c.moveToNext()) {
				String uri = c.getString(0);
				ComponentName cn = uri == null ? null : Intent.parseUri(uri, 0).getComponent();
				packages.add(cn == null ? "" : cn.getPackageName());
			}
		} finally {
			c.close();
		}
		return packages;
	}
}
