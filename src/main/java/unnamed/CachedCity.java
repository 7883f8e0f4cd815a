package unnamed;

/**
 * City and region names the remote location service answered with.
 */
public class CachedCity {
    private final String name;
    private final String province;

    public CachedCity(String name, String province) {
        this.name = name;
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }
}
