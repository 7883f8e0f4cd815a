package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A flashlight the switcher can drive. open takes the camera flash when the device has one,
 * otherwise the first older kind that answers.
 */
public abstract class FlashlightDevice {

    public abstract boolean isAvailable();

    public abstract boolean isDimmable();

    public abstract void turnOn();

    public abstract void turnOff();

    /**
     * True while the device is still switching.
     */
    public boolean isBusy() {
        return false;
    }

    /**
     * Switches the light off and lets go of the device.
     */
    public void release() {
        turnOff();
    }

    /**
     * The first available flashlight, or null when the device has none.
     */
    public static FlashlightDevice open(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return new CameraFlashlight(context);
        }
        FlashlightDevice[] candidates = new FlashlightDevice[] {
                new HtcLedLight(context), new ReflectionFlashlight(context), new HardwareFlashlight() };
        for (FlashlightDevice device : candidates) {
            if (device.isAvailable()) {
                return device;
            }
        }
        return null;
    }
}
