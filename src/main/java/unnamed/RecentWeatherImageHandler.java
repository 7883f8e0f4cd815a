/*
 * Receives loaded icon bitmaps as messages and puts each one into the RecentWeatherView icon views
 * that still carry the request's key as their tag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.components.RecentWeatherView;

/**
 * load weather image handler
 */
public class RecentWeatherImageHandler extends Handler {
	 final RecentWeatherView view;
	public RecentWeatherImageHandler(RecentWeatherView view){
		this.view = view;
	}
	@Override
	public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj != null && msg.obj instanceof WidgetPicRequest) {
            WidgetPicRequest request = (WidgetPicRequest) msg.obj;
            if (request.icon != null && request.key != null) {
                // Reads indexes 0 to 2, so the view must expose at least three icon views. A
                // matching view gets the bitmap and its tag cleared, so a later message with that
                // key no longer matches; every view sharing the key is set.
                for (int i = 0; i < 3; ++i) {
                    if (request.key.equals(RecentWeatherView.getIconViews(view)[i].getTag())) {
                    	RecentWeatherView.getIconViews(view)[i].setImageBitmap(request.icon);
                    	RecentWeatherView.getIconViews(view)[i].setTag(null);
                    }
                }
            }
        }
        super.handleMessage(msg);
	}

}
