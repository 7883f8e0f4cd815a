package unnamed;

/**
 * The parts of a geocoded address, from the country down to the district.
 */
public class AddressParts {
    private final String country;
    private final String province;
    private final String city;
    private final String district;

    public AddressParts(String country, String province, String city, String district) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The city name, as the location matchers call it. */
    public String getCityName() {
        return city;
    }

    /** The region above the city (the province). */
    public String getRegion() {
        return province;
    }

    /** The locality below the city (the district). */
    public String getLocality() {
        return district;
    }

    /** The most specific name the address has: the district, else the city. */
    public String getName() {
        return district != null ? district : city;
    }
}
