/*
 * Adapts a widget shipped in a separate plugin package to the launcher's WidgetSource model. Each
 * instance pairs a package name with a widget id and reads its label, preview, span and scroll
 * flag from resources in the plugin's own context, looked up by the id plus a suffix. loadWidgets
 * creates one instance per id in the plugin's widget_ids array and keeps only those with positive
 * spans, an icon and a label. buildItems turns an instance into skin or preview items plus
 * whatever the base class loads, and views are created as PluginWidgetView from the package and
 * widget id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.PluginWidgetView;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginWidget extends WidgetSource {
    protected final String packageName;
    protected final String widgetId;
    protected final Context pluginContext;

    /**
     * Fallback previews bundled with the launcher, for plugins that ship no preview drawable; each
     * key is a package name followed directly by a widget id.
     */
    private static HashMap<String, Integer> PREVIEW_DRAWABLES = new HashMap<String, Integer>();

    static {
        PREVIEW_DRAWABLES.put("net.renrira.launcher.widget.clockweatherdefault",
                R.drawable.clockweather_preview);
    }

    @Deprecated
    public PluginWidget(Context context, String packageName) throws PackageManager.NameNotFoundException {
        this(context, packageName, "default");
    }

    /**
     * A null package name is reported as NameNotFoundException, so callers handle it like an
     * uninstalled package, and a null widgetId becomes "default". Creating the plugin context also
     * throws when the package is not installed.
     */
    public PluginWidget(Context context, String packageName, String widgetId) throws PackageManager.NameNotFoundException {
        super(context, context.getResources().getInteger(R.integer.widget_view_type_plugin));
        if (packageName == null) {
            throw new PackageManager.NameNotFoundException("Package name is null.");
        }
        this.packageName = packageName;
        this.pluginContext = createPluginContext(context, this.packageName);
        if (widgetId != null) {
            this.widgetId = widgetId;
        } else {
            this.widgetId = "default";
        }
    }

    /**
     * A missing or empty widget_ids array, or any failure while reading it, falls back to a single
     * widget with id "default". An uninstalled package then surfaces as NameNotFoundException from
     * the constructor.
     */
    public static List<PluginWidget> loadWidgets(Context context, String packageName) throws PackageManager.NameNotFoundException {
        List<PluginWidget> result = new ArrayList<PluginWidget>();

        String widgetIds[] = null;
        try {
            Context pluginContext = createPluginContext(context, packageName);
            widgetIds = getStringArrayResource(pluginContext, "widget_ids", packageName);
        } catch (Exception ignored) {
        }

        if(widgetIds == null || widgetIds.length == 0) {
            PluginWidget plugin = new PluginWidget(context, packageName);
            if(plugin.isValid()) {
                result.add(plugin);
            }
        } else {
            for (int i = 0; i < widgetIds.length; i++) {
                PluginWidget plugin = new PluginWidget(context, packageName, widgetIds[i]);
                if (plugin.isValid()) {
                    result.add(plugin);
                }
            }
        }
        return result;
    }

    public String getWidgetId() {
        return widgetId;
    }

    @Override
    public String getName() {
        // Looks up the string resource widgetId + "_label" (for id "clock" that is "clock_label")
        // and returns null if the plugin defines none.
        return getStringResource(widgetId + "_label");
    }

    @Override
    public Drawable getIcon() {
        Drawable icon = null;
        try {
            // The plugin's own widgetId + "_preview" drawable wins; the bundled table is only
            // consulted when it is absent. For example, the clock-weather package name plus id
            // "default" concatenates to the single key in PREVIEW_DRAWABLES. Any exception leaves
            // the icon null.
            icon = getDrawableResource(widgetId + "_preview");
            if(icon == null) {
                Integer value = PREVIEW_DRAWABLES.get(this.getKey() + widgetId);
                if(value != null && value > 0)
                    icon = context.getResources().getDrawable(value);
            }
        } catch (Exception ignored) {
        }
        return icon;
    }

    @Override
    public int getCellWidth() {
        // A missing integer resource gives -1, which isValid rejects.
        return getIntegerResource(widgetId + "_span_x");
    }

    @Override
    public int getCellHeight() {
        return getIntegerResource(widgetId + "_span_y");
    }

    protected boolean isValid() {
        // All four checks read plugin resources on every call. A widget fails if either span
        // resource is missing or not positive, or if it has no icon or no label.
        return getCellWidth() > 0 && getCellHeight() > 0 && getIcon() != null && getName() != null;
    }

    @Override
    public WidgetView createView(Activity activity) {
        WidgetView v;
        try {
            // If constructing the view throws, the view is built through
            // PluginWidgetView.createPluginWidget instead.
            v = new PluginWidgetView(activity, packageName, widgetId, isScrollable());
        } catch (Exception e) {
            v = PluginWidgetView.createPluginWidget(activity, packageName, widgetId);
        }
        return v;
    }

    /**
     * Counterpart of createIntent: reads back the package and the WIDGET_ID extra written there.
     */
    public static PluginWidgetView createViewFromIntent(Activity activity, Intent intent) {
        return PluginWidgetView.createPluginWidget(activity, intent.getPackage(), intent.getStringExtra("WIDGET_ID"));
    }

    @Override
    public boolean supportsWidgetClass(Class<? extends WidgetView> widgetClass) {
        return PluginWidgetView.class.equals(widgetClass);
    }

    protected boolean isScrollable() {
        // Defaults to false when the plugin has no widgetId + "_scrollable" bool resource.
        return getBooleanResource(widgetId + "_scrollable", false);
    }

    public Intent createIntent() {
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.putExtra("WIDGET_ID", widgetId);
        return intent;
    }

    private String getStringResource(String name) {
        // getIdentifier returns 0 when the name is unknown in the plugin package. That maps to
        // null here, and to -1, false or null in the helpers below.
        int id = pluginContext.getResources().getIdentifier(name, "string", packageName);
        return id == 0 ? null : pluginContext.getString(id);
    }

    private boolean getBooleanResource(String name, boolean defValue) {
        final Resources resources = pluginContext.getResources();
        final int id = resources.getIdentifier(name, "bool", packageName);
        return id != 0 ? resources.getBoolean(id) : defValue;
    }

    private int getIntegerResource(String name) {
        final Resources resources = pluginContext.getResources();
        final int id = resources.getIdentifier(name, "integer", packageName);
        return id == 0 ? -1 : resources.getInteger(id);
    }

    private Drawable getDrawableResource(String name) {
        final Resources resources = pluginContext.getResources();
        final int id = resources.getIdentifier(name, "drawable", packageName);
        return id == 0 ? null : resources.getDrawable(id);
    }

    protected static String[] getStringArrayResource(Context context, String name, String packageName) {
        final int id = context.getResources().getIdentifier(name, "array", packageName);
        return id == 0 ? null : context.getResources().getStringArray(id);
    }

    protected static Context createPluginContext(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        Context pluginContext;
        // 包名相同时直接使用当前context
        if (!context.getPackageName().equals(packageName)) {
            // A different package needs its own context so that getResources and getIdentifier
            // resolve against that package. CONTEXT_INCLUDE_CODE also loads its code, and
            // CONTEXT_IGNORE_SECURITY skips the security check for doing so.
            pluginContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE |
                    Context.CONTEXT_IGNORE_SECURITY);
        } else {
            pluginContext = context;
        }
        return pluginContext;
    }

    public static boolean isPluginPackage(String packageName) {
        // Plugins are recognized only by their package-name prefix.
        return packageName != null && packageName.startsWith("net.renrira.launcher.widget.");
    }

    @Override
    public String getKey() {
        return packageName;
    }

    /**
     * True only when the clock-weather plugin is installed with version code 9 or higher; a
     * missing package gives false.
     */
    public static boolean isClockWeatherInstalled(Context context) {
        boolean result = false;
        final PackageManager manager =  context.getPackageManager();
        try {
            PackageInfo pi = manager.getPackageInfo("net.renrira.launcher.widget.clockweather", 0);
            if (pi != null && pi.versionCode >= 9) {
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * Returns null when the plugin is absent, too old, or disappears while loading. Otherwise
     * returns a list, possibly empty, of every item built from its widgets, passing the plugin's
     * own ApplicationInfo as the only app to match.
     */
    public static List<? extends WidgetSourceItem> loadClockWeatherWidgets(Context context) {
        List<WidgetSourceItem> result = null;
        final PackageManager manager = context.getPackageManager();
        try {
            if (isClockWeatherInstalled(context)) {
                List<PluginWidget> widgets = PluginWidget.loadWidgets(context, "net.renrira.launcher.widget.clockweather");
                PackageInfo pi = manager.getPackageInfo("net.renrira.launcher.widget.clockweather", PackageManager.GET_META_DATA);
                List<ApplicationInfo> dummys = new ArrayList<ApplicationInfo>();
                dummys.add(pi.applicationInfo);

                result = new ArrayList<WidgetSourceItem>();
                for (PluginWidget w : widgets) {
                    result.addAll(w.buildItems(context, dummys));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            result = null;
        }
        return result;
    }

    @Override
    public List<? extends WidgetSourceItem> buildItems(Context context, List<ApplicationInfo> apps) {
        List<WidgetSourceItem> result = new ArrayList<WidgetSourceItem>();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A widget with a "widgetskin_" or "skin_" metadata key for its id gets one
            // SkinWidgetItem per skin name; otherwise it gets a single preview item. If the
            // package is gone, the empty list is returned without the base-class items.
            if (metaData != null && (metaData.containsKey("widgetskin_" + widgetId) || metaData.containsKey("skin_" + widgetId))) {
                String[] skins = getSkinNames(info);
                if (skins != null) {
                    for (String skin : skins) {
                        result.add(new SkinWidgetItem(context, packageName, this, skin));
                    }
                }
            } else {
                result.add(new PreviewWidgetItem(context, this, null));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }
        result.addAll(super.loadItems(context, apps));
        return result;
    }

    @Override
    protected boolean matchesSkin(ApplicationInfo info, String skinName) {
        boolean result = false;
        if(info.packageName.equals(this.packageName)) {
            try {
                if (info.metaData != null) {
                    String pluginWidgetName = info.metaData.getString("pluginWidget");
                    // An app counts as a matching skin only when it is this plugin package, its
                    // pluginWidget metadata names this package, and the skin name equals this
                    // widget id.
                    if (this.packageName.equals(pluginWidgetName) && this.widgetId.equals(skinName)) {
                        result = true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public boolean isSameKind(WidgetSource w) {
        boolean result = false;
        if(w instanceof PluginWidget) {
            PluginWidget r = (PluginWidget)w;
            // Two plugin widgets are the same kind when both the package and the widget id match.
            result = r.getKey().equals(this.getKey()) && r.widgetId.equals(this.widgetId);
        }
        return result;
    }

    @Override
    public void bindView(Context context, View integrateView) {
        return;
    }
}
