/*
 * Handler for the white flashlight screen: message 1 waits until WhiteScreenForFlashlightActivity
 * is the top activity, checking every 200 ms, then sets that window's brightness to full. Other
 * codes are ignored, and so is any message that arrives once the activity is finishing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.qihoo360.ilauncher.widget.switcher.resolver.light.WhiteScreenForFlashlightActivity;

public class FlashlightScreenHandler extends Handler {
    final WhiteScreenForFlashlightActivity activity;

    public FlashlightScreenHandler(WhiteScreenForFlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!this.activity.isFinishing()) {
            switch (msg.what) {
                case 1:
                    // Retry until the activity is in front, then raise the brightness to full
                    if (!LauncherUtils.isTopActivity(this.activity.getApplicationContext(), WhiteScreenForFlashlightActivity.class)) {
                        // The retry is sent through the activity's handler.
                        WhiteScreenForFlashlightActivity.getHandler(this.activity).sendEmptyMessageDelayed(1, 200L);
                        return;
                    }
                    Window window = this.activity.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    // 1.0 is the top of the 0 to 1 brightness range for this window.
                    params.screenBrightness = 1.0f;
                    // The changed value only takes effect once the attributes are set back on the
                    // window.
                    window.setAttributes(params);
                    return;
                default:
                    return;
            }
        }
    }
}
