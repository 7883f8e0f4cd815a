/*
 * Runs the delayed steps that CameraFlashlight posts on its handler. Message 0 sets the owner's
 * camera flash mode to off. Message 1 sets it on, stops preview and releases the camera, then
 * clears the owner's camera and active fields.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

class CameraFlashHandler extends Handler {
	
    final CameraFlashlight owner;

    CameraFlashHandler(CameraFlashlight owner) {
       this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
		case 0:
			if (owner.camera != null) {
				Camera.Parameters parameters = owner.camera.getParameters();
				parameters.setFlashMode("off");
				owner.camera.setParameters(parameters);
			}
			break;
		case 1:
			Camera.Parameters parameters = null;
			owner.camera.autoFocus(owner);
			parameters = owner.camera.getParameters();
			parameters.setFlashMode("on");
			owner.camera.setParameters(parameters);
			owner.camera.stopPreview();
			owner.camera.release();
			owner.camera = null;
			owner.active = false;
			break;
		}

    }
}
