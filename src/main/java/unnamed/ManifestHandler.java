/*
 * SAX handler that copies text from known child elements of a theme root element into a
 * ThemeManifest. startElement and endElement track whether parsing is inside the theme element and
 * which tag is current. characters then maps that tag's text onto one manifest field. Text outside
 * the theme element, or inside unknown tags, is ignored.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class ManifestHandler extends DefaultHandler {
    private ThemeManifest manifest = null;
    private String currentTag = null;
    /**
     * Root element whose children are read, matched against the local name, or against qName when
     * no local name is given.
     */
    private String rootTag = "theme";
    private boolean insideTheme = false;

    public ManifestHandler(ThemeManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // Without namespace processing the parser passes an empty localName, so qName is used
        // instead.
        if (localName == null || localName.length() == 0)
            localName = qName;
        if (rootTag.equals(localName) || rootTag.equals(localName)) {
            insideTheme = true;
        }
        currentTag = localName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName == null || localName.length() == 0)
            localName = qName;

        if (rootTag.equals(localName) || rootTag.equals(localName)) {
            insideTheme = false;
        }
        // Clearing currentTag on every end tag drops text that follows a closing tag, such as
        // whitespace between </packageName> and the next element.
        currentTag = null;
    }

    @Override
    public void characters(char[] ch, int offset, int length) throws SAXException {
        try {
            if (insideTheme && currentTag != null) {
                String value = new String(ch, offset, length);
                if (!TextUtils.isEmpty(value)) {
                    if ("packageName".equals(currentTag)) {
                        manifest.packageName = value;
                    } else if ("versionName".equals(currentTag)) {
                        manifest.versionName = value;
                    } else if ("versionCode".equals(currentTag)) {
                        // Integer.parseInt does not trim, so versionCode text such as " 3 "
                        // throws. That is rethrown as SAXException, and parseManifest then returns
                        // null.
                        manifest.versionCode = Integer.parseInt(value);
                    } else if ("specification".equals(currentTag)) {
                        manifest.specification = value;
                    } else if ("features".equals(currentTag)) {
                        manifest.features = parseList(value);
                    } else if ("requiredFeatures".equals(currentTag)) {
                        manifest.requiredFeatures = parseList(value);
                    } else if ("encrypt".equals(currentTag)) {
                        // The encrypt value is an ordinal: 0 gives NONE, 1 gives DRAWABLE_ONLY,
                        // and any other number throws and fails the whole parse.
                        manifest.encryptMode = EncryptMode.values()[Integer.parseInt(value)];
                    } else if ("requireValidation".equals(currentTag)) {
                        // Boolean.parseBoolean is true only for "true", ignoring case. Any other
                        // text gives false, which makes isValidationExempt return true.
                        manifest.requireValidation = Boolean.parseBoolean(value);
                    } else if ("defaultDensity".equals(currentTag)) {
                        manifest.defaultDensity = Integer.parseInt(value);
                    }
                }
            }
        } catch (Exception e) {
            // Wrapping the failure stops the parse; parseManifest catches it and returns null.
            throw new SAXException(e);
        }
    }

    private List<String> parseList(String value) {
        List<String> list = new ArrayList<>();
        // Splits on commas, drops empty pieces and lowercases the rest without trimming. For
        // example, "A,,b , C" becomes a, "b " and " c".
        String[] arr = value.split(",");
        if (arr != null && arr.length > 0) {
            for (String str : arr) {
                if (!TextUtils.isEmpty(str))
                    list.add(str.toLowerCase());
            }
        }
        return list;
    }
}
