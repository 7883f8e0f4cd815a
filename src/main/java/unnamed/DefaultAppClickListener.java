/*
 * Handles a click on a default-app row. A view tagged with a package name opens that app's details
 * screen and shows a toast for 2000 ms. Otherwise the Intent stored in the view's tag is started
 * from the owning adapter's activity.
 */
package unnamed;

import com.qihoo360.ilauncher.R;

import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.settings.app.ManageDefalutAppActivity;

class DefaultAppClickListener implements View.OnClickListener {
  
  final DefaultAppAdapter owner;

  DefaultAppClickListener(DefaultAppAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (v.getTag(ManageDefalutAppActivity.tagPkgName) != null) {
      ManageDefalutAppActivity.openAppDetails(
          owner.activity.getBaseContext(), (String) v
              .getTag(ManageDefalutAppActivity.tagPkgName));
      DialogUtils
          .showToast(
              owner.activity.getBaseContext(),
              owner.activity
                  .getString(R.string.manage_defalut_app_toast_clear),
              2000);
    } else {
      owner.activity
          .startActivity((Intent) (v
              .getTag(ManageDefalutAppActivity.tagIntent)));
    }
  }
}
