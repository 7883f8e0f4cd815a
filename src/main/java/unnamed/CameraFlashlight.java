/*
 * Drives the flash through the legacy Camera API. turnOn opens the camera, sets flash mode on and
 * starts preview with autofocus, choosing a focus-first or a cancel-first sequence from
 * DeviceUtils checks. The active flag stops a second open. Delayed steps go through
 * CameraFlashHandler, which reads and clears the package-visible camera and active fields.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;

public class CameraFlashlight extends FlashlightDevice implements Camera.AutoFocusCallback {
	
	private Handler handler;
	Camera camera;
	boolean active;

	public CameraFlashlight(Context context) {
		super();
		active = false;
		handler = new CameraFlashHandler(this);
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isDimmable() {
		return false;
	}

	@Override
	public void turnOff() {
		// When the DeviceUtils restart check holds, the release is left to the handler; otherwise
		// the camera is released here at once.
		if (camera != null)
			if (DeviceUtils.needsFlashRestart())
				restartFlash();
			else {
				camera.release();
				camera = null;
				active = false;
			}
	}

	@Override
	public void turnOn() {
		if (DeviceUtils.prefersFocusedStart() || DeviceUtils.requiresFocusedStart())
			startFlashWithFocus();
		else
			startFlashWithCancel();
	}

	@Override
	public void onAutoFocus(boolean success, Camera focusCamera) {
		if (focusCamera != null && active) {
			if (DeviceUtils.needsRepeatedAutoFocus() || DeviceUtils.needsFlashRestart())
				focusCamera.autoFocus(this);
		}
	}

	private void restartFlash() {

		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode("on");
			camera.setParameters(parameters);
			camera.cancelAutoFocus();
			camera.stopPreview();
			camera.startPreview();
			parameters.setFlashMode("on");
			camera.setParameters(parameters);
			// After 100 ms, message 1 makes the handler release the camera and clear active.
			handler.sendEmptyMessageDelayed(1, 100L);
		}

	}

	private void startFlashWithFocus() {
			if(active){
				return;
			}
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode("on");
			camera.startPreview();
			camera.stopPreview();
			camera.setParameters(parameters);
			camera.startPreview();
			camera.autoFocus(this);
			active = true;
	}

	private void startFlashWithCancel() {
			if(active){
				return;
			}
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode("on");
			camera.cancelAutoFocus();
			camera.startPreview();
			camera.stopPreview();
			camera.setParameters(parameters);
			camera.startPreview();
			camera.autoFocus(this);
			// After 100 ms, message 0 makes the handler set the flash mode off on the open camera.
			handler.sendEmptyMessageDelayed(0, 100L);
			active = true;
	}
}
