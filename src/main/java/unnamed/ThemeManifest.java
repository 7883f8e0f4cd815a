/*
 * Theme-specific manifest settings that ManifestHandler fills from XML. When a tag is absent, the
 * defaults apply: DRAWABLE_ONLY encryption, validation required and density 320.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThemeManifest extends ManifestBase {
    private static final Set<String> RESERVED_NAMES = new HashSet<String>();

    static {
        RESERVED_NAMES.add("launcher");
        RESERVED_NAMES.add("encrypt");
    }

    protected List<String> features;
    protected List<String> requiredFeatures;
    protected EncryptMode encryptMode = EncryptMode.DRAWABLE_ONLY;
    protected boolean requireValidation = true;
    protected int defaultDensity = 320;

    public EncryptMode getEncryptMode() {
        return this.encryptMode;
    }

    public boolean isRequireValidation() {
        return this.requireValidation;
    }
}
