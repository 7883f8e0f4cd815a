// Stand-in: the map SDK's factory of location clients (see LocationClient).
package unnamed;

import android.content.Context;

public class LocationClientFactory {

    public static LocationClient create(Context context) {
        return new LocationClient(context);
    }
}
