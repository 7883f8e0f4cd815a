package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Flashlight driven by writing the spotlight brightness file under /sys/class/leds.
 */
public class HtcLedLight extends FlashlightDevice {

	public HtcLedLight(Context context) {
		super();
	}

	@Override
	public boolean isAvailable() {
		boolean flag;
		try {
			FileInputStream fileinputstream = new FileInputStream(
					"/sys/class/leds/spotlight/brightness");
			int i = fileinputstream.read();
			fileinputstream.close();
			// An empty file, where read returns -1, counts as unavailable. Otherwise availability
			// means switching the light off succeeded, so a passing check leaves it off.
			if (i == -1) {
				Log.d("Launcher.SwitcherView.Light",
						"LedLightHtc isAvailable false result == -1");
				flag = false;
			} else {
				flag = setFlashlightEnabled(false);
			}
		} catch (Exception exception) {
			Log.d("Launcher.SwitcherView.Light",
					"LedLightHtc isAvailable false");
			flag = false;
		}
		return flag;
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

	public boolean setFlashlightEnabled(boolean flag) {
		boolean flag1 = true;
		String s = "0";
		FileOutputStream fileoutputstream = null;
		try {
			fileoutputstream = new FileOutputStream(
					"/sys/class/leds/spotlight/brightness");
			// Writes two bytes: '0' or '1', then a newline (10).
			byte abyte0[] = new byte[2];
			if (flag)
				s = "1";
			abyte0[0] = s.getBytes()[0];
			abyte0[1] = 10;
			fileoutputstream.write(abyte0);
			fileoutputstream.close();
		} catch (Exception exception) {
			Log.d("Launcher.SwitcherView.Light",
					(new StringBuilder()).append(
							"LedLightHtc setFlashlightEnabled ").append(flag)
							.append(" failed").toString(), exception);
			flag1 = false;
		} finally {
			IoUtils.closeQuietly(fileoutputstream);
		}
		return flag1;
	}

}
