// Stand-in: the location client of the map SDK the weather widget was built with (no registry serves
// that SDK). Only the members the launcher calls. It asks the device (its location manager and
// geocoder, Robolectric's shadows here) for the last known position and its address.
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationClient {
    private final Context context;
    private String apiKey;

    LocationClient(Context context) {
        this.context = context;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * The last known position of any enabled provider with its address as
     * "country province city district", or null when there is no position or no address.
     */
    public RawLocation getLocation(Object options) throws java.io.IOException {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : manager.getProviders(true)) {
            location = manager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        Address a = addresses.get(0);
        StringBuilder text = new StringBuilder();
        for (String part : new String[] { a.getCountryName(), a.getAdminArea(), a.getLocality(), a.getSubLocality() }) {
            if (part != null) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        return new RawLocation(location.getLatitude(), location.getLongitude(), text.toString());
    }
}
