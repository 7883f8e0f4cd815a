/*
 * Drives an LED through the sysfs brightness file /sys/class/leds/spotlight/brightness.
 * isAvailable reads one byte to check that the file exists and can be read. It then checks that
 * the file can be written by writing off, so the check also leaves the light off. turnOn and
 * turnOff write through setFlashlightEnabled, which logs and returns false on failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class HtcLedLight extends FlashlightDevice {

	public HtcLedLight(Context context) {
		super();
	}

	@Override
	public boolean isAvailable() {
		boolean available;
		try {
			FileInputStream in = new FileInputStream(
					"/sys/class/leds/spotlight/brightness");
			int firstByte = in.read();
			in.close();
			if (firstByte == -1) {
				Log.d("Launcher.SwitcherView.Light",
						"LedLightHtc isAvailable false result == -1");
				available = false;
			} else {
				available = setFlashlightEnabled(false);
			}
		} catch (Exception exception) {
			Log.d("Launcher.SwitcherView.Light",
					"LedLightHtc isAvailable false");
			available = false;
		}
		return available;
	}

	@Override
	public boolean isDimmable() {
		return false;
	}

	@Override
	public void turnOff() {
		setFlashlightEnabled(false);
	}

	@Override
	public void turnOn() {
		setFlashlightEnabled(true);
	}

	public boolean setFlashlightEnabled(boolean enabled) {
		boolean succeeded = true;
		String s = "0";
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(
					"/sys/class/leds/spotlight/brightness");
			byte bytes[] = new byte[2];
			if (enabled)
				s = "1";
			// Writes the 1 or 0 character followed by byte 10, a newline, as a two-byte record.
			bytes[0] = s.getBytes()[0];
			bytes[1] = 10;
			out.write(bytes);
			out.close();
		} catch (Exception exception) {
			Log.d("Launcher.SwitcherView.Light",
					(new StringBuilder()).append(
							"LedLightHtc setFlashlightEnabled ").append(enabled)
							.append(" failed").toString(), exception);
			succeeded = false;
		} finally {
			IoUtils.closeQuietly(out);
		}
		return succeeded;
	}

}
