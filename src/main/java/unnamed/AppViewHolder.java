/*
 * Caches the icon, name, info and checkbox views of one app list row so ManageAppAdapter can
 * rebind a recycled row without looking its children up again.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.app.ManageAppActivity;

public class AppViewHolder {

    public ImageView icon;

    public TextView name;

    public TextView info;

    public CheckBox checkBox;

    final ManageAppActivity activity;

    public AppViewHolder(ManageAppActivity activity) {
        this.activity = activity;
    }
}
