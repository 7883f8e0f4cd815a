package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A task manager widget skin: the built-in one (empty id) or an installed package that carries a
 * "widgetview" layout, which the task manager widget inflates (TaskManagerSkinStub). The skin screen
 * sets the widget being skinned and the skin it shows now; applying a skin stores it for that
 * widget (SkinPrefs).
 */
public class SkinInfo {
    public static String currentSkinId;

    public static long widgetViewId;

    public final String id;

    private String title;

    private final Context context;

    SkinInfo(Context context, String id, String title) {
        this.context = context.getApplicationContext();
        this.id = id;
        this.title = title;
    }

    public static List loadAll(Context context) {
        List skins = new ArrayList();
        skins.add(new SkinInfo(context, "", context.getString(R.string.theme_default_skin)));
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            try {
                Resources res = pm.getResourcesForApplication(info.packageName);
                if (res.getIdentifier("widgetview", "layout", info.packageName) != 0) {
                    CharSequence label = info.applicationInfo == null ? null
                            : pm.getApplicationLabel(info.applicationInfo);
                    skins.add(new SkinInfo(context, info.packageName,
                            label == null ? info.packageName : label.toString()));
                }
            } catch (Exception e) {
                // a package whose resources can't be read is no skin
            }
        }
        return skins;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCurrent() {
        return id.equals(currentSkinId == null ? "" : currentSkinId);
    }

    /** Stores this skin for the widget being skinned; true when it was applied. */
    public boolean apply(Object unused) {
        SkinPrefs.saveSkin(context, widgetViewId, id);
        currentSkinId = id;
        return true;
    }

    public void release() {
        title = null;
    }
}
