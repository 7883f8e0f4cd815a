/*
 * Passes each message whose what is 1 to LedLightCameraActivity.onDelayedMessage for the activity
 * given at construction; any other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.widget.switcher.resolver.light.LedLightCameraActivity;

public class ActivityHandler extends Handler {
	final LedLightCameraActivity activity;
	
	
	public ActivityHandler(LedLightCameraActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			LedLightCameraActivity.onDelayedMessage(activity);
			break;				
		}	
	}
}
