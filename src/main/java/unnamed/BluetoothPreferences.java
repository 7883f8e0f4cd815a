package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Bluetooth screens' own preferences file.
 */
final class BluetoothPreferences {
    static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("bluetooth_settings", Context.MODE_PRIVATE);
    }
}
