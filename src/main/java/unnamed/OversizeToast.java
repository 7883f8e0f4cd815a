/*
 * Shows a short fixed-text toast; ImageLoader posts it for marked URLs.
 */
package unnamed;

import android.widget.Toast;

final class OversizeToast implements Runnable{
    
    @Override
    public void run() {
        Toast.makeText(DeviceUtil.getInstance().getContext(), "图片太大，无法下载", Toast.LENGTH_SHORT).show();
    }
}
