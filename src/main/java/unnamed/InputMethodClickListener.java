/*
 * Opens the input-method settings activity, named explicitly by class within the owner activity's
 * context, whatever view was clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

class InputMethodClickListener implements View.OnClickListener {

  final DefaultAppAdapter owner;

  InputMethodClickListener(DefaultAppAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClassName(owner.activity.getBaseContext(),
        "com.qihoo360.ilauncher.settings.app.SettingInputMethodActivity");
    owner.activity.startActivity(intent);
  }
}
