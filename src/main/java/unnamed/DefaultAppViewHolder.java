/*
 * Holds references to one row's title, summary, icon and button views, plus the activity that owns
 * the row.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.settings.app.ManageDefalutAppActivity;

public class DefaultAppViewHolder {

  public TextView title;
  public TextView summary;
  public ImageView icon;
  public Button button;

  final ManageDefalutAppActivity activity;

  public DefaultAppViewHolder(ManageDefalutAppActivity activity) {
    this.activity = activity;
  }
}
