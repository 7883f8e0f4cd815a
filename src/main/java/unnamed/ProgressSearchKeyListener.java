package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the search key on a progress dialog; other keys pass on.
 */
final class ProgressSearchKeyListener implements DialogInterface.OnKeyListener {

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Consume the search key, pass on all others.
    switch (keyCode) {
      case KeyEvent.KEYCODE_SEARCH:
        return true;
      default:
        return false;
    }
  }

}
