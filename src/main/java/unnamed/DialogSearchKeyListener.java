package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the search key on a dialog.
 */
final class DialogSearchKeyListener implements DialogInterface.OnKeyListener {

  /**
   * Returning true marks the key as handled, so the dialog never acts on it.
   */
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
