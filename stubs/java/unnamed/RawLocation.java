// Stand-in: the position record of the map SDK's location client (see LocationClient).
package unnamed;

public class RawLocation {
    private final double latitude;
    private final double longitude;
    private final String address;

    public RawLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The address as space-separated parts, from the country down. */
    public String getAddress() {
        return address;
    }
}
