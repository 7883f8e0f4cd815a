/*
 * Builds a map from Intent to ContentValues for the shortcuts declared in the app's "shortcuts"
 * XML resource. The resource is parsed once, and the result is kept in a static cache. Each call
 * to loadShortcuts returns a fresh map holding a copy of every ContentValues, so callers can
 * change what they get without touching the cache. findShortcutValues looks up one intent in such
 * a copy by filterEquals. filterShortcutItems and isShortcutItem select model items whose database
 * accessor reports a shortcut.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.android.internal.util.XmlUtils;
import com.qihoo360.ilauncher.model.LauncherProvider;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 快捷方式加载类
 *
 */
public class ShortcutLoader {
    private static final String TAG = "Launcher.shortcutFactory";
    /**
     * Null until the first loadShortcuts call. Once set, the XML is not parsed again for the life
     * of the class, even if an earlier parse stopped part way.
     */
    private static Map<Intent, ContentValues> cachedShortcuts = null;
    public static List<ItemInfo> filterShortcutItems(final LauncherModel model){
        List<ItemInfo> list = new ArrayList<ItemInfo>();
        // Only the model's all-apps items are scanned, in the model's order.
        for (ItemInfo info : model.getAllAppsItems()) {
            if (info.getDbAccessor().isShortcut() && isShortcutItem(info)) {
                list.add(info);
            }
        }
        return list;
    }
    public static Map<Intent, ContentValues> loadShortcuts(Context context){
        if (cachedShortcuts==null) {
            Map<Intent, ContentValues> shortcuts = new HashMap<Intent, ContentValues>();
            PackageManager packageManager = context.getPackageManager();
            XmlResourceParser parser = null;
            try {
                int eventType;
                parser = context.getResources().getXml(com.qihoo360.ilauncher.R.xml.shortcuts);
                AttributeSet attrs = Xml.asAttributeSet(parser);

                // Use XmlUtils to get us to the first shortcut element
                XmlUtils.beginDocument(parser, "shortcuts");
                final int depth = parser.getDepth();
                // The loop ends at an end tag back at the root's depth, or at the end of the
                // document.
                while (((eventType = parser.next()) != XmlPullParser.END_TAG ||
                        parser.getDepth() > depth) && eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        final String name = parser.getName();
                        // Attributes are resolved for every start tag, including non-shortcut
                        // ones, so each TypedArray is recycled on every path.
                        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.Favorite);
                        if ("shortcut".equals(name)) {
                            ContentValues shortValues = new ContentValues();
                            // fillShortcutValues decides whether the entry is kept. Entries it
                            // rejects are not added.
                            if(LauncherProvider.fillShortcutValues(context, shortValues, a, packageManager)){
                                try {
                                    // The map key is rebuilt from the stored "intent" string.
                                    // Strings that fail to parse skip the entry after recycling
                                    // its attributes.
                                    Intent intent = Intent.parseUri(shortValues.getAsString("intent"), 0);
                                    // Intent does not override equals, so keys match only by
                                    // identity. That is why findShortcutValues scans with
                                    // filterEquals instead of calling get.
                                    shortcuts.put(intent, shortValues);
                                } catch (URISyntaxException e) {
                                    a.recycle();
                                    continue;
                                }
                            }
                        }
                        a.recycle();
                    }
                }
            } catch (XmlPullParserException e) {
                Log.w(TAG, "Got exception parsing favorites.", e);
            } catch (IOException e) {
                Log.w(TAG, "Got exception parsing favorites.", e);
            } finally {
                if (parser != null) {
                    parser.close();
                }
            }
            // The cache is set even after a parse exception, so whatever was read before the
            // failure is kept for good.
            cachedShortcuts = shortcuts;
        }
        Map<Intent, ContentValues> shortcuts = new HashMap<Intent, ContentValues>();
        // Each value is copied with the ContentValues copy constructor, so changes by callers stay
        // out of the cache.
        for(Intent i : cachedShortcuts.keySet())
            shortcuts.put(i, new ContentValues(cachedShortcuts.get(i)));
        return shortcuts;
    }
    public static boolean isShortcutItem(final ItemInfo info){
        return info.getDbAccessor().isShortcut();
    }
    public static ContentValues findShortcutValues(Context context, Intent intent){
        // Every lookup builds a full copy of the map and scans it in HashMap order. It returns the
        // copied values for the first intent that filterEquals the argument, or null when none
        // does.
        Map<Intent, ContentValues> shortcuts = loadShortcuts(context);
        for(Intent i : shortcuts.keySet()){
            if(i.filterEquals(intent)){
                return shortcuts.get(i);
            }
        }
        return null;
    }
}
