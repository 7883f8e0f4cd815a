/*
 * Turns the Bluetooth adapter on or off in the background. doInBackground hands off to
 * toggleBluetooth, which returns the adapter call's result, or false if the call throws, including
 * when the adapter is null. No onPostExecute is defined, so the result goes unused here.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;

class BluetoothToggleTask extends AsyncTask<Void, Void, Boolean>
{
	final BluetoothResolver outer;
    final BluetoothAdapter adapter;
    final boolean enable;
    BluetoothToggleTask(BluetoothResolver resolver, boolean enable, BluetoothAdapter adapter)
    {
        super();
        outer = resolver;
        this.enable = enable;
        this.adapter = adapter;
    }

    protected Boolean toggleBluetooth(Void params[])
    {
    	boolean success;
        try
        {
            success = enable ? adapter.enable() : adapter.disable();
        }
        catch(Throwable tr)
        {
            success = false;
        }
        return Boolean.valueOf(success);
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return toggleBluetooth(params);
    }
}
