/*
 * Manifest fields common to all manifests; parseManifest rejects one lacking packageName,
 * versionCode or specification.
 */
package unnamed;

public abstract class ManifestBase {
    protected String packageName;
    protected String versionName;
    protected Integer versionCode;
    protected String specification;

    public String getPackageName() {
        return this.packageName;
    }

    public Integer getVersionCode() {
        return this.versionCode;
    }

    public String getSpecification() {
        return this.specification;
    }
}
