package unnamed;

import android.os.Environment;

import com.qihoo.appstore.test.TestSdkActivity;

/**
 * The SDK test run of TestSdkActivity: fetches the main, hot, new and rank lists through the
 * activity's AppstoreLauncher, writes each answer to a file under sdcard/appstore_test/, then
 * opens the app store's home page.
 */
public class TestSdkTask implements Runnable {

    final TestSdkActivity activity;

    public TestSdkTask(TestSdkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppstoreLauncher store = activity.mLauncherStore;
        String dir = Environment.getExternalStorageDirectory() + "/appstore_test/";
        save(dir + "main.txt", store.getMainUrl());
        save(dir + "hot.txt", store.getHotListUrl(0, 20));
        save(dir + "new.txt", store.getNewListUrl(0, 20));
        save(dir + "rank.txt", store.getRankListUrl(0, 20));
        store.launchAppstore(1, null);
    }

    private static void save(String path, String content) {
        Logger.log("TestSdkTask", path + (content == null ? ": no answer" : ": " + content.length()));
        if (content != null) {
            TestSdkActivity.writeTextToFile(content, path);
        }
    }
}
