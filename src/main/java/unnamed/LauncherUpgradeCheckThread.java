/*
 * Background upgrade check whose outcome reaches the upgrade screen as handler messages. It sends
 * 6 after storing the found VersionInfo on the activity, 7 when the check returns null, and 8 with
 * an error code in the message bundle. UpgradeHandler consumes these messages and shows the
 * matching dialogs on its own thread.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

// 用于检查版本更新的thread
public class LauncherUpgradeCheckThread extends Thread
{
    final UpgradeActivity activity;

    public LauncherUpgradeCheckThread(UpgradeActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            VersionInfo newVersion =
                UpgradeChecker.getUpgradeInfo(UpgradeActivity.getActivityContext(activity));

            // 在检测过程中若线程已中断的情况下如何返回
            if (isInterrupted())
                return;
            if (newVersion == null)
            {
            	// 已是最新版本的提示框
                activity.handler.sendEmptyMessage(7);
                return;
            }
            // The info is stored before message 6 is sent, so UpgradeHandler finds it when it
            // calls getUpgradeInfo.
            UpgradeActivity.setUpgradeInfo(activity, newVersion);
            activity.handler.sendEmptyMessage(6);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        catch (ClientProtocolException e)
        {
        	// ClientProtocolException is an IOException subclass, so it must be caught before
        	// IOException to report code 2 rather than 1.
        	sendCheckError(activity.handler, 2); // 2对应着服务端错误提示
        }
        catch (IOException e)
        {
        	sendCheckError(activity.handler, 1); // 1对应着网络连接错误提示
        }
        catch (JSONException e)
        {
        	sendCheckError(activity.handler, 2); // 2对应着服务端错误提示
        }
        catch (Exception e)
        {
        	sendCheckError(activity.handler, 3); // 3用于标识其余的检测异常错误
        }
    }

    // 错误信息提示框
    private void sendCheckError(Handler handler, int errno)
    {
        // UpgradeHandler reads this key from the message data of message 8 and picks the dialog
        // text from its value.
        Bundle bundle = new Bundle();
        bundle.putInt("checkUpgradeError", errno);
        Message msg = LauncherUtils.obtainMessage(handler, 8,
            bundle, null);
        handler.sendMessage(msg);
    }
}
