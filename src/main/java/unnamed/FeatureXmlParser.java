/*
 * Reads the features XML resource into a list of FeatureItem objects. The styled attributes of
 * each feature element become an Intent with an optional action, explicit component, category and
 * MIME type, and FeatureItem.create chooses the item class from that type. Other elements are
 * skipped. Failures reach the caller unchanged through sneakyThrow, and the parser is closed on
 * every exit path.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.android.internal.util.XmlUtils;
import com.qihoo360.ilauncher.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import java.io.IOException;

import java.util.ArrayList;

public class FeatureXmlParser {
    public static ArrayList<FeatureItem> loadFeatures(Context context) throws XmlPullParserException, IOException {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(R.xml.features);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            // Positions the parser on the root element, which must be named features.
            XmlUtils.beginDocument(parser, "features");
            ArrayList<FeatureItem> items = new ArrayList<FeatureItem>();
            // The root's depth sets where the loop stops: it runs until the end tag at that depth
            // or the end of the document, so elements nested at any depth are visited.
            int currentDepth = parser.getDepth();
            int type = 0;
            while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > currentDepth) && type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Attributes are obtained for every start tag, even one that is not a feature,
                    // and are recycled below in each case.
                    TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.Favorite);
                    FeatureItem info = null;
                    Intent intent = null;
                    if ("feature".equals(name)) {
                        intent = new Intent();

                        String action = a.getString(10);
                        String mimeType = a.getString(12);
                        if (action != null) {
                            intent.setAction(action);
                            // setFlags replaces any earlier flags, so setting the new-task flag
                            // again for a component leaves the same single flag.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        String packageName = a.getString(1);
                        String componentName = a.getString(0);
                        // A component is set only when both the package and the class name are
                        // present; either one alone is ignored.
                        if (packageName != null && componentName != null) {
                            intent.setComponent(new ComponentName(packageName, componentName));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        String categoryName = a.getString(13);
                        if (categoryName != null) {
                            intent.addCategory(categoryName);
                        }
                        if (mimeType != null) {
                            // This MIME type is what FeatureItem.create inspects, so it decides
                            // the item class.
                            intent.setType(mimeType);
                        }
                        // The intent is never null here, so create always returns an item.
                        info = FeatureItem.create(intent, 1);
                        // A missing icon or name resource falls back to id 0.
                        info.setIconResId(a.getResourceId(8, 0));
                        info.setNameResId(a.getResourceId(9, 0));
                        items.add(info);
                    }
                    a.recycle();
                }
            }
            return items;
        } catch (Throwable t) {
            // Rethrows whatever was caught, checked or not, without wrapping it.
            throw sneakyThrow(t);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    // rethrows checked parser exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
