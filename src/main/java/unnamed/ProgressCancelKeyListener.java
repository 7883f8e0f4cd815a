package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Used on cancelable progress dialogs; consumes only the search key, so back still cancels.
 */
final class ProgressCancelKeyListener implements DialogInterface.OnKeyListener {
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
